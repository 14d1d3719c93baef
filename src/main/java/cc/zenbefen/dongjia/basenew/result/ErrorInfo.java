/*
 * Mutable error description carried by Result2: a user-facing message, a numeric code and the raw
 * source message. These default to empty strings and zero.
 */
package cc.zenbefen.dongjia.basenew.result;

public class ErrorInfo {
    /**
     * 用于提示的错误信息
     */
    public String message = "";
    /**
     * 错误码
     */
    public int code = 0;
    /**
     * 源错误信息
     */
    public String rawMessage = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }
}
