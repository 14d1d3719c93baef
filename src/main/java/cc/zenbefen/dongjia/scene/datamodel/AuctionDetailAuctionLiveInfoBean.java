/*
 * Gson model of the live auction linked to a lot. Each field's JSON key is pinned with
 * SerializedName. The subscription flag is the only field with a setter, so it can be changed
 * after parsing.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 拍品详情里关联的拍卖直播
 */
public class AuctionDetailAuctionLiveInfoBean {
    /**
     * With SerializedName the JSON keys stay fixed even if a Java field is renamed.
     */
    @SerializedName("liveId")
    private long liveId;
    @SerializedName("gLiveBigImg")
    private String gLiveBigImg;// 直播大图
    @SerializedName("cTitle")
    private String cTitle;
    @SerializedName("eAuctionLiveStatus")
    private int eAuctionLiveStatus;// 1 预告，2 直播中
    @SerializedName("eAuctionLiveSubscribed")
    private int eAuctionLiveSubscribed;// 1 已预约
    @SerializedName("dtAuctionLiveStartTime")
    private long dtAuctionLiveStartTime;

    public long getLiveId() {
        return liveId;
    }

    public String getGLiveBigImg() {
        return gLiveBigImg;
    }

    public String getCTitle() {
        return cTitle;
    }

    public int getEAuctionLiveStatus() {
        return eAuctionLiveStatus;
    }

    public int getEAuctionLiveSubscribed() {
        return eAuctionLiveSubscribed;
    }

    public long getDtAuctionLiveStartTime() {
        return dtAuctionLiveStartTime;
    }

    /**
     * This writes the same field that getEAuctionLiveSubscribed reads, so a later read sees the
     * new value, where 1 means booked.
     */
    public void setBookStatus(int bookStatus) {
        this.eAuctionLiveSubscribed = bookStatus;
    }
}
