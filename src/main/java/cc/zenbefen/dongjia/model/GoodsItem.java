/*
 * Gson model of one goods entry that can also be passed between screens as Serializable. Fields
 * with no annotation take JSON keys equal to their own names. Price is kept as a long and can be
 * set either directly or from yuan text. getIid bridges the older iid field to id.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

public class GoodsItem implements java.io.Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * The String setter stores this value multiplied by 100. Both setters write here and nothing
     * marks which one was used.
     */
    @SerializedName("price")
    private long price;

    @SerializedName("itemStatus")
    private int itemStatus;

    @SerializedName("saleType")
    private int saleType;

    @SerializedName("collectCount")
    private int collectCount;

    @SerializedName("stock")
    private int stock;

    // 旧版拍卖待支付：提交预付订单时带上的拍品信息
    public long iid;
    private int cst;
    private String avatar;
    private String username;
    private int type;
    private int status;
    private long updatetm;

    public long getId() {
        return id;
    }

    /**
     * The older screens' name for the goods id.
     */
    public long getIid() {
        // Falls back to id whenever iid is zero. With iid 0 and id 42 it returns 42, and with iid
        // 7 it returns 7.
        return iid != 0 ? iid : id;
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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * A price in yuan as text ("12.5"), kept in cents; text that is not a number gives 0.
     */
    public void setPrice(String price) {
        try {
            // "12.5" becomes 1250 after moving the point two places. "12.345" becomes 1234.5, and
            // longValue drops the fraction, giving 1234.
            this.price = new java.math.BigDecimal(price).movePointRight(2).longValue();
        } catch (NumberFormatException | NullPointerException e) {
            this.price = 0;
        }
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getCst() {
        return cst;
    }

    public void setCst(int cst) {
        this.cst = cst;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 3 an auction lot.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdatetm() {
        return updatetm;
    }

    public void setUpdatetm(long updatetm) {
        this.updatetm = updatetm;
    }
}
