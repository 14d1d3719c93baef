/*
 * Holds the list of works in one row, each a SellerWorkModel.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the seller's works.
 */
public class SellerWorksModel implements Serializable {

    /**
     * Starts empty, and because Gson uses the no-argument constructor, a response without "works"
     * still gives an empty list instead of null.
     */
    @SerializedName("works")
    private List<SellerWorkModel> works = new ArrayList<>();

    public SellerWorksModel() {
    }

    public SellerWorksModel(List<SellerWorkModel> works) {
        this.works = works;
    }

    public List<SellerWorkModel> getWorks() {
        return works;
    }
}
