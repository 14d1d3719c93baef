/*
 * Holds a list of recommended live items read by Gson. Several accessor pairs share the same two
 * fields.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRecommendListBean {

    /**
     * count comes from the JSON and is not derived from items, so it can differ from items.size().
     */
    @SerializedName("count")
    private int count;
    @SerializedName("items")
    private List<LiveRecommendItemBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LiveRecommendItemBean> getItems() {
        return items;
    }

    public void setItems(List<LiveRecommendItemBean> items) {
        this.items = items;
    }

    /**
     * getList, setList and getRecommendList read or replace the same items list as getItems.
     * getTotalCount returns count.
     */
    public List<LiveRecommendItemBean> getList() {
        return items;
    }

    public void setList(List<LiveRecommendItemBean> list) {
        this.items = list;
    }

    public List<LiveRecommendItemBean> getRecommendList() {
        return items;
    }

    public int getTotalCount() {
        return count;
    }
}
