package cc.zenbefen.dongjia.goods.datamodel;

/**
 * The new-user price countdown on the goods detail, built from the loaded detail. startTime holds the
 * chosen SKU; expireDuration counts down once the item's own time has run out.
 */
public class CountdownBean {
    private GoodDetailBean goodDetail;

    private long startTime;

    private long expireDuration;

    public GoodDetailBean getGoodDetail() {
        return goodDetail;
    }

    public void setGoodDetail(GoodDetailBean goodDetail) {
        this.goodDetail = goodDetail;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireDuration() {
        return expireDuration;
    }

    public void setExpireDuration(long expireDuration) {
        this.expireDuration = expireDuration;
    }
}
