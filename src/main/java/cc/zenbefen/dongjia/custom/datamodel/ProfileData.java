/*
 * Maps a craftsman's profile: identity and display fields, counters, a list of photo address
 * strings, an optional live entry and a list of works. Gson fills each field by its annotated key
 * and no setters exist, so an instance stays as parsed. Live and WorkItem are nested read-only
 * types.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 匠人定制主页
 */
public class ProfileData implements Serializable {
    @SerializedName("userId")
    private long userId;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("background")
    private String background;
    @SerializedName("certBadge")
    private String certBadge;
    @SerializedName("city")
    private String city;
    @SerializedName("desc")
    private String desc;
    /**
     * worksCount and fansCount come from their own keys; worksCount is not computed from the works
     * list and can differ from its size.
     */
    @SerializedName("worksCount")
    private int worksCount;
    @SerializedName("fansCount")
    private int fansCount;
    /**
     * Plain Strings, unlike the CustomImage lists elsewhere, so no width or height travels with
     * each photo.
     */
    @SerializedName("photos")
    private List<String> photos;
    /**
     * Null when the key is absent, so read getLive() only after a null check.
     */
    @SerializedName("live")
    private Live live;
    @SerializedName("works")
    private List<WorkItem> works;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getCertBadge() {
        return certBadge;
    }

    public String getCity() {
        return city;
    }

    public String getDesc() {
        return desc;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public Live getLive() {
        return live;
    }

    public List<WorkItem> getWorks() {
        return works;
    }

    /**
     * status is an int code that reads 0 when the key is missing.
     */
    public static class Live implements Serializable {
        @SerializedName("liveId")
        private long liveId;
        @SerializedName("liveUrl")
        private String liveUrl;
        @SerializedName("status")
        private int status;

        public long getLiveId() {
            return liveId;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Each work holds its own image and video lists, which are null when their keys are absent.
     */
    public static class WorkItem implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("meaning")
        private String meaning;
        @SerializedName("price")
        private long price;
        @SerializedName("images")
        private List<CustomImage> images;
        @SerializedName("videos")
        private List<CustomVideo> videos;

        public String getTitle() {
            return title;
        }

        public String getMeaning() {
            return meaning;
        }

        public long getPrice() {
            return price;
        }

        public List<CustomImage> getImages() {
            return images;
        }

        public List<CustomVideo> getVideos() {
            return videos;
        }
    }
}
