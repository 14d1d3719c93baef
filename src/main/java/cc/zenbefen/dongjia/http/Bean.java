package cc.zenbefen.dongjia.http;

/**
 * Envelope of the older answers: {"code":0,"msg":"","res":...}; res holds the payload of type T.
 */
public class Bean<T> {

    private int code;
    private String msg;
    private T res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRes() {
        return res;
    }
}
