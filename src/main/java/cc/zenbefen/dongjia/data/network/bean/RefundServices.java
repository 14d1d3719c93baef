/*
 * One service entry parsed from JSON. Its text getters never return null, and its numeric
 * accessors box primitive fields. clone() gives a field-by-field copy. Every field is a primitive
 * or an immutable String, so calling setters on the copy leaves the original unchanged.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退货包邮 及服务
 */

public class RefundServices  implements Serializable, Cloneable {

    @SerializedName("id")
    private long id;
    @SerializedName("isid")
    private long isid;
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

    /**
     * Relies on Object.clone. Because the class implements Cloneable, the catch branch is not
     * reached; if it were, the method would print the trace and return null.
     */
    @Override
    public RefundServices clone(){
        try {
            return (RefundServices) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Boxing means this never returns null. The Long setter unboxes, so passing null throws
     * NullPointerException; createtm and status behave the same way.
     */
    public Long getIsid() {
        return isid;
    }

    public void setIsid(Long isid) {
        this.isid = isid;
    }

    /**
     * The text getters map null to "" so callers can render them directly.
     */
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
