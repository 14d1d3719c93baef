package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.ListItemBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills these fields. When its key is missing, pageEnd stays false and items stays null.
 */
public class PagedResult {
    private List<ListItemBean> items;
    @SerializedName("pageEnd")
    private boolean pageEnd;


    public List<ListItemBean> getItems() {
        return items;
    }

    public void setItems(List<ListItemBean> items) {
        this.items = items;
    }

    public boolean isPageEnd() {
        return pageEnd;
    }

    public void setPageEnd(boolean pageEnd) {
        this.pageEnd = pageEnd;
    }
}
