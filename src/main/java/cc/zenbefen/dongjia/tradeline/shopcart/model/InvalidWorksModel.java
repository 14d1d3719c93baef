/*
 * Mutable holder filled field by field through its setters. Until set, id is 0, the text fields
 * and orderType are null, and showDivider is false.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

/**
 * A work of the cart that can no longer be bought (deleted, off the shelf or sold out).
 */
public class InvalidWorksModel {

    /**
     * This is a primitive long, so an id that was never set reads as 0, not null.
     */
    private long id;
    private String title;
    private String cover;
    /**
     * Text telling why the work can no longer be bought.
     */
    private String invalidTips;
    private Integer orderType;
    /**
     * Whether a divider is drawn under this row; it is false until set.
     */
    private boolean showDivider;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getInvalidTips() {
        return invalidTips;
    }

    public void setInvalidTips(String invalidTips) {
        this.invalidTips = invalidTips;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
