/*
 * Holds one service entry attached to an order item, parsed by Gson. Its String getters turn null
 * into "", and clone returns a field-for-field copy.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class IMServices implements Serializable, Cloneable {

    @SerializedName("isid")
    private long isid;
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("icon")
    private String icon;
    @SerializedName("createtm")
    private long createtm;
    @SerializedName("status")
    private int status;


    @Override
    public IMServices clone() {
        try {
            // Every field is a primitive or a String, so the copy shares no mutable state; null is
            // returned only if super.clone throws, which Cloneable rules out.
            return (IMServices) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * These getters box the primitive field, so they never return null.
     */
    public Long getIsid() {
        return isid;
    }

    public void setIsid(Long isid) {
        // The boxed parameter is unboxed on assignment, so passing null to setIsid, setCreatetm or
        // setStatus throws NullPointerException.
        this.isid = isid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getCreatetm() {
        return createtm;
    }

    public void setCreatetm(Long createtm) {
        this.createtm = createtm;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
