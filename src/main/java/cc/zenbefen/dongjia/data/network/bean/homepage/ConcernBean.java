/*
 * Holds the list Gson reads from the "items" key; FollowResponseBean nests it under "concern", so
 * the list sits two levels down.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import cc.zenbefen.dongjia.community.datamodel.ConcernItemBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConcernBean {

    @SerializedName("items")
    private List<ConcernItemBean> items;

    public List<ConcernItemBean> getItems() {
        return items;
    }

    public void setItems(List<ConcernItemBean> items) {
        this.items = items;
    }
}
