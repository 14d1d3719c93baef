/*
 * Describes a live-stream pop-up: a background image, playback URLs for several streaming
 * protocols, a type, an address, two flags and the screen orientation. Gson fills it from JSON,
 * and the Parcelable methods let it move between Android components. writeToParcel, readFromParcel
 * and the Parcel constructor handle the same ten fields in the same order. A new field must be
 * added to all three at the same position, or reads shift onto the wrong fields.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LivePopWindowModel implements Parcelable {

    /**
     * 背景图片
     */
    @SerializedName("background")
    private String background;
    /**
     * rtmp链接地址
     */
    @SerializedName("rtmpUrl")
    private String rtmpUrl;
    /**
     * hls链接
     */
    @SerializedName("hlsUrl")
    private String hlsUrl;
    /**
     * flv链接地址
     */
    @SerializedName("flvUrl")
    private String flvUrl;
    /**
     * webRTC链接地址
     */
    @SerializedName("webRTCUrl")
    private String webRTCUrl;
    /**
     * 类型
     */
    @SerializedName("type")
    private int type;
    /**
     * 地址
     */
    @SerializedName("addr")
    private String addr;
    /**
     * 按钮是否禁用
     */
    @SerializedName("buttonDisable")
    private boolean buttonDisable;
    /**
     * A plain flag from the showLessen key; false when the key is absent.
     */
    @SerializedName("showLessen")
    private boolean showLessen;
    /**
     * 1、横屏，其他为竖屏模式
     */
    @SerializedName("screenDirection")
    private int screenDirection;
    /**
     * Only this value of screenDirection means horizontal; no constant is defined for vertical.
     */
    public static final int SCREEN_DIRECTION_HORIZONTAL = 1;

    /**
     * Any value other than 1 counts as vertical. A value of 1 gives false, while 0 (the default
     * when the key is missing) or 2 gives true.
     */
    public boolean isVerticalScreen() {
        return screenDirection != SCREEN_DIRECTION_HORIZONTAL;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public String getWebRTCUrl() {
        return webRTCUrl;
    }

    public void setWebRTCUrl(String webRTCUrl) {
        this.webRTCUrl = webRTCUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isButtonDisable() {
        return buttonDisable;
    }

    public void setButtonDisable(boolean buttonDisable) {
        this.buttonDisable = buttonDisable;
    }

    public boolean isShowLessen() {
        return showLessen;
    }

    public void setShowLessen(boolean showLessen) {
        this.showLessen = showLessen;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 for true and 0 for false, because the readers compare
     * that byte with 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background);
        dest.writeString(this.rtmpUrl);
        dest.writeString(this.hlsUrl);
        dest.writeString(this.flvUrl);
        dest.writeString(this.webRTCUrl);
        dest.writeInt(this.type);
        dest.writeString(this.addr);
        dest.writeByte(this.buttonDisable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showLessen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.screenDirection);
    }

    /**
     * Refills this existing instance from a Parcel in write order and overwrites all ten fields.
     * It does for an existing object what the Parcel constructor does for a new one.
     */
    public void readFromParcel(Parcel source) {
        this.background = source.readString();
        this.rtmpUrl = source.readString();
        this.hlsUrl = source.readString();
        this.flvUrl = source.readString();
        this.webRTCUrl = source.readString();
        this.type = source.readInt();
        this.addr = source.readString();
        this.buttonDisable = source.readByte() != 0;
        this.showLessen = source.readByte() != 0;
        this.screenDirection = source.readInt();
    }

    /**
     * The no-arg constructor is used by Gson and by callers who build the model by hand.
     */
    public LivePopWindowModel() {
    }

    /**
     * Reached through CREATOR; it reads the fields in exactly the order writeToParcel wrote them.
     */
    protected LivePopWindowModel(Parcel in) {
        this.background = in.readString();
        this.rtmpUrl = in.readString();
        this.hlsUrl = in.readString();
        this.flvUrl = in.readString();
        this.webRTCUrl = in.readString();
        this.type = in.readInt();
        this.addr = in.readString();
        this.buttonDisable = in.readByte() != 0;
        this.showLessen = in.readByte() != 0;
        this.screenDirection = in.readInt();
    }

    /**
     * Android's Parcelable contract requires this static field; the framework uses it to rebuild
     * instances and arrays when unmarshalling.
     */
    public static final Parcelable.Creator<LivePopWindowModel> CREATOR = new Parcelable.Creator<LivePopWindowModel>() {
        @Override
        public LivePopWindowModel createFromParcel(Parcel source) {
            return new LivePopWindowModel(source);
        }

        @Override
        public LivePopWindowModel[] newArray(int size) {
            return new LivePopWindowModel[size];
        }
    };
}
