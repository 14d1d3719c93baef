package cc.zenbefen.dongjia.network.response;

/**
 * Envelope of the older (Retrofit 1) answers: {"code":0,"msg":"","res":...}. Each subclass declares
 * its own res field, so it is not declared here (Gson refuses a field name that stands twice).
 */
public class BaseResponse {
    /**
     * 0 on success; other values are server error codes (-107 asks for a fresh login).
     */
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }
}
