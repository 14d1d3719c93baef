package cc.zenbefen.dongjia.network.rx;

/**
 * An answer whose code is not 0: code and msg as the server sent them.
 */
public class ApiException extends RxException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
