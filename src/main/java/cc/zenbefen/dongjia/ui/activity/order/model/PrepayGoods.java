package cc.zenbefen.dongjia.ui.activity.order.model;

import java.util.List;

import cc.zenbefen.dongjia.shopcart.datamodel.OrderDetail2;

/**
 * The goods of the older single-item checkout: OrderDetail2 under the older names.
 */
public class PrepayGoods extends OrderDetail2 {

    public PrepayGoods() {
    }

    public PrepayGoods(OrderDetail2 detail) {
        setStockLimit(detail.getStockLimit());
        setItemId(detail.getItemId());
        setSellerAvatar(detail.getSellerAvatar());
        setLimitCount(detail.getLimitCount());
        setType(detail.getType());
        setStatus(detail.getStatus());
        setUpdateTime(detail.getUpdateTime());
        setServices(detail.getServices());
        setSkus(detail.getSkus());
        setSellerId(detail.getSellerId());
        setSellerName(detail.getSellerName());
        setTitle(detail.getTitle());
        setCover(detail.getCover());
        setPrice(detail.getPrice());
        setTips(detail.getTips());
        setSelectedIds(detail.getSelectedIds());
        setMode(detail.getMode());
        setExtraText(detail.getExtraText());
    }

    /**
     * The item stock (OrderDetail2 keeps it as limitCount).
     */
    public int getStock() {
        return getLimitCount();
    }

    public String getAvatar() {
        return getSellerAvatar();
    }

    public String getUserName() {
        return getSellerName();
    }

    /**
     * The craftsman's certificate text; the title icon shows when it is set.
     */
    public String getCraftsmanTitle() {
        return getExtraText();
    }

    public String getNotice() {
        return getTips();
    }

    public String getTip() {
        return getTips();
    }

    /**
     * The rights the goods carry; 1 is the speed refund.
     */
    public List<Integer> getPrivileges() {
        return getSelectedIds();
    }

    public int getItemType() {
        return getType();
    }

    public int getSaleType() {
        return getMode();
    }
}
