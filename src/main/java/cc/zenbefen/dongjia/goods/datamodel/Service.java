/*
 * Holds a service a work can promise, filled by Gson or through setters, and Serializable so it
 * can be passed whole.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service a seller promises with a work (v4/item/service/search); id 1 is the seven-day return.
 */
public class Service implements Serializable {

    /**
     * id is 0 until the JSON or setId provides a value.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * icon has no setter, so only the JSON supplies it.
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("desc")
    private String desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
