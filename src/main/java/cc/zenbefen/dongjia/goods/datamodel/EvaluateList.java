package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a work's evaluations; count is the total.
 */
public class EvaluateList {
    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<Evaluate> items;

    public int getCount() {
        return count;
    }

    public List<Evaluate> getItems() {
        return items;
    }
}
