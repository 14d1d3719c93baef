/*
 * Holds a location message cover: title, cover image URL, address type and address text. fromJson
 * parses it, and clone goes through copy to duplicate it.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressCover implements Cloneable {
    @Expose
    @SerializedName("title")
    private String title; // 位置消息title
    @Expose
    @SerializedName("coverUrl")
    private String coverUrl; // 位置消息封面url
    @Expose
    @SerializedName("addrType")
    private int addrType; // 地址类型
    @Expose
    @SerializedName("addr")
    private String addr; // 地址详情

    /**
     * Returns copy(). Overriding clone as public lets callers outside the class clone it, and the
     * shallow copy shares only immutable Strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Creates a fresh Gson per call. Invalid JSON reaches the caller as an unchecked Gson
     * exception.
     */
    public static AddressCover fromJson(final String json) {
        return new Gson().fromJson(json, AddressCover.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(final String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(final int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(final String addr) {
        this.addr = addr;
    }

    /**
     * super.clone resolves to Object.clone, so control does not loop back into the overridden
     * clone. Implementing Cloneable keeps it from throwing.
     */
    public AddressCover copy() {
        AddressCover result = null;
        try {
            result = (AddressCover) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
