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

    /**
     * An envelope built from another answer's parts.
     */
    public static <T> Bean<T> of(int code, String msg, T res) {
        Bean<T> bean = new Bean<>();
        bean.code = code;
        bean.msg = msg;
        bean.res = res;
        return bean;
    }
}
