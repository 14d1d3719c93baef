/*
 * Work linked to a tasting article, parsed from JSON. It holds the owner's user id, title, cover,
 * a price kept as a string, a saleType code and a jump target given as addrType and addr. Only
 * title has an empty-string default, so the other strings stay null when their keys are absent. No
 * label mapping is done here for saleType.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 品鉴文章关联的作品, saleType 1: 一口价, 2: 拍卖, 4: 众筹
 */
public class ArticleTastingItemBean {

    @Expose
    @SerializedName("userId")
    private long userId;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("saleType")
    private int saleType;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    public long getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
