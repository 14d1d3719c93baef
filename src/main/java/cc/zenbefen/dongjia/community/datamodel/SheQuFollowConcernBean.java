/*
 * Gson model for a concern block whose list of entries is read from the items key.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SheQuFollowConcernBean {

    @SerializedName("items")
    private List<ConcernItemBean> items;

    /**
     * A null list yields a fresh empty list that is never stored, so anything added to it is lost.
     */
    public List<ConcernItemBean> getItems() {
        return items == null ? new ArrayList<ConcernItemBean>() : items;
    }

    public void setItems(List<ConcernItemBean> items) {
        this.items = items;
    }
}
