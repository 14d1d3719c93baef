/*
 * Holds a list of banner items; the getter returns the field as is, so it may be null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import java.util.List;

public class BannerListModel {
    private List<BannerItemBean> items;

    public List<BannerItemBean> getItems() {
        return items;
    }

    public void setItems(List<BannerItemBean> items) {
        this.items = items;
    }
}
