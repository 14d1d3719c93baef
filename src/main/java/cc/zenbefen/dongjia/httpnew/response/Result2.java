package cc.zenbefen.dongjia.httpnew.response;

public class Result2<T> {

    /**
     * For the subclasses shown, error is null when this is true and data is null when it is false.
     */
    public boolean success;
    public T data;
    public ErrorInfo error;
    public String pvid;

    public Result2(boolean success, T data, ErrorInfo error, String pvid) {
        this.success = success;
        this.data = data;
        this.error = error;
        this.pvid = pvid;
    }

    /**
     * The success field as a getter, for Kotlin callers reading isSuccess.
     */
    public boolean isSuccess() {
        return success;
    }
}
