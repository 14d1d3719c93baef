/*
 * Plain holder for an unfinished dynamic post. It keeps the text content, a source type, the
 * preselected topic's id, type and name, an order id, and the combined goods. The goods are stored
 * twice: once as a list of PublishRelatedItemModel and once as a single flattened picture, name,
 * item id, description and price. The class has no logic, so each value is exactly what a caller
 * last set.
 */
package cc.zenbefen.dongjia.community.datamodel;

import java.util.ArrayList;
import java.util.List;

public class DynamicDraft {
    /**
     * Starts as an empty list, so getCombinedGoods is non-null until setCombinedGoods(null) is
     * called.
     */
    private List<PublishRelatedItemModel> combinedGoods = new ArrayList<>();
    /**
     * The primitive number fields read as 0 until a setter is called.
     */
    private int sourceType;
    private long defaultTopicId;
    private int defaultTopicType;
    private String defaultTopicName;
    private String content;
    private String orderId;
    /**
     * These flattened combined-goods fields are separate from the combinedGoods list, and nothing
     * here derives one from the other.
     */
    private String combinedGoodsPic;//组合商品;
    private String combinedGoodsName;
    private long combinedGoodsItemId;
    private String combinedGoodsDesc;
    private String combinedGoodsPrice;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getDefaultTopicId() {
        return defaultTopicId;
    }

    public void setDefaultTopicId(long defaultTopicId) {
        this.defaultTopicId = defaultTopicId;
    }

    public int getDefaultTopicType() {
        return defaultTopicType;
    }

    public void setDefaultTopicType(int defaultTopicType) {
        this.defaultTopicType = defaultTopicType;
    }

    public String getDefaultTopicName() {
        return defaultTopicName;
    }

    public void setDefaultTopicName(String defaultTopicName) {
        this.defaultTopicName = defaultTopicName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this draft.
     */
    public List<PublishRelatedItemModel> getCombinedGoods() {
        return combinedGoods;
    }

    public void setCombinedGoods(List<PublishRelatedItemModel> combinedGoods) {
        this.combinedGoods = combinedGoods;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCombinedGoodsPic() {
        return combinedGoodsPic;
    }

    public void setCombinedGoodsPic(String combinedGoodsPic) {
        this.combinedGoodsPic = combinedGoodsPic;
    }

    public String getCombinedGoodsName() {
        return combinedGoodsName;
    }

    public void setCombinedGoodsName(String combinedGoodsName) {
        this.combinedGoodsName = combinedGoodsName;
    }

    public long getCombinedGoodsItemId() {
        return combinedGoodsItemId;
    }

    public void setCombinedGoodsItemId(long combinedGoodsItemId) {
        this.combinedGoodsItemId = combinedGoodsItemId;
    }

    public String getCombinedGoodsDesc() {
        return combinedGoodsDesc;
    }

    public void setCombinedGoodsDesc(String combinedGoodsDesc) {
        this.combinedGoodsDesc = combinedGoodsDesc;
    }

    public String getCombinedGoodsPrice() {
        return combinedGoodsPrice;
    }

    public void setCombinedGoodsPrice(String combinedGoodsPrice) {
        this.combinedGoodsPrice = combinedGoodsPrice;
    }
}
