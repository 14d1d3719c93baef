/*
 * Holds one user entry of a feed as Gson reads it from JSON: profile texts, counts, a follow flag
 * and a list of UserItemCover entries, each with an id and a cover. The class implements
 * Serializable for Java serialization of the entry. Setters for the numeric fields take boxed
 * values while the getters return primitives, and only setUid handles a null argument.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * users feeds item DTO
 */

public class UserItem implements Serializable {

    /*用户公告*/
    private @SerializedName("brief") String brief;

    /*模块*/
    private @SerializedName("itemList") List<UserItemCover> itemList;

    /**
     * Boxed, unlike the other numbers; Gson sets fields directly without calling setUid, so a
     * missing uid key leaves this null and getUid can return null.
     */
    private @SerializedName("uid") Long uid;
    private @SerializedName("username") String username;
    private @SerializedName("avatar") String avatar;
    private @SerializedName("createtm") long createtm = 0l;
    private @SerializedName("title") String title;
    private @SerializedName("postCount") long postCount = 0l;
    private @SerializedName("itemCount") long itemCount = 0l;
    private @SerializedName("fansCount") long fansCount = 0l;

    /*userId用户是否被当前登录用户关注*/
    private @SerializedName("isFollowedBySessionUser") boolean isFollowedBySessionUser;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<UserItemCover> getItemList() {
        return itemList;
    }

    public void setItemList(List<UserItemCover> itemList) {
        this.itemList = itemList;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        // Replaces a null argument with 0, e.g. setUid(null) stores 0, so right after this call
        // getUid returns 0 rather than null.
        this.uid = uid == null ? 0l : uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatetm() {
        return createtm;
    }

    /**
     * The Long argument is unboxed into a primitive field, so passing null throws
     * NullPointerException; the same holds for setPostCount, setItemCount and setFansCount.
     */
    public void setCreatetm(Long createtm) {
        this.createtm = createtm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPostCount() {
        return postCount;
    }

    public void setPostCount(Long postCount) {
        this.postCount = postCount;
    }

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(Long itemCount) {
        this.itemCount = itemCount;
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(Long fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFollowedBySessionUser() {
        return isFollowedBySessionUser;
    }

    public void setFollowedBySessionUser(boolean followedBySessionUser) {
        isFollowedBySessionUser = followedBySessionUser;
    }

    /**
     * Static, so Gson can create each cover without an enclosing UserItem; iid stays 0 when its
     * key is absent.
     */
    public static class UserItemCover {
        private @SerializedName("iid") long iid;
        private @SerializedName("cover") String cover;

        public long getIid() {
            return iid;
        }

        public void setIid(long iid) {
            this.iid = iid;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
