/*
 * Gson-mapped wrapper around the items array of topic entries.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SheQuTopicBean {
    @SerializedName("items")
    private List<SheQuTopicItemBean> items;

    public List<SheQuTopicItemBean> getItems() {
        // A missing or null items key yields a new empty list on each call, so adding to that list
        // does not change this bean.
        if (null == items){
            return new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<SheQuTopicItemBean> items) {
        this.items = items;
    }
}
