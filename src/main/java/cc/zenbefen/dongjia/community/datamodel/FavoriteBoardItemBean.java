/*
 * Maps one favorited group-buy entry as read-only Gson fields. It holds display data plus a target
 * address paired with an address type code.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏的拼团
 */
public class FavoriteBoardItemBean {

    @Expose
    @SerializedName("itemId")
    private long itemId;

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
    @SerializedName("itemStatus")
    private int itemStatus;

    /**
     * Unlike title and cover it has no default, so a missing key leaves it null. In that case
     * addrType reads 0.
     */
    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    public long getItemId() {
        return itemId;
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

    public int getItemStatus() {
        return itemStatus;
    }

    public String getAddr() {
        return addr;
    }

    public int getAddrType() {
        return addrType;
    }
}
