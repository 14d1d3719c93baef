/*
 * Holds the integer list under the "rights" key of an order object. It is null when the key is
 * absent, so callers must check it before iterating.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartVipRightsBean implements Serializable {
    @SerializedName("rights")
    private List<Integer> rights;

    public void setRights(List<Integer> rights) {
        this.rights = rights;
    }

    public List<Integer> getRights() {
        return rights;
    }
}
