/*
 * Service entry parsed from JSON, with the same fields, getters and clone behaviour as
 * RefundServices plus two int constants. Text getters return "" for null. Numeric getters box
 * primitive fields, and their setters unbox them, so null arguments throw NullPointerException.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable, Cloneable {

    /**
     * Constants with values 1 and 2; nothing in this class compares them against a field.
     */
    public static final int SEVEN_DAYS_REFUND = 1;
    public static final int SERVICE_24_HOURS = 2;

    /**
     * The explicit 0 equals the default a missing id key leaves.
     */
    @SerializedName("id")
    private long id = 0;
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
    private int status;@Override
    public Services clone(){
        // Shallow copy through Object.clone; all fields are primitives or Strings, so the copy
        // shares nothing mutable. The null return is reached only if cloning throws, which
        // implementing Cloneable prevents.
        try {
            return (Services) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never null because of boxing; setIsid, setCreatetm and setStatus throw NullPointerException
     * on null.
     */
    public Long getIsid() {
        return isid;
    }

    public void setIsid(Long isid) {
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
