/*
 * Holds the details of one content item as Gson reads them from JSON: ids, titles, texts, an
 * author name and avatar, a creation time and an array of resources. Every field is public and
 * also has a getter and setter, so code may change a value either way and both paths act on the
 * same field. Nothing is parsed here; all values, ids and time included, stay strings.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class PgcDetail {
    @SerializedName("uid")
    public String uid;

    @SerializedName("pid")
    public String pid;

    @SerializedName("title")
    public String title;

    @SerializedName("brief")
    public String brief;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("pic")
    public String pic;

    @SerializedName("content")
    public String content;

    /**
     * The JSON key ctitle differs from the field name; Gson follows the annotation, so the field
     * can be renamed without changing the JSON, but editing the annotation changes which key is
     * read.
     */
    @SerializedName("ctitle")
    public String contentTitle;

    @SerializedName("createtm")
    public String createtm;

    @SerializedName("username")
    public String username;

    /**
     * The getter returns this array itself, so writing to its elements changes the model; a
     * missing key leaves it null.
     */
    @SerializedName("resources")
    public String[] resources;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getCreatetm() {
        return createtm;
    }

    public void setCreatetm(String createtm) {
        this.createtm = createtm;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String[] getResources() {
        return resources;
    }

    public void setResources(String[] resources) {
        this.resources = resources;
    }
}
