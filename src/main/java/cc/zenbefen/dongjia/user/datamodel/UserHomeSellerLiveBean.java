/*
 * Holds one live or preview entry for the shop homepage as Gson parses it, plus a local file path
 * that the device adds afterwards. Identity comes from liveId and roomId, display from title and
 * the two cover fields, navigation from jumpUrl together with the jumpByUrl flag, and media from
 * mediaUrl. The subscribed, booked and localPath values can be changed after parsing; the other
 * parsed fields stay as received.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 店铺主页的直播: the shop's live or live preview, with the small video that may float over the
 * homepage. status 1 is a preview, 2 is on air; liveStatus is the same code for the header.
 */
public class UserHomeSellerLiveBean implements Serializable {

    @SerializedName("liveId")
    private long liveId;

    @SerializedName("roomId")
    private long roomId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("coverUrl")
    private String coverUrl;

    @SerializedName("mediaUrl")
    private String mediaUrl;

    @SerializedName("jumpUrl")
    private String jumpUrl;

    /**
     * Separate from the liveOn and preview booleans; the server fills each one, and nothing here
     * keeps them in agreement.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("liveStatus")
    private int liveStatus;

    /**
     * A long time value kept as sent; it is 0 when the key is absent.
     */
    @SerializedName("startTime")
    private long startTime;

    @SerializedName("subscribed")
    private boolean subscribed;

    @SerializedName("liveOn")
    private boolean liveOn;

    @SerializedName("preview")
    private boolean preview;

    @SerializedName("booked")
    private boolean booked;

    @SerializedName("portrait")
    private boolean portrait;

    @SerializedName("jumpByUrl")
    private boolean jumpByUrl;

    /**
     * The downloaded small video, set on the device.
     */
    private transient String localPath;

    public long getLiveId() {
        return liveId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isLiving() {
        return subscribed;
    }

    public void setLiving(boolean living) {
        this.subscribed = living;
    }

    public boolean isLiveOn() {
        return liveOn;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isJumpByUrl() {
        return jumpByUrl;
    }

    /**
     * Null until setLocalPath runs; because the field is transient, both Gson and Java
     * serialization skip it, so a copy passed through an Intent arrives with it null.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
