/*
 * Holds the details of one live room, built from either of two server responses or from explicit
 * values. Both response constructors map their fields onto one full constructor. The auction
 * constructor scales its start time by 1000, takes its current item id from the response and
 * leaves the share fields null. The yard constructor copies its start time as given, takes the
 * auction id from its caller and fixes the current item id at 0. After construction, every field
 * can be read, and changed through setters that return the same instance so calls can be chained.
 */
package cc.zenbefen.dongjia.zoo.model;

import cc.zenbefen.dongjia.network.response.AuctionLiveYardDetailResponse;
import cc.zenbefen.dongjia.network.response.LiveYardDetailResponse;

public class LiveModel {

    private String title;
    private String avatar;
    private String hostTitle;
    private long hostUid;
    private String hostName;
    /**
     * Unit depends on the constructor used, as described on each one.
     */
    private long startTime;
    private int userCount;
    private String rtmpUrl;
    private int state;
    private int zoneId;
    private long currentItemId;
    private Long auctionId;
    private String sharePic;
    private String shareDesc;
    /**
     * Stored as a plain int; the IsBook enum below pairs its two constants with the codes 0 and 1.
     */
    private int booked;


    /**
     * Yard-detail constructor: the auction id comes from the caller, not the response, the current
     * item id is always 0, the start time is copied without scaling, and the share picture and
     * description come from the detail.
     */
    public LiveModel(LiveYardDetailResponse.LiveYardDetail liveYardDetail, long auctionId) {
        this(liveYardDetail.title, liveYardDetail.havatar, liveYardDetail.htitle, liveYardDetail.huid,
                liveYardDetail.husername, liveYardDetail.starttm, liveYardDetail.userCount, liveYardDetail.rtmpUrl,
                liveYardDetail.state, liveYardDetail.zid, 0L, auctionId, liveYardDetail.sharepic, liveYardDetail.sharedec, liveYardDetail.isBooked);
    }

    /**
     * Auction-detail constructor: the auction id is the detail's asid and the current item comes
     * from currentIid. The share fields are null, so callers reading getSharePic or getShareDesc
     * must allow for that. For example, a starttm of 1500 is stored as 1500000.
     */
    public LiveModel(AuctionLiveYardDetailResponse.AuctionLiveYardDetail detail) {
        // start time is given in seconds here
        this(detail.asTitle, detail.havatar, detail.htitle, detail.huid, detail.husername
                , 1000L * detail.starttm, detail.userCount, detail.rtmpUrl, detail.state, detail.zid, detail.currentIid
                , detail.asid, null, null, detail.isBooked);
    }

    /**
     * Full constructor that both response constructors delegate to; it assigns every field
     * directly, with no checks or copying, so null strings pass straight through.
     */
    public LiveModel(String title, String avatar, String hostTitle, long hostUid, String hostName, long startTime, int userCount, String rtmpUrl, int state, int zoneId,
                     long currentItemId, long auctionId, String sharePic, String shareDesc, int booked) {
        this.title = title;
        this.title = title;
        this.avatar = avatar;
        this.hostTitle = hostTitle;
        this.hostUid = hostUid;
        this.hostName = hostName;
        this.startTime = startTime;
        this.userCount = userCount;
        this.rtmpUrl = rtmpUrl;
        this.state = state;
        this.zoneId = zoneId;
        this.currentItemId = currentItemId;
        this.auctionId = auctionId;
        this.sharePic = sharePic;
        this.shareDesc = shareDesc;
        this.booked = booked;
    }

    public int getBooked() {
        return booked;
    }

    /**
     * Each setter returns this so updates can be chained, for example
     * model.setState(s).setUserCount(n).
     */
    public LiveModel setBooked(int booked) {
        this.booked = booked;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public LiveModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public LiveModel setHostTitle(String hostTitle) {
        this.hostTitle = hostTitle;
        return this;
    }

    public long getHostUid() {
        return hostUid;
    }

    public LiveModel setHostUid(long hostUid) {
        this.hostUid = hostUid;
        return this;
    }

    public String getHostName() {
        return hostName;
    }

    public LiveModel setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public LiveModel setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getUserCount() {
        return userCount;
    }

    public LiveModel setUserCount(int userCount) {
        this.userCount = userCount;
        return this;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public LiveModel setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
        return this;
    }

    public int getState() {
        return state;
    }

    public LiveModel setState(int state) {
        this.state = state;
        return this;
    }

    public int getZoneId() {
        return zoneId;
    }

    public LiveModel setZoneId(int zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LiveModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getCurrentItemId() {
        return currentItemId;
    }

    public LiveModel setCurrentItemId(long currentItemId) {
        this.currentItemId = currentItemId;
        return this;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public LiveModel setAuctionId(long auctionId) {
        this.auctionId = auctionId;
        return this;
    }

    public String getSharePic() {
        return sharePic;
    }

    public LiveModel setSharePic(String sharePic) {
        this.sharePic = sharePic;
        return this;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public LiveModel setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
        return this;
    }

    /**
     * Maps the two booking states to their int codes; get returns the boxed code (0 or 1) for
     * comparison with the booked value.
     */
    public enum IsBook {
        NOT_BOOK(0),BOOKED(1);

        private Integer code;

        IsBook(Integer code) {
            this.code = code;
        }

        public Integer get(){
            return this.code;
        }
    }
}
