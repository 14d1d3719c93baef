/*
 * Holds one page of ShareInfo items plus the pageEnd flag, which Gson fills from the JSON key of
 * that name. The flag stays false when the key is absent.
 */
package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.ShareInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResult {
    private List<ShareInfo> items;
    @SerializedName("pageEnd")
    private boolean pageEnd;


    public List<ShareInfo> getItems() {
        return items;
    }

    public void setItems(List<ShareInfo> items) {
        this.items = items;
    }

    public boolean isPageEnd() {
        return pageEnd;
    }

    public void setPageEnd(boolean pageEnd) {
        this.pageEnd = pageEnd;
    }
}
