/*
 * Read-only item summary filled by Gson from the JSON keys named on each field; the class has no
 * setters, so its values come from deserialization.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemSummary implements Serializable {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private long price;

    /**
     * itemStatus and addrType are primitive ints, so a missing key leaves 0, which can't be told
     * apart from a sent 0.
     */
    @SerializedName("itemStatus")
    private int itemStatus;

    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    @SerializedName("itemId")
    private long itemId;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    public long getItemId() {
        return itemId;
    }
}
