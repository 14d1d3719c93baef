/*
 * Holds a topic: its id, title, type, discussion count, member avatars, cover and image, and the
 * current user's relation to it, all mapped from JSON by Gson. Equality and hashCode use only the
 * id, so copies of one topic collapse into one in hash-based sets. Member is a non-static inner
 * class holding one avatar URL.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without a JSON key keep their initializers: type 1, currentUserType 3, and title and desc
 * "". Fields with no initializer default to null, 0 or false, for example cover, image and
 * talkCount.
 */
public class TopicItemModel {
    /**
     * 话题ID
     */
    @Expose
    @SerializedName("id")
    private long id;

    /**
     * 话题标题
     */
    @Expose
    @SerializedName("title")
    private String title = "";

    /**
     * 话题类型
     */
    @Expose
    @SerializedName("type")
    private int type = 1;

    /**
     * 讨论数
     */
    @Expose
    @SerializedName("talkCount")
    private int talkCount;

    /**
     * 是否有新动态
     */
    @Expose
    @SerializedName("hasNews")
    private boolean hasNews;

    /**
     * 当前人与话题的关系
     */
    @Expose
    @SerializedName("currentUserType")
    private int currentUserType = 3;

    /**
     * 描述
     */
    @Expose
    @SerializedName("desc")
    private String desc = "";

    /**
     * 封面
     */
    @Expose
    @SerializedName("cover")
    private String cover ;

    @Expose
    @SerializedName("userList")
    private List<Member> userList = new ArrayList<>();

    @Expose
    @SerializedName("image")
    private CommonImageModel image;

    @SerializedName("newPostCount")
    private long newPostCount;

    private boolean isFollow;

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

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    public int getCurrentUserType() {
        return currentUserType;
    }

    public void setCurrentUserType(int currentUserType) {
        this.currentUserType = currentUserType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CommonImageModel getImage() {
        return image;
    }

    public void setImage(CommonImageModel image) {
        this.image = image;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<Member> getUserList() {
        return userList;
    }

    public void setUserList(List<Member> userList) {
        this.userList = userList;
    }

    /**
     * Matches on id alone, consistent with hashCode below, which uses the same high/low XOR fold
     * as PostItemModel.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TopicItemModel) && ((TopicItemModel) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getNewPostCount() {
        return newPostCount;
    }

    public void setNewPostCount(long newPostCount) {
        this.newPostCount = newPostCount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Because Member is non-static, a Member created with new needs an enclosing TopicItemModel
     * instance, as in topic.new Member().
     */
    public class Member {

        @Expose
        @SerializedName("avatar")
        private String avatar = "";

        public Member() {
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
