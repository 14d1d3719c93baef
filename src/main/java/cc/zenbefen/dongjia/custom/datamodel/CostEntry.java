/*
 * Holds a server-supplied cost line for a quote, read from JSON by Gson under the serialized
 * names.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 报价时可填的费用项（名称由服务端给出），金额以分计，未填为 0
 */
public class CostEntry implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    /**
     * Only price has a setter, so a caller fills in amounts while id and name stay as the server
     * sent them; for example, 12.50 yuan is stored as 1250.
     */
    @SerializedName("price")
    private long price;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
