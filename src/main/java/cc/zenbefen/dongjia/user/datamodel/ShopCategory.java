/*
 * Holds a category name together with the list of ids it covers.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopCategory implements Serializable {

    /**
     * Null, not empty, when the response has no "ids" key.
     */
    @SerializedName("ids")
    private List<Long> ids;

    @SerializedName("name")
    private String name;

    public List<Long> getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }
}
