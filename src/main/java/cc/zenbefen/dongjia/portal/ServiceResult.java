/*
 * Outcome value passed from services to callbacks, carrying a success flag, a JSON string payload
 * and an error, with helpers that decode the payload through Gson.
 */
package cc.zenbefen.dongjia.portal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ServiceResult {

    public boolean success;
    public String data;
    public Throwable error;

    private ServiceResult(boolean success, String data, Throwable error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    public static ServiceResult ofSuccess(String data) {
        // Success results get a placeholder Throwable, so error is non-null here; test success,
        // not error, to detect failure.
        return new ServiceResult(true, data, new Throwable());
    }

    public static ServiceResult ofFailure(Throwable error) {
        return new ServiceResult(false, "", error);
    }

    public <T> T parseAs(Class<T> clz) {
        if (!success) {
            return null;
        }
        // Failures and empty or null data both yield null, so a null result does not tell the two
        // apart.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return new Gson().fromJson(data, clz);
    }

    public <T>T parseAsType(TypeToken<T> typeToken) {
        if (!success) {
            return null;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return new Gson().fromJson(data, typeToken.getType());
    }

    /**
     * The older screens' name for parseAs.
     */
    public <T> T parse(Class<T> clz) {
        return parseAs(clz);
    }
}
