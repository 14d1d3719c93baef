/*
 * Holds one page of SessionCard items together with a count, both parsed by Gson. The count is
 * read from the JSON and not derived from the list, and items is null when the key is missing.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * sessionCard 分页
 */
public class ItemPage {

    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<SessionCard> items;

    public int getCount() {
        return count;
    }


    public void setCount(int count) {
        this.count = count;
    }


    public List<SessionCard> getItems() {
        return items;
    }


    public void setItems(List<SessionCard> items) {
        this.items = items;
    }
}
