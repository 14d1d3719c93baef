/*
 * Outcome of a request: a success flag, the data and an ErrorInfo. success pairs the data with an
 * empty ErrorInfo. failure(Throwable) maps the exception to a user-facing ErrorInfo; network
 * exceptions are checked first, then Retrofit HTTP errors, then IOExceptions whose message is
 * JSON.
 */
package cc.zenbefen.dongjia.basenew.result;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Result2<T> {

    public boolean success;
    public T data;
    public ErrorInfo error;

    public Result2(boolean success, T data, ErrorInfo error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    private Result2(boolean success, T data, Throwable error) {
        this.success = success;
        this.data = data;
        this.error = buildError(error);
    }

    public static <T> Result2<T> success(T data) {
        return new Result2<>(true, data, new ErrorInfo());
    }

    public static <T> Result2<T> failure(Throwable error) {
        return new Result2<>(false, null, error);
    }

    public static <T> Result2<T> failure(ErrorInfo error) {
        return new Result2<>(false, null, error);
    }

    private ErrorInfo buildError(Throwable error) {
        // failure(null) therefore yields a result whose error is null.
        if (error == null) return null;
        ErrorInfo info = new ErrorInfo();
        // The default message means "unknown error"; it is kept when no branch matches or the JSON
        // cannot be read.
        info.setMessage("未知错误");
        if (error instanceof java.net.ConnectException ||
                error instanceof java.net.SocketTimeoutException ||
                error instanceof java.net.UnknownHostException ||
                error instanceof javax.net.ssl.SSLHandshakeException) {
            // Connection, timeout, unknown-host and TLS handshake failures share the "please check
            // the network" message.
            info.setMessage("请检查网络");
        } else if (error instanceof retrofit2.HttpException) {
            retrofit2.HttpException httpError = (retrofit2.HttpException) error;
            // The message means "server under maintenance"; the HTTP status, such as 503, goes
            // into code and Retrofit's status text into rawMessage.
            info.setMessage("服务器正在维护");
            info.setCode(httpError.code());
            info.setRawMessage(httpError.message());
        } else if (error instanceof IOException
                && error.getMessage() != null
                && error.getMessage().startsWith("{")) {
            try {
                // For example, the message {"code":401,"msg":"expired"} gives code 401, message
                // "expired", and the whole text as rawMessage.
                JSONObject json = new JSONObject(error.getMessage());
                int code = 0;
                if (json.has("code")) {
                    code = json.getInt("code");
                }
                String message = "未知错误";
                if (json.has("msg")) {
                    message = json.getString("msg");
                }
                // The fields are set only after parsing succeeds, so a JSON error such as a
                // non-integer code leaves the defaults and code 0.
                info.setMessage(message);
                info.setCode(code);
                info.setRawMessage(error.getMessage());
            } catch (JSONException ignored) {
            }
        }
        return info;
    }
}
