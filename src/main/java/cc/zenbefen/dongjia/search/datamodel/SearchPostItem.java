/*
 * Gson-mapped post entry in search results that also inherits the keyword field from
 * SearchKeyword. Counters and timestamps start at 0, title starts at an empty string and havePgc
 * starts at false, so keys absent from the JSON keep those values. A post can carry a list of
 * linked items, each given by ItemCover as an id and a cover string. pvid has a getter but no
 * setter, so its value can come only from deserialization.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPostItem extends SearchKeyword {
    @SerializedName("cid")
    private long cid = 0;
    @SerializedName("uid")
    private long uid = 0;
    @SerializedName("createtm")
    private long createTime = 0;
    @SerializedName("updatetm")
    private long updateTime = 0;
    @SerializedName("feedback")
    private String feedback;
    @SerializedName("title")
    private String title = "";
    @SerializedName("city")
    private String city;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("username")
    private String username;
    @SerializedName("fnum")
    private int fnum = 0;
    @SerializedName("inum")
    private int inum = 0;
    @SerializedName("havepgc")
    private boolean havePgc = false;
    @SerializedName("pstnum")
    private int pstnum = 0;
    @SerializedName("itemList")
    private List<SearchPostItem.ItemCover> itemList;
    @SerializedName("brief")
    private String brief;
    /**
     * Search request id the result came with, reported with clicks.
     */
    @SerializedName("pvid")
    private String pvid;

    public String getPvid() {
        return pvid;
    }

    public String getBrief() {
        return this.brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<SearchPostItem.ItemCover> getItemList() {
        return this.itemList;
    }

    public void setItemList(List<SearchPostItem.ItemCover> itemList) {
        this.itemList = itemList;
    }

    public long getCid() {
        return this.cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFeedback() {
        return this.feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getFnum() {
        return this.fnum;
    }

    public void setFnum(int fnum) {
        this.fnum = fnum;
    }

    public int getInum() {
        return this.inum;
    }

    public void setInum(int inum) {
        this.inum = inum;
    }

    public boolean isHavePgc() {
        return this.havePgc;
    }

    public void setHavePgc(boolean havePgc) {
        this.havePgc = havePgc;
    }

    public int getPstnum() {
        return this.pstnum;
    }

    public void setPstnum(int pstnum) {
        this.pstnum = pstnum;
    }

    /**
     * One linked item in a post: its iid and its cover string, both set only by Gson or the
     * setters.
     */
    public static class ItemCover {
        @SerializedName("iid")
        private long iid;
        @SerializedName("cover")
        private String cover;

        public long getIid() {
            return this.iid;
        }

        public void setIid(long iid) {
            this.iid = iid;
        }

        public String getCover() {
            return this.cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
