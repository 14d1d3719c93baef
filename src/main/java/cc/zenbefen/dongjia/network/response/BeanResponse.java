/*
 * Generic reply whose payload type T is chosen per use. @SerializedName binds the Gson key res to
 * the field.
 */
package cc.zenbefen.dongjia.network.response;

import com.google.gson.annotations.SerializedName;

public class BeanResponse<T> extends BaseResponse {
    @SerializedName("res")
    T res;

    public T getRes() {
        return res;
    }

    public void setRes(T res) {
        this.res = res;
    }
}
