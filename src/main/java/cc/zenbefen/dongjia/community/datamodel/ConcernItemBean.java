/*
 * Holds one entry of a followed feed, filled by Gson from JSON keys named in each @SerializedName.
 * The nested ItemType enum pairs eight item kinds with the integer codes 1 to 8. Several getters
 * replace missing values with defaults so callers can bind them without null checks: topic title,
 * topic picture and share link become empty strings, contentType becomes 0, and the tag and goods
 * lists become fresh empty lists. getHonourShow and getGoodsPic build display values from the
 * stored honour text and goods list.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConcernItemBean {

    /**
     * The codes run 1 to 8 in declaration order, and get() returns the boxed code given to the
     * constructor.
     */
    public enum ItemType {
        CRAFTS_WORKS(1), //机构作品
        CRAFTS_SHARE(2), //机构讯息
        RECOMMEND_WORKS(3), //推荐-单品推荐
        RECOMMEND_CRAFTS(4), //推荐-机构推荐
        CRAFTS_CROWDFUNDING(5), //机构众筹
        CRAFTS_LIVE(6), //机构直播
        CRAFTS_DYNAMIC(7), //用户动态
        CRAFTS_VIDEO(8), //机构视频
        ;
        private Integer code;

        ItemType(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * The class has an implicit no-arg constructor, so Gson runs this initialiser first. topicType
     * stays 1 when the JSON has no topicType key.
     */
    @SerializedName("topicType")
    private int topicType = 1;//默认为1
    @SerializedName("videoType")
    private Integer videoType;
    @SerializedName("type")
    private Integer type;
    @SerializedName("id")
    private Long id;
    @SerializedName("iid")
    private Long iid;
    @SerializedName("uid")
    private Long uid;
    @SerializedName("pid")
    private Long pid;
    @SerializedName("contentType")
    private Integer contentType;
    @SerializedName("desc")
    private String desc;
    @SerializedName("addr")
    private String addr;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("collection")
    private Integer collection;
    @SerializedName("concern")
    private Integer concern;
    @SerializedName("cover") //封面图
    private String cover;
    @SerializedName("honour")
    private String honour;
    @SerializedName("icon")
    private String icon;
    @SerializedName("price")
    private String price;
    @SerializedName("time")
    private Long time;
    @SerializedName("title")
    private String title;
    @SerializedName("username")
    private String username;
    @SerializedName("likedId")
    private Long likedId;

    /**
     * This is a primitive long, so a missing concernId key reads as 0 rather than null, unlike the
     * boxed id, iid, uid and pid fields.
     */
    @SerializedName("concernId")
    private long concernId;
    @SerializedName("crafts")
    private boolean crafts;

    @SerializedName("likeCount")
    private int likeCount;

    @SerializedName("replyCount")
    private int replyCount;

    @SerializedName("topicId")
    private int topicId;

    @SerializedName("topicTitle")
    private String topicTitle;

    @SerializedName("topicPic")
    private String topicPic;

    @SerializedName("shareUrl")
    private String shareUrl;

    @SerializedName("liked")
    private boolean liked;

    /**
     * The JSON key is "tag" but the accessors are getTags and setTags, so renaming this field
     * without the annotation would break parsing.
     */
    @SerializedName("tag")
    private List<SheQuTopicItemBean> tag;

    /**
     * Nothing in this class keeps this list in step with the separate hasItems flag.
     */
    @SerializedName("goodsItems")
    private List<ConcernGoodsItemBean> goodsItems;//组合商品图;


    public long getConcernId() {
        return concernId;
    }

    public void setConcernId(long concernId) {
        this.concernId = concernId;
    }

    public boolean isCrafts() {
        return crafts;
    }

    public void setCrafts(boolean crafts) {
        this.crafts = crafts;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * A null title is returned as "" but not written back, so the field itself stays null.
     */
    public String getTopicTitle() {
        return topicTitle == null ? "" : topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicPic() {
        return topicPic == null ? "" : topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getCollection() {
        return collection;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public Integer getConcern() {
        return concern;
    }

    public void setConcern(Integer concern) {
        this.concern = concern;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHonour() {
        return honour;
    }

    /**
     * The separator is only added when honour is non-null. For example, honour "A" gives " · A"
     * and null gives "". An empty string still gives " · ".
     */
    public String getHonourShow() {
        return honour == null ? "" : (" · " + honour);
    }

    public void setHonour(String honour) {
        this.honour = honour;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Unboxes a null contentType to 0, so callers never get null here even though the field is
     * boxed.
     */
    public Integer getContentType() {
        return contentType == null ? 0 : contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

    public Long getLikedId() {
        return likedId;
    }

    public void setLikedId(Long likedId) {
        this.likedId = likedId;
    }

    /**
     * When tag is null, each call returns a new empty list. Items added to that list are not
     * stored in the bean; use setTags to keep them.
     */
    public List<SheQuTopicItemBean> getTags() {
        return tag == null ? new ArrayList<>() : tag;
    }

    public void setTags(List<SheQuTopicItemBean> tags) {
        this.tag = tags;
    }

    /**
     * Same rule as getTags: a null list yields a new empty list each call, and changes to it are
     * not saved.
     */
    public List<ConcernGoodsItemBean> getGoodsItems() {
        return goodsItems == null ? new ArrayList<>() : goodsItems;
    }

    /**
     * Returns "" when the list is null or the index is past the end. For example, with two items,
     * index 1 gives the second item's cover and index 2 gives "".
     */
    public String getGoodsPic(int index) {
        if (goodsItems != null && goodsItems.size() > index) {
            return goodsItems.get(index).getCover();
        }
        return "";
    }

    public void setGoodsItems(List<ConcernGoodsItemBean> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getIid() {
        return iid;
    }

    public void setIid(Long iid) {
        this.iid = iid;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    /**
     * This flag is parsed on its own key and is not derived from goodsItems.
     */
    @SerializedName("hasItems")
    private boolean hasItems; //是否有组合商品

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public boolean isHasItems() {
        return hasItems;
    }

    public void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }
}
