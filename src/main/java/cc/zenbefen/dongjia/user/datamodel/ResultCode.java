/*
 * Wraps the single string code of a server reply; it is null when the key is absent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultCode implements Serializable {

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
