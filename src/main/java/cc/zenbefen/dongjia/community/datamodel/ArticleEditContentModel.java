/*
 * Mutable item of the article editor, with no Gson annotations, whose int type selects its kind.
 * isText, isImage, isVideo and isDivider test types 2 to 5, and there is no test here for 1 or 6.
 * Strings start empty and text starts as an empty SpannableString, so those getters return
 * non-null until a setter stores null.
 */
package cc.zenbefen.dongjia.community.datamodel;

import android.text.SpannableString;

/**
 * 文章编辑器中的一项内容
 * 类型 1: 封面与标题, 2: 文字, 3: 图片, 4: 视频, 5: 分割线, 6: 商品
 * 文字样式 4369: 正文, 8738: 一级标题, 13107: 二级标题, 17476: 引用
 */
public class ArticleEditContentModel {

    private int type;
    private SpannableString text = new SpannableString("");
    /**
     * Starts at 0, which is none of the listed styles, so isNormalText is false until the style is
     * set to 4369.
     */
    private int textStyle;
    private String src = "";
    private String video = "";
    private int width;
    private int height;
    private String addr = "";
    private int addrType;
    /**
     * The only reference field left null at construction.
     */
    private ArticleContentGoodsModel goods;

    /**
     * Leaves type at 0, which matches none of the listed kinds, until setType is called.
     */
    public ArticleEditContentModel() {
    }

    public ArticleEditContentModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isText() {
        return type == 2;
    }

    public boolean isImage() {
        return type == 3;
    }

    public boolean isVideo() {
        return type == 4;
    }

    public boolean isDivider() {
        return type == 5;
    }

    /**
     * 是否是正文样式
     */
    public boolean isNormalText() {
        return textStyle == 4369;
    }

    public SpannableString getText() {
        return text;
    }

    public void setText(SpannableString text) {
        // Stores the given reference, so span changes made through another reference to it show up
        // here.
        this.text = text;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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
}
