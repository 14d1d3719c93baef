/*
 * Gson-mapped page of a curated video feed. A notice string and previous and next page addresses
 * are stored as received and not interpreted here. The video list nests Item objects, each holding
 * its author (Customer with an optional Craftsman), linked goods (Goods) and two tag lists (Tag).
 * The inner classes are non-static and only hold fields with accessors; the only logic is the null
 * guards on the list getters in Item.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVideoListModel {

    @SerializedName("updatedTimeNotice")
    @Expose
    private String updatedTimeNotice = "";

    /**
     * The previous and next page addresses are kept as opaque strings; nothing in this class
     * builds or parses them.
     */
    @SerializedName("prePageAddr")
    @Expose
    private String prePageAddr = "";

    @SerializedName("nextPageAddr")
    @Expose
    private String nextPageAddr = "";

    /**
     * Each element is one video entry; the list starts empty so a fresh instance never returns
     * null before Gson fills it.
     */
    @SerializedName("videoList")
    @Expose
    private List<Item> videoList = new ArrayList<>();

    public String getUpdatedTimeNotice() {
        return updatedTimeNotice;
    }

    public void setUpdatedTimeNotice(String updatedTimeNotice) {
        this.updatedTimeNotice = updatedTimeNotice;
    }

    public String getPrePageAddr() {
        return prePageAddr;
    }

    public void setPrePageAddr(String prePageAddr) {
        this.prePageAddr = prePageAddr;
    }

    public String getNextPageAddr() {
        return nextPageAddr;
    }

    public void setNextPageAddr(String nextPageAddr) {
        this.nextPageAddr = nextPageAddr;
    }

    public List<Item> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Item> videoList) {
        this.videoList = videoList;
    }

    /**
     * Nested author detail that holds only a title, reached through Customer.getCraftsman.
     */
    public class Craftsman {
        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * A linked entry on a video: an address with an int type, a display name and a picture string,
     * all copied from the JSON as they are.
     */
    public class Goods{

        @SerializedName("addr")
        @Expose
        private String addr;

        @SerializedName("addrType")
        @Expose
        private int addrType;

        @SerializedName("addrName")
        @Expose
        private String addrName;
        @SerializedName("pic")
        @Expose
        private String pic;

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

        public String getAddrName() {
            return addrName;
        }

        public void setAddrName(String addrName) {
            this.addrName = addrName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Tag entry used for both tagList and opDefinedTagList in Item; tid, type, topicType and refId
     * are kept as plain numbers with no meaning assigned here.
     */
    public class Tag {

        @SerializedName("tid")
        @Expose
        private long tid;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("type")
        @Expose
        private int type;

        @SerializedName("topicType")
        @Expose
        private int topicType;

        @SerializedName("refId")
        @Expose
        private long refId;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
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

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public long getRefId() {
            return refId;
        }

        public void setRefId(long refId) {
            this.refId = refId;
        }

    }

    /**
     * Author of a video entry, holding ids, name, avatar, a craftsman flag with optional detail,
     * and a follow flag.
     */
    public class Customer {

        @SerializedName("id")
        @Expose
        private long id;
        @SerializedName("mainUserId")
        @Expose
        private long mainUserId;

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        /**
         * The isCraftsman flag and the craftsman object below come from separate JSON keys and are
         * set independently.
         */
        @SerializedName("isCraftsman")
        @Expose
        private boolean isCraftsman;
        @SerializedName("craftsman")
        @Expose
        private Craftsman craftsman;

        @SerializedName("isFollow")
        @Expose
        private boolean isFollow;

        public long getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getMainUserId() {
            return mainUserId;
        }

        public void setMainUserId(int mainUserId) {
            this.mainUserId = mainUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isCraftsman() {
            return isCraftsman;
        }

        /**
         * Overloaded by argument type: a boolean sets the isCraftsman flag, while the Craftsman
         * overload below replaces the nested object.
         */
        public void setCraftsman(boolean craftsman) {
            isCraftsman = craftsman;
        }

        public Craftsman getCraftsman() {
            return craftsman;
        }

        public void setCraftsman(Craftsman craftsman) {
            this.craftsman = craftsman;
        }

        /**
         * Reads the isFollow key; the accessor names are kept as they stand.
         */
        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean follow) {
            isFollow = follow;
        }
    }

    /**
     * One video in the feed: post id, video and cover addresses, description, share address,
     * author, linked goods, tags, reply, like and collect counts, and the viewer's like and
     * collect flags.
     */
    public class Item {

        @SerializedName("pid")
        @Expose
        private long pid;

        @SerializedName("video")
        @Expose
        private String video;

        @SerializedName("videoCover")
        @Expose
        private String videoCover;

        @SerializedName("desc")
        @Expose
        private String desc;

        @SerializedName("shareUrl")
        @Expose
        private String shareUrl;

        @SerializedName("customer")
        @Expose
        private Customer customer;

        /**
         * Starts as an empty list, but the getter still guards against null in case the JSON sets
         * this key to null.
         */
        @SerializedName("itemList")
        @Expose
        private List<Goods> itemList = new ArrayList<>();

        @SerializedName("tagList")
        @Expose
        private List<Tag> tagList = new ArrayList<>();

        @SerializedName("opDefinedTagList")
        @Expose
        private List<Tag> opDefinedTagList = new ArrayList<>();

        /**
         * Counts use the JSON keys replycnt, likecnt and collectcnt.
         */
        @SerializedName("replycnt")
        @Expose
        private int replycnt;

        @SerializedName("likecnt")
        @Expose
        private int likecnt;

        @SerializedName("collectcnt")
        @Expose
        private int collectcnt;

        @SerializedName("isLike")
        @Expose
        private boolean isLike;

        @SerializedName("isCollect")
        @Expose
        private boolean isCollect;


        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public int getReplycnt() {
            return replycnt;
        }

        public void setReplycnt(int replycnt) {
            this.replycnt = replycnt;
        }

        public int getLikecnt() {
            return likecnt;
        }

        public void setLikecnt(int likecnt) {
            this.likecnt = likecnt;
        }

        public int getCollectcnt() {
            return collectcnt;
        }

        public void setCollectcnt(int collectcnt) {
            this.collectcnt = collectcnt;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

        /**
         * Returns a new empty list when the field is null; that list is not stored, so items added
         * to it are lost unless passed to setItemList.
         */
        public List<Goods> getItemList() {
            return itemList == null ? new ArrayList<>() : itemList;
        }

        public void setItemList(List<Goods> itemList) {
            this.itemList = itemList;
        }

        /**
         * Same null guard as getItemList: the substitute list is fresh on every call and detached
         * from the field.
         */
        public List<Tag> getTagList() {
            return tagList == null ? new ArrayList<>() : tagList;
        }

        public void setTagList(List<Tag> tagList) {
            this.tagList = tagList;
        }

        /**
         * Same detached empty-list fallback for the operator-defined tags.
         */
        public List<Tag> getOpDefinedTagList() {
            return opDefinedTagList == null ? new ArrayList<>() : opDefinedTagList;
        }

        public void setOpDefinedTagList(List<Tag> opDefinedTagList) {
            this.opDefinedTagList = opDefinedTagList;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setCollect(boolean collect) {
            isCollect = collect;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }
    }
}
