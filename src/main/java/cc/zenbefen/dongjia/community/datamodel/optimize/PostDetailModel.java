/*
 * Post detail parsed from JSON. It holds an id, type code, title, content, video URL, counters,
 * share URL and creation time. It also holds flags for hot, liked, collected and subscribed, a pin
 * code, images, the author, the topic, tags, linked goods and the tasting work. The lists start as
 * empty ArrayLists and the pin code starts at 3, so an absent key leaves these defaults in place.
 * Setters exist only for title, content, creation time, image list and user, which lets code patch
 * those after parsing.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Defaults to the empty string when absent, though setTitle can still store null.
     */
    @Expose
    @SerializedName("title")
    private String title = "";

    /**
     * 正文, 文章为内容项的 JSON 文本
     */
    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    @Expose
    @SerializedName("replyCount")
    private int replyCount;

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    @Expose
    @SerializedName("collectCount")
    private int collectCount;

    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * Read as a long; this type does not convert or format it, and setCreateTime replaces it as
     * given.
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("isHot")
    private boolean isHot;

    @Expose
    @SerializedName("isLiked")
    private boolean isLiked;

    @Expose
    @SerializedName("isCollected")
    private boolean isCollected;

    /**
     * 是否订阅了评论
     */
    @Expose
    @SerializedName("isSubscribe")
    private boolean isSubscribe;

    /**
     * 1: 置顶
     */
    @Expose
    @SerializedName("topicPostOperationType")
    private int topicPostOperationType = 3;

    /**
     * Starts empty, but setImageList stores whatever list it gets, null included, and getImageList
     * returns that same reference, so changing the returned list changes this object.
     */
    @Expose
    @SerializedName("imageList")
    private List<CommonImageModel> imageList = new ArrayList<>();

    @Expose
    @SerializedName("user")
    private UserItemModel user;

    @Expose
    @SerializedName("topic")
    private TopicItemModel topic;

    /**
     * tagList and itemList have no setters, but their getters return the live lists, so adding to
     * a returned list changes this model.
     */
    @Expose
    @SerializedName("tagList")
    private List<TagItemModel> tagList = new ArrayList<>();

    @Expose
    @SerializedName("itemList")
    private List<GoodsItemModel> itemList = new ArrayList<>();

    /**
     * 品鉴的作品
     */
    @Expose
    @SerializedName("tastingItem")
    private ArticleTastingItemBean tastingItem;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the isHot field; like the other flags, it reads false when the key is absent.
     */
    public boolean isIsHot() {
        return isHot;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public int getTopicPostOperationType() {
        return topicPostOperationType;
    }

    public List<CommonImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<CommonImageModel> imageList) {
        this.imageList = imageList;
    }

    public UserItemModel getUser() {
        return user;
    }

    public void setUser(UserItemModel user) {
        this.user = user;
    }

    public TopicItemModel getTopic() {
        return topic;
    }

    public List<TagItemModel> getTagList() {
        return tagList;
    }

    public List<GoodsItemModel> getItemList() {
        return itemList;
    }

    public ArticleTastingItemBean getTastingItem() {
        return tastingItem;
    }
}
