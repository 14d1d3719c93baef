/*
 * Collects a work's fields through setters, and Gson then writes them to JSON under the
 * SerializedName keys. The class has no getters, so callers only fill it in. Every primitive field
 * always has a value, so an unset price or stock goes out as 0 instead of being left empty.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of v4/item/add and v4/item/update: a fixed-price work as the seller published it. id is
 * null for a new work. Prices are in fen.
 */
public class GoodsInfoBean {
    /**
     * id is a boxed Long so it can hold null; the primitive fields below cannot.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("title")
    private String title;

    /**
     * price holds whole fen, so 12.50 yuan is set as 1250.
     */
    @SerializedName("price")
    private long price;

    @SerializedName("stock")
    private int stock;

    @SerializedName("type")
    private int type;

    @SerializedName("desc")
    private String desc;

    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("detailPictures")
    private List<MediaBean> detailPictures;

    @SerializedName("coverPictures")
    private List<MediaBean> coverPictures;

    /**
     * video holds a VideoBean2 and stays null until setVideo is called.
     */
    @SerializedName("video")
    private VideoBean2 video;

    @SerializedName("clearPicture")
    private MediaBean clearPicture;

    /**
     * attributes uses AttributeValueBean, the same element type CreateTemplateRequest sends.
     */
    @SerializedName("attributes")
    private List<AttributeValueBean> attributes;

    /**
     * services holds Long ids, one per chosen service.
     */
    @SerializedName("services")
    private List<Long> services;

    /**
     * Each setter stores its argument with no check; the list setters keep the caller's list
     * itself, so later changes to that list reach this body.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setDetailPictures(List<MediaBean> detailPictures) {
        this.detailPictures = detailPictures;
    }

    public void setCoverPictures(List<MediaBean> coverPictures) {
        this.coverPictures = coverPictures;
    }

    public void setVideo(VideoBean2 video) {
        this.video = video;
    }

    public void setClearPicture(MediaBean clearPicture) {
        this.clearPicture = clearPicture;
    }

    public void setAttributes(List<AttributeValueBean> attributes) {
        this.attributes = attributes;
    }

    public void setServices(List<Long> services) {
        this.services = services;
    }
}
