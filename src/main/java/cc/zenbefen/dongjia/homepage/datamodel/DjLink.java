/*
 * Gson-mapped link entry that pairs a cover image with a target. The JSON keys are lowercase
 * "djaddr" and "djtype", so only those exact spellings fill djAddr and djType.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

public class DjLink {

    /**
     * cover : 图片地址
     * djAddr : 跳转地址
     * djType : 跳转类型
     */
    @SerializedName("cover")
    private String cover;
    @SerializedName("djaddr")
    private String djAddr;
    /**
     * A JSON object with no "djtype" key leaves djType at 0.
     */
    @SerializedName("djtype")
    private int djType;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public void setDjAddr(String djAddr) {
        this.djAddr = djAddr;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

}
