/*
 * Immutable result holder: payload, numeric code and message, each fixed by the constructor.
 */
package cc.zenbefen.dongjia.djshare.model;

public class ApiResult {

    public final Object data;
    public final int code;
    public final String message;

    public ApiResult(Object data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }
}
