/*
 * Gson model for one cube cell: a link target, a business id, an image, text, an optional corner
 * tag and a size type. Absent keys keep the field initializers, because Gson builds the object
 * through its implicit no-arg constructor. As a result, bizId reads -1, and imageUrl and text read
 * empty strings.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CubeItemData {

    public static final int TYPE_NONE = 0;

    /**
     * TYPE_ALT and TYPE_PRIMARY are both 1 but belong to different fields: TYPE_ALT is documented
     * for tagShow, and TYPE_PRIMARY for type.
     */
    public static final int TYPE_ALT = 1;

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;


    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("bizId")
    private long bizId = -1;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl = "";

    @Expose
    @SerializedName("text")
    private String text = "";


    /**
     * 角标图片
     *
     * @see #getTagShow()
     */
    @SerializedName("tagImage")
    private String tagImage;

    /**
     * 标志位
     *
     * @see #TYPE_ALT
     */
    @SerializedName("tagShow")
    private int tagShow = 0;

    /**
     * item相对其它宫格大的标志位
     *
     * @see #TYPE_PRIMARY
     * @see #TYPE_SECONDARY
     * @see #TYPE_NONE
     */
    @SerializedName("type")
    private int type = TYPE_NONE;


    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public int getTagShow() {
        return tagShow;
    }

    public void setTagShow(int tagShow) {
        this.tagShow = tagShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
