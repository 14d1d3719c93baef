/*
 * Gson model for one floor: a link target, titles, a business id and text, a type string, a tag
 * and a list of FloorItem pictures. Each is* method compares type with one FLOOR_* constant
 * through TextUtils.equals, which accepts null. An unknown or missing type therefore makes every
 * one of them false, and because the constants differ, at most one can be true. localId is local
 * state kept outside the JSON.
 */
package cc.zenbefen.dongjia.cube.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FloorModel {

    /**
     * Type strings are matched exactly, case included, so a floor whose type is "floorboard"
     * matches none of them.
     */
    public static final String FLOOR_BOARD = "floorBoard";
    public static final String FLOOR_CROWDFUNDING = "floorCrowdfunding";
    public static final String FLOOR_SPECIAL_AUCTION = "floorSpecialAuction";
    // 0元起拍子楼层
    public static final String FLOOR_ZERO_AUCTION = "floorZeroAuction";
    // 啊吆帮你拍子楼层
    public static final String FLOOR_YA_YAO = "floorYaYao";
    // 茶叶楼层
    public static final String FLOOR_TEA = "floorTea";
    // 秒杀楼层
    public static final String FLOOR_SECKILL = "floorSeckill";


    /**
     * This field is int, whereas CubeItemData.bizId is long. bizString is a separate text field.
     */
    @Expose
    @SerializedName("bizId")
    private int bizId;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("bizString")
    private String bizString;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("tag")
    private String tag;

    @Expose
    @SerializedName("tagText")
    private String tagText;

    /**
     * Null when the JSON has no items key.
     */
    @Expose
    @SerializedName("items")
    private List<FloorItem> items;

    @Expose(serialize = false, deserialize = false)
    private long localId;



    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public List<FloorItem> getItems() {
        return items;
    }

    public void setItems(List<FloorItem> items) {
        this.items = items;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBizString() {
        return bizString;
    }

    public void setBizString(String bizString) {
        this.bizString = bizString;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * True only when type is exactly FLOOR_BOARD. A null type gives false rather than throwing.
     */
    public boolean isBoard() {
        return TextUtils.equals(type, FLOOR_BOARD);
    }

    public boolean isCrowdfunding() {
        return TextUtils.equals(type, FLOOR_CROWDFUNDING);
    }

    public boolean isSpecialAuction() {
        return TextUtils.equals(type, FLOOR_SPECIAL_AUCTION);
    }

    public boolean isSeckill() {
        return TextUtils.equals(type, FLOOR_SECKILL);
    }

    public boolean isZeroAuction() {
        return TextUtils.equals(type, FLOOR_ZERO_AUCTION);
    }

    public boolean isYaYao() {
        return TextUtils.equals(type, FLOOR_YA_YAO);
    }

    public boolean isTea() {
        return TextUtils.equals(type, FLOOR_TEA);
    }

}
