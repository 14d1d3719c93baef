/*
 * Reads the one customizationId returned by a submit; as a primitive it reads 0 when the key is
 * absent.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交定制的结果
 */
public class SubmitResult implements Serializable {
    @SerializedName("customizationId")
    private long customizationId;

    public long getCustomizationId() {
        return customizationId;
    }
}
