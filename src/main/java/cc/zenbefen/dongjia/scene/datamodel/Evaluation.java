/*
 * Models one product review read from JSON with Gson, plus the pictures attached to it as the
 * inner EvaluationPicture type. Besides plain accessors it offers getTagList and setTagList, which
 * read and replace the same tags list as getTags and setTags, and one derived check,
 * hasOtherEvaluations. Fields start with defaults, so a review built with the no-argument
 * constructor, or parsed from JSON that lacks a key, keeps empty lists and zero counts rather than
 * nulls for those fields.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论
 *
 */
public class Evaluation {
    @Expose
    @SerializedName("userId")
    private long userId = 0;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("pictures")
    private List<EvaluationPicture> pictures = new ArrayList<>();
    /**
     * The JSON key is the singular tag, while the field and both pairs of accessors use the
     * plural.
     */
    @Expose
    @SerializedName("tag")
    private List<String> tags = new ArrayList<>();
    @Expose
    @SerializedName("evaluateCount")
    private int evaluateCount = 0;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("star")
    private int star = 0;
    @Expose
    @SerializedName("createTime")
    private long createTime = 0;
    @Expose
    @SerializedName("otherEvaluateCount")
    private int otherEvaluateCount = 0;
    @Expose
    @SerializedName("userLevel")
    private int userLevel = 0;
    @Expose
    @SerializedName("buyGoodsNum")
    private int buyGoodsNum = 0;
    @Expose
    @SerializedName("buyShopNum")
    private int buyShopNum = 0;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<EvaluationPicture> getPictures() {
        return pictures;
    }

    /**
     * Replaces the list reference itself, so passing null makes getPictures return null despite
     * the empty default.
     */
    public void setPictures(List<EvaluationPicture> pictures) {
        this.pictures = pictures;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String name) {
        this.username = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOtherEvaluateCount() {
        return otherEvaluateCount;
    }

    public void setOtherEvaluateCount(int otherEvaluateCount) {
        this.otherEvaluateCount = otherEvaluateCount;
    }

    /**
     * Alias of getTags: both return the same list object, so a change made through one is seen
     * through the other.
     */
    public List<String> getTagList() {
        return tags;
    }

    public void setTagList(List<String> tagList) {
        this.tags = tagList;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getBuyGoodsNum() {
        return buyGoodsNum;
    }

    public void setBuyGoodsNum(int buyGoodsNum) {
        this.buyGoodsNum = buyGoodsNum;
    }

    public int getBuyShopNum() {
        return buyShopNum;
    }

    public void setBuyShopNum(int buyShopNum) {
        this.buyShopNum = buyShopNum;
    }

    /**
     * True only for a count above zero, so a negative count from the server reads as no other
     * reviews.
     */
    public boolean hasOtherEvaluations() {
        return otherEvaluateCount > 0;
    }

    public class EvaluationPicture {
        @SerializedName("mediaUrl")
        private String mediaUrl;
        @SerializedName("height")
        private int height = 1;
        @SerializedName("width")
        private int width = 1;

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
