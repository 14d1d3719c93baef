/*
 * Holds one post as shown in a feed, mapped from JSON keys. It covers identity, text fields,
 * counters, the current user's like and collect state, and nested user, topic, image, tag and
 * goods data. Two instances are equal when their ids match, and hashCode uses only the id, so
 * hash-based collections treat repeated copies of a post as one. setMemoryLike and setMemoryUnLike
 * change the like flag and count in memory only, and unliking keeps the count at or above zero.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostItemModel {

    /**
     * 标题
     */
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * addr and the other String fields here have no initializer, so they are null when the JSON
     * lacks the key. ArticleContentItemModel, by contrast, defaults its strings to "".
     */
    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    /**
     * 帖子id
     */
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("contentFormat")
    private String contentFormat;

    /**
     * 视频网址
     */
    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * 回复数
     */
    @Expose
    @SerializedName("replyCount")
    private int replyCount;

    /**
     * 点赞数
     */
    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    /**
     * 转发链接
     */
    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * 创建时间
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;

    /**
     * 是否是Hot Feed
     */
    @Expose
    @SerializedName("isHot")
    private boolean isHot;

    /**
     * 是否点赞
     */
    @Expose
    @SerializedName("isLiked")
    private boolean isLiked;

    /**
     * 是否被收藏
     */
    @Expose
    @SerializedName("isCollected")
    private boolean isCollected;

    /**
     * 收藏数
     */
    @Expose
    @SerializedName("collectCount")
    private int collectCount;

    @Expose
    @SerializedName("isTop")
    private boolean isTop;

    /**
     * Defaults to 3 when the key is absent. The class itself never branches on this value.
     */
    @Expose
    @SerializedName("topicPostOperationType")
    private int topicPostOperationType = 3;

    /**
     * imageList, tagList and itemList start empty, so they are non-null unless the JSON sends an
     * explicit null for the key.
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

    @Expose
    @SerializedName("tagList")
    private List<TagItemModel> tagList = new ArrayList<>();

    @Expose
    @SerializedName("itemList")
    private List<GoodsItemModel> itemList = new ArrayList<>();

    @Expose
    @SerializedName("shareCount")
    private int shareCount;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    public void setContentFormat(String contentFormat) {
        this.contentFormat = contentFormat;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * isIsHot/setIsHot and isHot/setHot read and write the same field. So do setIsLiked/setLiked
     * and setIsCollected/setCollected, so either name may be used.
     */
    public boolean isIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getTopicPostOperationType() {
        return topicPostOperationType;
    }

    public void setTopicPostOperationType(int topicPostOperationType) {
        this.topicPostOperationType = topicPostOperationType;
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

    public void setTopic(TopicItemModel topic) {
        this.topic = topic;
    }

    public List<TagItemModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagItemModel> tagList) {
        this.tagList = tagList;
    }

    public List<GoodsItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsItemModel> itemList) {
        this.itemList = itemList;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves. For example, id
     * 0x100000002 gives 0x100000003, which truncates to 3.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Compares only the id, matching hashCode. Two posts with the same id but different counters
     * or flags are equal, and any object that is not a PostItemModel, including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PostItemModel) {
            return id == ((PostItemModel) obj).getId();
        }
        return false;
    }

    /**
     * Sets the flag and adds one without checking whether the post was already liked, so calling
     * it twice adds two.
     */
    public void setMemoryLike() {
        setIsLiked(true);
        likeCount++;
    }

    /**
     * Decrements, then clamps: a count of 0 goes to -1 and back to 0, so this method never leaves
     * the count negative.
     */
    public void setMemoryUnLike() {
        setIsLiked(false);
        likeCount--;
        if (likeCount < 0) {
            likeCount = 0;
        }
    }
}
