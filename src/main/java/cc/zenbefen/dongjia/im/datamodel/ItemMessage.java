/*
 * Holds a product card sent in chat: cover image, title, unit price, and an address with its type
 * code. fromJson builds it from a message's extra JSON, and copy/clone give ChatMessage.copy its
 * own duplicate.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemMessage implements Cloneable {
    @SerializedName("coverUrl")
    @Expose
    private String coverUrl;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("unitPrice")
    @Expose
    private long unitPrice;

    @SerializedName("addrType")
    @Expose
    private int addrType;

    @SerializedName("addr")
    @Expose
    private String addr;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public static ItemMessage fromJson(String extra) {
        return new Gson().fromJson(extra, ItemMessage.class);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * A shallow clone is enough since all fields are Strings or primitives. null is returned only
     * if cloning is refused, which implementing Cloneable rules out.
     */
    public ItemMessage copy() {
        ItemMessage n = null;
        try {
            n = (ItemMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return n;
    }
}
