/*
 * Holds the form state of the older publishing screen and converts it into the two shapes other
 * code needs. toParamGoods builds the GoodsParams that PublishPresenter.submitGoods turns into a
 * request body, and toGoods builds the Goods the product page shares. PublishPresenter fills an
 * instance either from a goods detail (fromDetail) or from submitted params (fromParams). Both
 * conversions choose the cover the same way: they take the first picture and fall back to the
 * cover field only when pics is null or empty.
 */
package cc.zenbefen.dongjia.publish.model.data;

import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.data.network.params.GoodsParams;
import cc.zenbefen.dongjia.model.Goods;

import java.io.Serializable;
import java.util.List;

/**
 * The goods the older publishing screen edits. shareId is the id the screen was opened with (the
 * product page's pid), goodsId the id of the goods itself; the current goods requests know one id,
 * so both carry it once loaded. pics holds local paths or uploaded keys, the cover first.
 */
public class PublishGoods implements Serializable {

    private long shareId;
    private long goodsId;
    private long categoryId;
    private List<String> categoryNameList;
    private NewCategory newCategory;
    private String title;
    /**
     * Price is kept as text; PublishPresenter fills it in yuan from the detail's cents and
     * converts it back to cents when submitting.
     */
    private String price;
    private int stock;
    private int type;
    private String desc;
    /**
     * Only read when pics is null or empty; otherwise both conversions take the first entry of
     * pics as the cover.
     */
    private String cover;
    private List<String> pics;
    /**
     * Attributes filled from a goods detail carry only id, name, unit and values.
     */
    private List<Attribute> attributes;
    /**
     * The services the seller promises; toInfoBean sends only each one's isid.
     */
    private List<Services> services;

    /**
     * The category's rules: day7Forced says the seven-day return is always promised.
     */
    public static class NewCategory implements Serializable {
        private boolean day7Forced;

        /**
         * The no-argument form leaves day7Forced false.
         */
        public NewCategory() {
        }

        public NewCategory(boolean day7Forced) {
            this.day7Forced = day7Forced;
        }

        public boolean isDay7Forced() {
            return day7Forced;
        }
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public List<String> getCategoryNameList() {
        return categoryNameList;
    }

    public void setCategoryNameList(List<String> categoryNameList) {
        this.categoryNameList = categoryNameList;
    }

    public NewCategory getNewCategory() {
        return newCategory;
    }

    public void setNewCategory(NewCategory newCategory) {
        this.newCategory = newCategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public List<Services> getServices() {
        return services;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }

    /**
     * The request form of these goods; the caller sets the chosen services.
     */
    public GoodsParams toParamGoods() {
        GoodsParams params = new GoodsParams();
        // goodsId is used when it is positive, otherwise shareId: goodsId 0 and shareId 42 send id
        // 42. toInfoBean later drops any id of 0 or less.
        params.setId(goodsId > 0 ? goodsId : shareId);
        params.setCategoryId(categoryId);
        params.setTitle(title);
        params.setPrice(price);
        params.setStock(stock);
        params.setType(type);
        params.setDesc(desc);
        // Example: pics [a, b] and cover c give cover a; pics that are empty or null give c.
        params.setCover(pics != null && !pics.isEmpty() ? pics.get(0) : cover);
        params.setPics(pics);
        params.setAttributes(attributes);
        params.setServices(services);
        return params;
    }

    /**
     * These goods as the product page shares them.
     */
    public Goods toGoods() {
        Goods goods = new Goods();
        // shareId becomes the page's pid and goodsId its iid; category and attributes are not
        // carried over.
        goods.setPid(shareId);
        goods.setIid(goodsId);
        goods.setTitle(title);
        goods.setPrice(price);
        goods.setStock(stock);
        goods.setType(type);
        goods.setDesc(desc);
        goods.setCover(pics != null && !pics.isEmpty() ? pics.get(0) : cover);
        goods.setServices(services);
        return goods;
    }
}
