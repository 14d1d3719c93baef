/*
 * Holds one floor's content as Gson reads it from JSON: a list of items, a list of slogan items,
 * optional additional info with a "more" link and a prefix text, and a head block with its own
 * link and title. Every field carries @Expose and @SerializedName, so the JSON keys match the
 * names used here, and the fields stay in when Gson is set to keep only exposed fields. These
 * types only store values. Reading them, and acting on the link types and live states, is left to
 * the callers.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层数据
 */
public class FloorData {
    /**
     * Starts as an empty list, so a freshly built instance returns a non-null list until the
     * parser or setItems replaces it with another value, which may be null.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();
    /**
     * Slogan entries reuse the Item shape. Like items, this list starts empty and may be replaced
     * as a whole.
     */
    @Expose
    @SerializedName("slogan")
    private List<Item> slogan = new ArrayList<>();

    /**
     * Returns the held list itself, so changes made through it change this object.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Keeps the given reference as it is, so a null argument makes getItems return null.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getSlogan() {
        return slogan;
    }

    public void setSlogan(List<Item> slogan) {
        this.slogan = slogan;
    }

    /**
     * Stays null when the JSON has no additional key, so callers must check it before reading more
     * or prefix.
     */
    @Expose
    @SerializedName("additional")
    private AdditionalInfo additional;

    public AdditionalInfo getAdditional() {
        return additional;
    }

    public void setAdditional(AdditionalInfo additional) {
        this.additional = additional;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing FloorData. Code
     * outside a FloorData method needs an outer instance to build one, as in floorData.new
     * MoreInfo().
     */
    public class MoreInfo {
        @Expose
        @SerializedName("text")
        private String text;
        /**
         * Paired with addr. Nothing in this class interprets the number, so its meaning lies with
         * the code that reads both fields.
         */
        @Expose
        @SerializedName("addrType")
        private int addrType;
        @Expose
        @SerializedName("addr")
        private String addr;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }

    /**
     * Also a non-static inner class, holding only the prefix text. It is null when the additional
     * block has no prefix key.
     */
    public class PrefixInfo {
        @Expose
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Groups the optional more link and the prefix text. Either field stays null when its key is
     * missing.
     */
    public class AdditionalInfo {
        @Expose
        @SerializedName("more")
        private MoreInfo more;
        @Expose
        @SerializedName("prefix")
        private PrefixInfo prefix;

        public MoreInfo getMore() {
            return more;
        }

        public void setMore(MoreInfo more) {
            this.more = more;
        }

        public PrefixInfo getPrefix() {
            return prefix;
        }

        public void setPrefix(PrefixInfo prefix) {
            this.prefix = prefix;
        }
    }

    /**
     * Head block, which is null when the JSON has no head key.
     */
    @Expose
    @SerializedName("head")
    private HeadInfo head;

    public HeadInfo getHead() {
        return head;
    }

    public void setHead(HeadInfo head) {
        this.head = head;
    }

    /**
     * Unlike the inner classes above, this class is static, so it can be built without a FloorData
     * instance.
     */
    public static class HeadInfo {
        @Expose
        @SerializedName("addrType")
        private int addrType;
        /**
         * Paired with addrType, as in MoreInfo and Item.
         */
        @Expose
        @SerializedName("addr")
        private String addr;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * Primitive, so a missing titleVisible key reads as false rather than null.
         */
        @Expose
        @SerializedName("titleVisible")
        private boolean titleVisible;

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public void setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
        }
    }

    /**
     * One entry in items or slogan. Primitive fields read as zero or false when their key is
     * missing, and for liveState that zero matches none of the STATE_ values below.
     */
    public static class Item {
        @Expose
        @SerializedName("startTime")
        private long startTime;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("avatar")
        private String avatar;
        @Expose
        @SerializedName("pic")
        private String pic;
        @Expose
        @SerializedName("liveState")
        private int liveState;
        @Expose
        @SerializedName("liveType")
        private int liveType;
        @Expose
        @SerializedName("addr")
        private String addr;
        @Expose
        @SerializedName("type")
        private int type;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("video")
        private String video;

        /**
         * id and asid are long here but int in LiveInfo, so the same key can hold wider values in
         * an Item.
         */
        @Expose
        @SerializedName("id")
        private long id;

        @Expose
        @SerializedName("asid")
        private long asid;

        @Expose
        @SerializedName("shareCoupon")//分享优惠券
        private boolean shareCoupon;

        @Expose
        @SerializedName("goldMedalImage")
        private String goldMedalImage;


        /**
         * Values compared against liveState. 0, the default when the key is missing, matches none
         * of them.
         */
        public static final int STATE_LIVING = 2;
        public static final int STATE_NOT_STARTED = 1;
        public static final int STATE_ENDED = 3;
        public static final int STATE_REPLAY = 4;
        public static final int STATE_CANCELLED = 5;


        /**
         * An int used as a flag, which defaults to 0 when the key is absent. The getter is named
         * like a boolean but returns this int.
         */
        @Expose
        @SerializedName("isShowBigPic")
        private int isShowBigPic = 0;

        /**
         * Compared against type, not liveType. It shares the value 2 with STATE_LIVING, but the
         * two belong to different fields.
         */
        public static final int TYPE_LIVE = 2;

        /**
         * Primitive, so a missing shareCoupon key reads as false.
         */
        public boolean isShareCoupon() {
            return shareCoupon;
        }

        public void setShareCoupon(boolean shareCoupon) {
            this.shareCoupon = shareCoupon;
        }

        /**
         * Returns the raw value. Any conversion to a date or time is up to the caller.
         */
        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Compare with the STATE_ constants. A value outside 1 to 5 has no named meaning here.
         */
        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        /**
         * Compare with TYPE_LIVE.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the raw int, so callers test it against a number rather than using it directly
         * as a condition.
         */
        public int isShowBigPic() {
            return isShowBigPic;
        }

        public void setShowBigPic(int showBigPic) {
            isShowBigPic = showBigPic;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getAsid() {
            return asid;
        }

        public void setAsid(long asid) {
            this.asid = asid;
        }

        public String getGoldMedalImage() {
            return goldMedalImage;
        }

        public void setGoldMedalImage(String goldMedalImage) {
            this.goldMedalImage = goldMedalImage;
        }
    }

    /**
     * Another live-entry shape, with mostly the same keys as Item plus screenDirection. Here id,
     * asid and startTime are int, so a JSON number outside int range cannot be read into them.
     */
    public static class LiveInfo {
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("asid")
        private int asid;
        @Expose
        @SerializedName("type")
        private int type;
        @Expose
        @SerializedName("addr")
        private String addr;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("liveType")
        private int liveType;
        @Expose
        @SerializedName("liveState")
        private int liveState;
        @Expose
        @SerializedName("startTime")
        private int startTime;
        @Expose
        @SerializedName("screenDirection")
        private int screenDirection;
        @Expose
        @SerializedName("isShowBigPic")
        private int isShowBigPic;
        @Expose
        @SerializedName("pic")
        private String pic;
        @Expose
        @SerializedName("video")
        private String video;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("avatar")
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAsid() {
            return asid;
        }

        public void setAsid(int asid) {
            this.asid = asid;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getScreenDirection() {
            return screenDirection;
        }

        public void setScreenDirection(int screenDirection) {
            this.screenDirection = screenDirection;
        }

        /**
         * Same int-as-flag getter as in Item.
         */
        public int isShowBigPic() {
            return isShowBigPic;
        }

        public void setShowBigPic(int showBigPic) {
            isShowBigPic = showBigPic;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

}
