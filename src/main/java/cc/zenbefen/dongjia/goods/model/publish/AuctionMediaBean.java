package cc.zenbefen.dongjia.goods.model.publish;

import com.google.gson.annotations.SerializedName;

/**
 * A picture or video of an auction lot as the server returns it for editing. Sizes and the video
 * duration are null when not sent.
 */
public class AuctionMediaBean {

    @SerializedName("url")
    private String url;

    @SerializedName("cover")
    private String cover;

    @SerializedName("width")
    private Integer width;

    @SerializedName("height")
    private Integer height;

    @SerializedName("duration")
    private Long duration;

    public String url() {
        return url;
    }

    public String cover() {
        return cover;
    }

    public Integer width() {
        return width;
    }

    public Integer height() {
        return height;
    }

    public Long duration() {
        return duration;
    }
}
