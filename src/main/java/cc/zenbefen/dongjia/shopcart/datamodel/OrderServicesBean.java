package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service promised with a work; id 1 is the seven-day return.
 */
public class OrderServicesBean implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
