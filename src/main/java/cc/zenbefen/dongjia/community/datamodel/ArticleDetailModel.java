/*
 * Gson-mapped model of an article detail, where each field's JSON key matches its SerializedName.
 * Cover and content are stored as raw JSON text. Their typed getters parse that text into lists on
 * every call, and their typed setters serialize lists back into text. The String overloads store
 * text as given, with no parsing. The other fields are plain values or nested model lists that
 * Gson fills directly.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetailModel {
    /**
     * Holds the cover images as JSON text, not objects; getCover and setCover convert between this
     * text and a list of PicModel.
     */
    @SerializedName("cover")
    @Expose
    private String cover = "";

    @SerializedName("title")
    @Expose
    private String title = "";

    /**
     * Holds the article body as JSON text of ArticleContentModel entries, converted by getContent
     * and setContent.
     */
    @SerializedName("content")
    @Expose
    private String content = "";

    @SerializedName("createtm")
    @Expose
    private long createtm;

    @SerializedName("updatetm")
    @Expose
    private long updatetm;

    @SerializedName("avatar")
    @Expose
    private String avatar = "";

    @SerializedName("ctf")
    @Expose
    private String ctf = "";

    @SerializedName("replyCount")
    @Expose
    private int replyCount = 0;

    @SerializedName("likeCount")
    @Expose
    private int likeCount = 0;

    @SerializedName("crafts")
    @Expose
    private boolean crafts;

    @SerializedName("liked")
    @Expose
    private boolean liked;

    @SerializedName("username")
    @Expose
    private String username = "";

    @SerializedName("uid")
    @Expose
    private long uid = 0;

    @SerializedName("pid")
    @Expose
    private long pid = 0;

    @SerializedName("shareUrl")
    @Expose
    private String shareUrl = "";

    /**
     * Unlike cover and content, replies arrive as JSON objects and are mapped straight into
     * CommentItemModel entries.
     */
    @SerializedName("replys")
    @Expose
    private List<CommentItemModel> replys = new ArrayList<>();

    @SerializedName("topic")
    @Expose
    private TopicModel topic;

    @SerializedName("tagList")
    @Expose
    private List<TagModel> tagList = new ArrayList<>();

    @SerializedName("opDefinedTagList")
    @Expose
    private List<TagModel> opDefinedTagList = new ArrayList<>();

    @SerializedName("items")
    @Expose
    private List<AddrModel> items = new ArrayList<>();

    /**
     * Keeps 3 when the response has no hubUserType key, because Gson builds this class through its
     * implicit no-argument constructor, which runs the initializers; operationType behaves the
     * same way.
     */
    @SerializedName("hubUserType")
    @Expose
    private int hubUserType = 3;

    @SerializedName("operationType")
    @Expose
    private int operationType =3;

    public List<PicModel> getCover() {
        // The anonymous TypeToken subclass keeps the List<PicModel> element type at runtime, which
        // a plain List.class would lose to erasure.
        Type listType = new TypeToken<List<PicModel>>() {
        }.getType();
        try {
            // Parses the stored text again on each call, so the caller gets a new list; editing
            // that list does not change cover until setCover is called with it.
            return new Gson().fromJson(cover, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when parsing throws, for example when the stored text is not a JSON array,
        // so callers get an empty list instead of an exception.
        return new ArrayList<>();
    }

    public void setCover(List<PicModel> cover) {
        Type listType = new TypeToken<List<PicModel>>() {
        }.getType();
        try {
            // Replaces the stored text with the serialized form of the given list.
            this.cover = new Gson().toJson(cover, listType);
        } catch (Exception e) {
            e.printStackTrace();
            // If serializing fails, an empty JSON array is stored instead, so cover still holds
            // text that getCover can parse.
            this.cover = new Gson().toJson(new ArrayList<>(), listType);
        }

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ArticleContentModel> getContent() {
        Type listType = new TypeToken<List<ArticleContentModel>>() {
        }.getType();
        try {
            // Same parse-per-call rule as getCover: the returned list is detached from the stored
            // text.
            return new Gson().fromJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback for a parse exception only, which keeps callers free of a try block.
        return new ArrayList<>();
    }

    public void setContent(List<ArticleContentModel> content) {
        Type listType = new TypeToken<List<ArticleContentModel>>() {
        }.getType();
        try {
            this.content = new Gson().toJson(content, listType);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed serialization leaves an empty JSON array rather than the previous content.
            this.content = new Gson().toJson(new ArrayList<>(), listType);
        }

    }

    /**
     * Stores raw JSON unchecked; any syntax error shows up later only as the empty-list fallback
     * in getCover.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetm() {
        return createtm;
    }

    public void setCreatetm(long createtm) {
        this.createtm = createtm;
    }

    public long getUpdatetm() {
        return updatetm;
    }

    public void setUpdatetm(long updatetm) {
        this.updatetm = updatetm;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public boolean isCrafts() {
        return crafts;
    }

    public void setCrafts(boolean crafts) {
        this.crafts = crafts;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<CommentItemModel> getReplys() {
        return replys;
    }

    public void setReplys(List<CommentItemModel> replys) {
        this.replys = replys;
    }

    public TopicModel getTopic() {
        return topic;
    }

    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }

    public List<TagModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagModel> tagList) {
        this.tagList = tagList;
    }

    public List<TagModel> getOpDefinedTagList() {
        return opDefinedTagList;
    }

    public void setOpDefinedTagList(List<TagModel> opDefinedTagList) {
        this.opDefinedTagList = opDefinedTagList;
    }

    public String getCtf() {
        return ctf;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public List<AddrModel> getItems() {
        return items;
    }

    public void setItems(List<AddrModel> items) {
        this.items = items;
    }

    public int getHubUserType() {
        return hubUserType;
    }

    public void setHubUserType(int hubUserType) {
        this.hubUserType = hubUserType;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
