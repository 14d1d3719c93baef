/*
 * The outcome of a share: a result code, the platform it was for and an optional message.
 */
package cc.zenbefen.dongjia.djshare;

public class ShareResult {

    /**
     * Result codes: 1 means success, -1 means failure and 0 means cancelled.
     */
    public static final int CODE_OK = 1;
    public static final int CODE_FAIL = -1;
    public static final int CODE_CANCEL = 0;

    private int code;

    private int platform;
    // 扩展信息
    private String message;

    /**
     * The arguments are, in order, the code, the platform and the message.
     */
    public ShareResult(int ok, int type, String s) {
        code = ok;
        platform = type;
        message = s;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
