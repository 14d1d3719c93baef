/*
 * Compact user record whose uid, name, avatar, title, creation time and counters are mapped from
 * JSON keys by Gson's @SerializedName. getCreatetm and the three count getters store 0 into a null
 * field and return it. getUid and the String getters return the field unchanged, so they can yield
 * null.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserItem implements Serializable {

    @SerializedName("uid")
    private Long uid;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("createtm")
    private Long createtm;

    @SerializedName("title")
    private String title;

    @SerializedName("postcnt")
    private Long postcnt;

    @SerializedName("itemcnt")
    private Long itemcnt;

    @SerializedName("fanscnt")
    private Long fanscnt;

    public Long getUid() {
        return uid;
    }

    /**
     * Mixing int 0 with a Long makes the expression unbox value and rebox the result. Null is
     * stored as 0L, and any other value passes through unchanged. A null placed by Gson is not
     * caught here, so getUid can still return null.
     */
    public void setUid(Long value) {
        this.uid = value == null ? 0 : value;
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

    /**
     * Stores 0 into a null createtm before returning it; getPostcnt, getItemcnt and getFanscnt do
     * the same.
     */
    public Long getCreatetm() {
        if (createtm == null) {
            createtm = 0L;
        }
        return createtm;
    }

    public void setCreatetm(Long createtm) {
        this.createtm = createtm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getPostcnt() {
        if (postcnt == null) {
            postcnt = 0L;
        }
        return postcnt;
    }

    public void setPostcnt(Long postcnt) {
        this.postcnt = postcnt;
    }

    public Long getItemcnt() {
        if (itemcnt == null) {
            itemcnt = 0L;
        }
        return itemcnt;
    }

    public void setItemcnt(Long itemcnt) {
        this.itemcnt = itemcnt;
    }

    public Long getFanscnt() {
        if (fanscnt == null) {
            fanscnt = 0L;
        }
        return fanscnt;
    }

    public void setFanscnt(Long fanscnt) {
        this.fanscnt = fanscnt;
    }
}
