/*
 * Maps a JSON object whose "banners" array Gson turns into a list of BannerItem records. The outer
 * class only carries that list. Each BannerItem is a flat bean with timestamps, a picture, an
 * address, an ordering weight and a delete value, all read through @SerializedName keys and
 * exposed by getters and setters.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerList {
    /**
     * Stays null when the JSON has no "banners" key, so callers must check it before iterating; an
     * empty array gives an empty list instead.
     */
    @SerializedName("banners")
    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    /**
     * Static nested, so Gson can create each banner without an enclosing BannerList instance.
     */
    public static class BannerItem {
        /**
         * The explicit 0 equals the default long value, so an absent "id" key and an explicit 0
         * read back the same and can't be told apart.
         */
        @SerializedName("id")
        private long id = 0;

        @SerializedName("createTime")
        private long createTime;

        @SerializedName("updateTime")
        private long updateTime;

        @SerializedName("description")
        private String description;

        @SerializedName("addrType")
        private int addrType;

        @SerializedName("pic")
        private String pic;

        @SerializedName("addr")
        private String addr;

        /**
         * weight is kept exactly as sent; nothing in this class orders the banners by it.
         */
        @SerializedName("weight")
        private int weight;

        @SerializedName("bannerId")
        private int bannerId;

        /**
         * The JSON key "isDelete" is stored as an int, not a boolean, so whatever number the
         * server sends is kept and getDeleted returns it unchanged.
         */
        @SerializedName("isDelete")
        private int deleted;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("title")
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getBannerId() {
            return bannerId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
