/*
 * Mutable Gson model of a goods entry inside article content. It holds the title, price,
 * description and cover, an int type, and the same addr and addrType pair as AddrModel. No field
 * has a default: the Strings stay null and the ints zero when their keys are absent.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 文章内容中的商品
 */
public class ArticleContentGoodsModel {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Kept as a String, so the price is stored as sent, with no numeric parsing or rounding here.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("cover")
    private String cover;

    /**
     * An int, unlike the String type of ArticleContentModel, so the two type fields cannot be
     * compared directly.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }
}
