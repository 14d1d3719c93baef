package cc.zenbefen.dongjia.data.vo;

/**
 * A loaded value with its load state. On ERROR, message and code describe the failure and data
 * may still hold what was loaded before.
 */
public class Resource<T> {

    public final Status status;
    public final T data;
    public final String message;
    public final int code;

    public Resource(Status status, T data, String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }
}
