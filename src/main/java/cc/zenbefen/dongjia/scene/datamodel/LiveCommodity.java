/*
 * Wraps one commodity entry with a kind code, the CommodityItem itself, ActivityItem sale details,
 * an ItemState and a list of linked coupons. fromMain turns a PureLiveBean.Main into a TYPE_ITEM
 * entry, and the setters let callers fill the same fields directly.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.List;

public class LiveCommodity {

    /**
     * The TYPE_ constants name values for type, but setType accepts any int and does not check it
     * against them.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ARTWORK = 2;
    public static final int TYPE_COUPON = 3;

    private int type;
    private CommodityItem commodity;
    private ActivityItem saleDetail;
    private ItemState state;
    private List<LinkedCouponBean> coupons;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommodityItem getCommodity() {
        return commodity;
    }

    public void setCommodity(CommodityItem commodity) {
        this.commodity = commodity;
    }

    public ActivityItem getSaleDetail() {
        return saleDetail;
    }

    public void setSaleDetail(ActivityItem saleDetail) {
        this.saleDetail = saleDetail;
    }

    public ItemState getState() {
        return state;
    }

    public void setState(ItemState state) {
        this.state = state;
    }

    public List<LinkedCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<LinkedCouponBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * Copies the given PureLiveBean.Main's fields one by one into a new CommodityItem, marks the
     * item main and tags the wrapper TYPE_ITEM. saleDetail, state and coupons stay null, and the
     * item's show and saleType keep false and 0, so callers get nothing in those fields from this
     * path.
     */
    public static LiveCommodity fromMain(PureLiveBean.Main suit) {
        LiveCommodity ret = new LiveCommodity();
        CommodityItem item = new CommodityItem();

        ret.setType(TYPE_ITEM);
        item.setMain(true);
        item.setPic(suit.getPic());
        item.setPrice(suit.getPrice());
        item.setResourceId(suit.getResourceId());
        item.setResourceType(suit.getResourceType());
        item.setTitle(suit.getTitle());
        item.setStock(suit.getStock());
        item.setFlashSale(suit.isFlashSale());
        item.setFlashSaleDetail(suit.getFlashSaleDetail());
        item.setSkuId(suit.getSkuId());
        item.setHasMoreSkuId(suit.isHasMoreSkuId());
        ret.setCommodity(item);

        return ret;
    }
}
