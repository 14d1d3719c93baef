/*
 * Failed Result2 with success false and null data and top-level pvid; any pvid travels inside
 * ErrorInfo.
 */
package cc.zenbefen.dongjia.httpnew.response;

public class ErrorResult<T> extends Result2<T> {
    private ErrorResult(boolean success, T data, ErrorInfo error, String pvid) {
        super(success, data, error, pvid);
    }

    public ErrorResult(ErrorInfo error) {
        this(false, null, error, null);
    }
}
