/*
 * Maps a new work from a followed craftsman as read-only Gson fields. Unlike most sibling models,
 * none of its fields has a default. The id is a boxed Long, so it and every string stay null when
 * their key is missing. The price arrives as text rather than a number.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 关注的匠人上新的作品
 */
public class ConcernGoodsItemBean {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
