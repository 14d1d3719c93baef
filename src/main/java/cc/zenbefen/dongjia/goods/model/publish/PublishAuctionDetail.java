/*
 * Read-only Gson model: Gson fills the fields from their keys, and accessors named after the
 * fields return them with no setters, so an instance changes only by parsing. Lists and nested
 * media are null when their keys are missing, and every number is boxed, so each needs a null
 * check before use.
 */
package cc.zenbefen.dongjia.goods.model.publish;

import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An auction lot as published, read back for editing (v4/auction/crafts/get/forUpdate). The prices
 * come as decimal text in fen; contentPicturesJson holds the description pictures as a JSON list of
 * URLs.
 */
public class PublishAuctionDetail {

    @SerializedName("iid")
    private Long iid;

    @SerializedName("categoryIds")
    private List<Long> categoryIds;

    @SerializedName("categoryNames")
    private List<String> categoryNames;

    @SerializedName("attributeValues")
    private List<AttributeValueBean> attributeValues;

    @SerializedName("title")
    private String title;

    @SerializedName("auctionType")
    private Integer auctionType;

    /**
     * Cover pictures come as a list and the cover video as a single entry, both as
     * AuctionMediaBean, whose size and duration may be null.
     */
    @SerializedName("coverList")
    private List<AuctionMediaBean> coverList;

    @SerializedName("coverVideo")
    private AuctionMediaBean coverVideo;

    /**
     * Gson keeps this as plain text rather than a list, so reading the picture URLs takes a second
     * JSON parse of this string.
     */
    @SerializedName("contentPictures")
    private String contentPicturesJson;

    @SerializedName("contentVideo")
    private AuctionMediaBean contentVideo;

    @SerializedName("certificatePictures")
    private List<AuctionMediaBean> certificatePictures;

    @SerializedName("certificateNumber")
    private String certificateNumber;

    @SerializedName("description")
    private String description;

    /**
     * Prices are strings: a value such as "12000" must be parsed to a number, giving 12000 fen,
     * that is 120 yuan, before any arithmetic; refPrice, basePrice and intervalPrice all take this
     * form.
     */
    @SerializedName("refPrice")
    private String refPrice;

    @SerializedName("basePrice")
    private String basePrice;

    @SerializedName("intervalPrice")
    private String intervalPrice;

    @SerializedName("sessionId")
    private Long sessionId;

    @SerializedName("sessionTime")
    private Long sessionTime;

    @SerializedName("clearPicture")
    private AuctionMediaBean clearPicture;

    public Long iid() {
        return iid;
    }

    public List<Long> categoryIds() {
        return categoryIds;
    }

    public List<String> categoryNames() {
        return categoryNames;
    }

    public List<AttributeValueBean> attributeValues() {
        return attributeValues;
    }

    public String title() {
        return title;
    }

    public Integer auctionType() {
        return auctionType;
    }

    public List<AuctionMediaBean> coverList() {
        return coverList;
    }

    public AuctionMediaBean coverVideo() {
        return coverVideo;
    }

    public String contentPicturesJson() {
        return contentPicturesJson;
    }

    public AuctionMediaBean contentVideo() {
        return contentVideo;
    }

    public List<AuctionMediaBean> certificatePictures() {
        return certificatePictures;
    }

    public String certificateNumber() {
        return certificateNumber;
    }

    public String description() {
        return description;
    }

    public String refPrice() {
        return refPrice;
    }

    public String basePrice() {
        return basePrice;
    }

    public String intervalPrice() {
        return intervalPrice;
    }

    public Long sessionId() {
        return sessionId;
    }

    public Long sessionTime() {
        return sessionTime;
    }

    public AuctionMediaBean clearPicture() {
        return clearPicture;
    }
}
