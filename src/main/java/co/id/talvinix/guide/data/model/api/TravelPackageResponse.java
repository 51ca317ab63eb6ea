/*
 * Like BaseResponse2, "data" is held as one value of type T.
 */
package co.id.talvinix.guide.data.model.api;

public class TravelPackageResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
