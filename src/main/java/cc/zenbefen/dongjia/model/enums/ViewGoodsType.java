package cc.zenbefen.dongjia.model.enums;

/**
 * use default
 * POST type goods
 * NOTIFICATION type goods
 * GOODS type business goods
 */
public enum ViewGoodsType {
    /**
     * UNKNOWN carries -1, outside the 1 to 3 that the other types use.
     */
    UNKNOWN(-1),
    POST(1),
    NOTIFICATION(2),
    GOODS(3);

    public int value;

    private ViewGoodsType(int value) {
        this.value = value;
    }
}
