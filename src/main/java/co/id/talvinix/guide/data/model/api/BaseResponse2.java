package co.id.talvinix.guide.data.model.api;

/**
 * A reply whose "data" holds one value of type T.
 */
public class BaseResponse2<T> extends BaseResponse {
    /**
     * Used raw, this binds to maps, lists or scalars.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
