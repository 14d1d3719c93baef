/*
 * Gson model of the server envelope (code, msg, res, pvid), with helpers to read it as a Result2
 * or to write a Result2 as envelope JSON. res stays a raw JsonElement until a caller picks the
 * target type.
 */
package cc.zenbefen.dongjia.httpnew.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口访问的响应结构
 */
public class ApiResponse {

    /**
     * Key names shared with ResponseConverterFactory, which treats a JSON object with only these
     * keys and a numeric code as an envelope.
     */
    static final String KEY_CODE = "code";
    static final String KEY_MSG = "msg";
    static final String KEY_RES = "res";
    static final String KEY_PVID = "pvid";

    @SerializedName(KEY_CODE)
    private int code;
    @SerializedName(KEY_MSG)
    private String message;
    @SerializedName(KEY_RES)
    private JsonElement data;
    @SerializedName(KEY_PVID)
    private String pvid;

    /**
     * Inverse of toResult: a success writes code 0 and no msg, and a failure takes code and msg
     * from ErrorInfo. Example: SuccessResult(data, "p") gives code 0, res data and pvid p.
     */
    public static String toJson3(Result2 result) {
        if (result.success) {
            return buildJson(0, null, result.data, result.pvid);
        } else {
            return buildJson(result.error.code, result.error.message, result.data, result.pvid);
        }
    }

    /**
     * Keys come out in HashMap order, which is not fixed, and Gson's defaults leave out entries
     * whose value is null.
     */
    public static String buildJson(int code, String message, Object data, String pvid) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_CODE, code);
        map.put(KEY_MSG, message);
        map.put(KEY_RES, data);
        map.put(KEY_PVID, pvid);
        return new Gson().toJson(map);
    }

    public static ApiResponse fromJson2(String json) {
        return new Gson().fromJson(json, ApiResponse.class);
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

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    /**
     * When data is missing this returns null without calling Gson; otherwise res is read into the
     * class with a fresh Gson.
     */
    public <T> T parseData(Class<T> clazz) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, clazz);
    }

    public <T> T parseData(TypeToken<T> typeToken) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, typeToken.getType());
    }

    public <T> Result2<T> toResult(Class<T> clazz) {
        // Unlike RxTransformers, code 0 with no res is still a success, with null data.
        if (code == 0) {
            return new SuccessResult<>(parseData(clazz), pvid);
        } else {
            return new ErrorResult<>(new ErrorInfo(message, code, pvid));
        }
    }

    public <T> Result2<T> toResult(TypeToken<T> typeToken) {
        if (code == 0) {
            return new SuccessResult<>(parseData(typeToken), pvid);
        } else {
            return new ErrorResult<>(new ErrorInfo(message, code, pvid));
        }
    }
}
