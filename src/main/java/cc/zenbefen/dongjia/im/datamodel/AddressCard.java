/*
 * Describes an address card message body: title, address type, address text and note. fromJson
 * builds it from JSON, and copy or clone duplicates it.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 地址分享卡片
 * 消息格式
 */
public class AddressCard implements Cloneable {

    @Expose
    @SerializedName("title")
    private String title; // 位置消息title
    @Expose
    @SerializedName("addrType")
    private int addrType; // 地址类型
    @Expose
    @SerializedName("addr")
    private String addr; // 地址详情
    @Expose
    @SerializedName("desc")
    private String desc; // 地址备注

    /**
     * Delegates to copy, which calls Object.clone. The copy is shallow, but every field is a
     * String or an int, so the two objects share nothing mutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Builds a new Gson on every call. Nothing here catches errors, so malformed JSON throws
     * Gson's JsonSyntaxException to the caller.
     */
    public static AddressCard fromJson(final String json) {
        return new Gson().fromJson(json, AddressCard.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The class implements Cloneable, so Object.clone succeeds and the catch branch that would
     * leave result null is not reached.
     */
    public AddressCard copy() {
        AddressCard result = null;
        try {
            result = (AddressCard) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
