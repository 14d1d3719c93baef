/*
 * Holds one live-stream feed entry as a serializable value object built from any of three network
 * beans. Each public constructor copies the same fourteen fields from its bean into the protected
 * all-field constructor, so all three bean types must expose fields with those names and
 * compatible types. Every setter except setId returns this, so several setters can be chained.
 */
package cc.zenbefen.dongjia.live.homepage.model;

import cc.zenbefen.dongjia.data.network.bean.live.LiveCategoryBean;
import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeBookLiveBean;
import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeHotFeedsDataBean;

import java.io.Serializable;

public class LiveFeedModel implements Serializable{

    /** 枚举直播的状态
     *
     *1.未开始
     *2.进行中
     *3.已结束
     */
    public enum State {
        NOT_START(1),
        UNDERWAY(2),
        FINISHED(3);

        private Integer code;
        State(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return this.code;
        }
    }

    /**
     * id is a boxed Long, so unlike the primitive fields it can hold null.
     */
    private Long id;

    private String desc;
    private String havatar;
    private String husername;
    private String pic;
    /**
     * Plain int state code; the State enum documents 1 as not started, 2 as underway and 3 as
     * finished.
     */
    private int state;
    private String title;
    private int userCount;
    private int fans;
    /**
     * Kept as the int the beans supply, not as a boolean.
     */
    private int isBooked;
    private String duration;
    private String url;
    private String starttmStr;
    private long plid;

    /**
     * Assigns every field in declaration order; all three public constructors funnel through here,
     * so the field mapping exists in one place.
     */
    protected LiveFeedModel(Long id, String desc, String havatar, String husername, String pic, int state, String title, int userCount, int fans, int isBooked, String duration, String url, String starttmStr, long plid) {
        this.id = id;
        this.desc = desc;
        this.havatar = havatar;
        this.husername = husername;
        this.pic = pic;
        this.state = state;
        this.title = title;
        this.userCount = userCount;
        this.fans = fans;
        this.isBooked = isBooked;
        this.duration = duration;
        this.url = url;
        this.starttmStr = starttmStr;
        this.plid = plid;
    }

    public LiveFeedModel(LiveCategoryBean bean) {
        // If bean is null, reading bean.id throws NullPointerException before any field is set.
        this(bean.id, bean.desc, bean.havatar, bean.husername, bean.pic, bean.state, bean.title, bean.userCount, bean.fans, bean.isBooked, bean.duration, bean.url, bean.starttmStr, bean.plid);
    }

    public LiveFeedModel(LiveHomeHotFeedsDataBean bean) {
        this(bean.id, bean.desc, bean.havatar, bean.husername, bean.pic, bean.state, bean.title, bean.userCount, bean.fans, bean.isBooked, bean.duration, bean.url, bean.starttmStr, bean.plid);
    }

    public LiveFeedModel(LiveHomeBookLiveBean bean) {
        this(bean.id, bean.desc, bean.havatar, bean.husername, bean.pic, bean.state, bean.title, bean.userCount, bean.fans, bean.isBooked, bean.duration, bean.url, bean.starttmStr, bean.plid);
    }

    public long getPlid() {
        return plid;
    }

    /**
     * Returning this lets calls chain; for example, model.setPlid(5).setState(2) updates both
     * fields on the same object.
     */
    public LiveFeedModel setPlid(long plid) {
        this.plid = plid;
        return this;
    }

    public String getStarttmStr() {
        return starttmStr;
    }

    public LiveFeedModel setStarttmStr(String starttmStr) {
        this.starttmStr = starttmStr;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public LiveFeedModel setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getHavatar() {
        return havatar;
    }

    public LiveFeedModel setHavatar(String havatar) {
        this.havatar = havatar;
        return this;
    }

    public String getHusername() {
        return husername;
    }

    public LiveFeedModel setHusername(String husername) {
        this.husername = husername;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public LiveFeedModel setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public int getState() {
        return state;
    }

    public LiveFeedModel setState(int state) {
        this.state = state;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LiveFeedModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getUserCount() {
        return userCount;
    }

    public LiveFeedModel setUserCount(int userCount) {
        this.userCount = userCount;
        return this;
    }

    public int getFans() {
        return fans;
    }

    public LiveFeedModel setFans(int fans) {
        this.fans = fans;
        return this;
    }

    public int getIsBooked() {
        return isBooked;
    }

    public LiveFeedModel setIsBooked(int isBooked) {
        this.isBooked = isBooked;
        return this;
    }

    public String getDuration() {
        return duration;
    }

    public LiveFeedModel setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public LiveFeedModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public Long getId() {
        return id;
    }

    /**
     * setId returns nothing, so it cannot sit inside a setter chain and must be called as its own
     * statement.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
