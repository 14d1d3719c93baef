/*
 * Failure details handed to callers: message text, a numeric code (9999 when no server code
 * exists) and an optional pvid.
 */
package cc.zenbefen.dongjia.httpnew.response;

/**
 * 网络访问失败信息，包括通信失败，以及服务器回复失败两种情况
 */
public class ErrorInfo {

    public String message;
    public int code;
    public String pvid;

    public ErrorInfo(String message, int code, String pvid) {
        this.message = message;
        this.code = code;
        this.pvid = pvid;
    }
}
