/*
 * Holder for an option's name and type strings from JSON, plus a localOnly flag marked to be
 * skipped by Gson.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponOption {

    /**
     * Both Expose flags are false, but Gson honors them only when built with
     * excludeFieldsWithoutExposeAnnotation; otherwise this field is still read and written.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean localOnly;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public boolean isLocalOnly() {
        return localOnly;
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
