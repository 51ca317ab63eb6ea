package co.id.talvinix.guide.data.model.api;

/**
 * Code and message every API reply carries. Unknown keys are ignored through BaseData.
 */
public class BaseResponse extends BaseData {
    /**
     * 200 on success. 203 from free-doa means the trial limit is reached.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
