/*
 * Holds a quote's cost line in the same JSON shape as CostEntry (id, name, price), with setters on
 * every field so the client can build one itself.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 定制费用项：报价里的一项费用，金额以分计
 */
public class CostItem implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    /**
     * Example: a cost of 3.00 yuan is held as 300.
     */
    @SerializedName("price")
    private long price;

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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
