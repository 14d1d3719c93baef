/*
 * Gson model of a home ad pop-up with a display window bounded by startTime and endTime.
 * isDisplayable combines the read flag, which callers can change through setRead, with isInPeriod,
 * so clearing read makes an in-period pop-up displayable again.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 首页广告弹窗；read 记录本机是否弹过
 */
public class PopWindowConfig {

    @SerializedName("aid")
    private long aid;

    @SerializedName("pic")
    private String pic;

    @SerializedName("jumpType")
    private int jumpType;

    @SerializedName("jumpAddr")
    private String jumpAddr;

    @SerializedName("buttonDisable")
    private boolean buttonDisable;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("read")
    private boolean read;

    public long getAid() {
        return aid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public boolean isButtonDisable() {
        return buttonDisable;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * 当前时间在投放期内；0 表示不限
     */
    public boolean isInPeriod() {
        long now = System.currentTimeMillis();
        // The window is half-open: it starts at startTime and stops just before endTime. Example:
        // start 1000 and end 2000 give true at 1000 and 1999 and false at 2000. A bound of 0 or
        // below is ignored. Bounds are compared with currentTimeMillis, so they are epoch
        // milliseconds.
        return (startTime <= 0 || now >= startTime) && (endTime <= 0 || now < endTime);
    }

    /**
     * 没弹过且在投放期内
     */
    public boolean isDisplayable() {
        return !read && isInPeriod();
    }
}
