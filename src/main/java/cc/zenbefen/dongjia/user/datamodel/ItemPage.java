/*
 * Holds one page of results as a count plus that page's entries, each a LiveSummary, filled only
 * by Gson.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemPage implements Serializable {

    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<LiveSummary> items;

    public int getCount() {
        return count;
    }

    public List<LiveSummary> getItems() {
        return items;
    }
}
