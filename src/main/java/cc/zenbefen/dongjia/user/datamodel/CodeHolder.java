/*
 * Carries one int code, parsed by Gson from the code key or set directly; it stays 0 until either
 * happens.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeHolder implements Serializable {

    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
