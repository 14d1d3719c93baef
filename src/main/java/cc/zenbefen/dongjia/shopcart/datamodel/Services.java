/*
 * Describes one service promise on an item, mapped by Gson. The constants give two service codes,
 * 1 and 2. Primitive fields are exposed through boxed getters and setters. The string getters
 * return "" instead of null. clone gives a field-by-field copy.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable, Cloneable {
    public static final int SEVEN_DAYS_REFUND = 1;                    // 七天退货
    public static final int SERVICE_24_HOURS = 2;               // 24小时发货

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

    @SerializedName("id")
    private long id = 0;

    @Override
    public Services clone() {
        try {
            return (Services) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Long getIsid() {
        return isid;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field;
     * setCreatetm and setStatus behave the same way.
     */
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
