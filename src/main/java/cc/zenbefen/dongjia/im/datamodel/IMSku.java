/*
 * Read-only Gson model of an order line's sku: name and cover are mapped from same-named JSON keys
 * and have getters only.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sku an order line was bought in.
 */
public class IMSku implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
