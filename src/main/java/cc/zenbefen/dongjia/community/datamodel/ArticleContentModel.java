/*
 * Gson model of one item of submitted article content. Its String type is tested only by isImage,
 * isVideo and isGoods, each by exact, case-sensitive equality. A value such as "IMG", or a missing
 * type, therefore counts as none of them. Apart from type, no field has a default.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文章提交内容的一项, type 为 txt, divider, img, video, goods
 */
public class ArticleContentModel {

    @Expose
    @SerializedName("type")
    private String type = "";

    /**
     * 文字内容
     */
    @Expose
    @SerializedName("content")
    private String content;

    /**
     * 文本类型 text, h1, h2, quote
     */
    @Expose
    @SerializedName("textType")
    private String textType;

    /**
     * 加粗区间
     */
    @Expose
    @SerializedName("boldSelection")
    private List<Selection> boldSelection;

    @Expose
    @SerializedName("src")
    private String src;

    @Expose
    @SerializedName("mp4")
    private String mp4;

    /**
     * width and height read 0 when absent, so a caller dividing by them must guard against zero.
     */
    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    /**
     * Null unless the JSON holds a goods object.
     */
    @Expose
    @SerializedName("goods")
    private ArticleContentGoodsModel goods;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public List<Selection> getBoldSelection() {
        return boldSelection;
    }

    public void setBoldSelection(List<Selection> boldSelection) {
        this.boldSelection = boldSelection;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMp4() {
        return mp4;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public ArticleContentGoodsModel getGoods() {
        return goods;
    }

    public void setGoods(ArticleContentGoodsModel goods) {
        this.goods = goods;
    }

    public boolean isImage() {
        // Calling equals on the literal keeps a null type, set through setType, from throwing;
        // null simply answers false.
        return "img".equals(type);
    }

    public boolean isVideo() {
        return "video".equals(type);
    }

    public boolean isGoods() {
        return "goods".equals(type);
    }
}
