/*
 * Maps one favorited fixed-price work, with its seller's name and avatar, as read-only Gson
 * fields. Every string defaults to empty and every number to 0, so a missing key never reads as
 * null; only an explicit JSON null does.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏的一口价作品
 */
public class FavoriteGoodsItem {

    @Expose
    @SerializedName("iid")
    private long iid;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    @Expose
    @SerializedName("price")
    private long price;

    @Expose
    @SerializedName("itemType")
    private int itemType;

    @Expose
    @SerializedName("saleType")
    private int saleType;

    @Expose
    @SerializedName("itemStatus")
    private int itemStatus;

    @Expose
    @SerializedName("username")
    private String username = "";

    @Expose
    @SerializedName("avatar")
    private String avatar = "";

    public long getIid() {
        return iid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
