/*
 * Plain bean for a live card with a getter and setter for every field, plus predicates that
 * compare state and type against fixed codes. The predicates read the fields at call time, so
 * setState or setType changes their answers at once.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 直播卡片：state 0 预告、1 直播中、2 已结束；type 1 普通直播，2 专场直播
 */
public class LiveSession2 {

    private long id;
    private long liveId;
    private String title;
    private String cover;
    private int type;
    private int state;
    private long hot;
    private long preStartTime;
    /**
     * videoUrl is a single address, unlike the four addresses in LiveItem's LiveVideoSource.
     */
    private String videoUrl;
    private boolean shareCoupon;
    private int djType;
    private String djAddr;
    /**
     * Null when never set; getCraftsman returns it without a default.
     */
    private Craftsman craftsman;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(long preStartTime) {
        this.preStartTime = preStartTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isShareCoupon() {
        return shareCoupon;
    }

    public void setShareCoupon(boolean shareCoupon) {
        this.shareCoupon = shareCoupon;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public void setDjAddr(String djAddr) {
        this.djAddr = djAddr;
    }

    public Craftsman getCraftsman() {
        return craftsman;
    }

    public void setCraftsman(Craftsman craftsman) {
        this.craftsman = craftsman;
    }


    /**
     * A new instance has state 0, so it reports preparing until the state changes.
     */
    public boolean isPreparing() {
        return state == 0;
    }

    /**
     * At most one of the three state checks is true; a state of 3 or -1 makes all three false.
     */
    public boolean isLive() {
        return state == 1;
    }

    public boolean isEnded() {
        return state == 2;
    }

    /**
     * type defaults to 0, which makes both type checks false; only 1 or 2 turns one of them on.
     */
    public boolean isNormalType() {
        return type == 1;
    }

    public boolean isSpecialType() {
        return type == 2;
    }

    /**
     * Has getters only; nothing in this class assigns name or avatar.
     */
    public static class Craftsman {

        private String name;

        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
