/*
 * Checked exception carrying a server-side business error: its code, message and pvid.
 * RxTransformers raises it for non-zero codes and for empty data, and both observers unpack all
 * three.
 */
package cc.zenbefen.dongjia.httpnew;

/**
 * 业务逻辑异常，服务器端返回协议约定的code路由到此异常
 */
public class LogicException extends Exception {

    private int code;
    private String message;
    private String pvid;

    @Override
    public String getMessage() {
        return message;
    }

    public LogicException(int code, String message, String pvid) {
        super(message);
        this.code = code;
        this.message = message;
        this.pvid = pvid;
    }


    public int getCode() {
        return code;
    }

    public String getPvid() {
        return pvid;
    }
}
