/*
 * Successful Result2 holding data, no error and an optional pvid.
 */
package cc.zenbefen.dongjia.httpnew.response;

public class SuccessResult<T> extends Result2<T> {
    public SuccessResult(T data) {
        super(true, data, null, null);
    }

    public SuccessResult(T data, String pvid) {
        super(true, data, null, pvid);
    }
}
