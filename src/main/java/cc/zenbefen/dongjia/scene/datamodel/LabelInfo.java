/*
 * Holds one text notice for the live room as four Gson-mapped fields, readable through getters
 * named after the wire keys or through three aliases that name what each field means.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间文字公告
 */
public class LabelInfo {
    @SerializedName("count")
    private int count;// 公告类型，0 文字公告
    @SerializedName("caption")
    private String caption;
    @SerializedName("position")
    private int position;// 跳转类型
    @SerializedName("label")
    private String label;// 跳转地址

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Each alias reads the same field as a wire-named getter, so setCount, setPosition and
     * setLabel also change what getNoticeType, getJumpType and getJumpAddress return.
     */
    public int getNoticeType() {
        return count;
    }

    public int getJumpType() {
        return position;
    }

    public String getJumpAddress() {
        return label;
    }
}
