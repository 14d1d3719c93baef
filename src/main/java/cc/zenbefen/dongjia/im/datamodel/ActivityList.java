/*
 * Wraps a page of activity entries parsed by Gson: a count plus the list of ActivityItem objects.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityList {

    /**
     * count is taken from the payload as-is and is never checked against items.size().
     */
    @SerializedName("count")
    private int count;
    @SerializedName("items")
    private List<ActivityItem> items;

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public List<ActivityItem> getItems() {
        return items;
    }

    public void setItems(final List<ActivityItem> items) {
        this.items = items;
    }
}
