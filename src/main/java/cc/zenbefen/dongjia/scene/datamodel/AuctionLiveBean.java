/*
 * Models one auction live room as Gson parses it: session and host details, stream URLs, the lot
 * list, the notice and featured-item objects, quick comments, and an optional co-host ("lianmai")
 * block. writeToParcel and the Parcel constructor carry every field in one matching order. Nested
 * beans go through writeTypedList/createTypedArrayList or writeParcelable/readParcelable, and the
 * lianmai block goes inline behind a presence byte. The alias getters in the lower region return
 * the same backing fields under other names. getLianmai rebuilds the co-host data as a
 * LiveProto.Lianmai message on each call.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cn.privafen.live.proto.LiveProto;

import java.util.List;

/**
 * 直播详情
 */

public class AuctionLiveBean implements Parcelable {
    @SerializedName("asid")
    private long asid;
    @SerializedName("asTitle")
    private String asTitle;
    @SerializedName("currentIid")
    private long currentIid;
    @SerializedName("starttm")
    private long starttm;
    @SerializedName("userCount")
    private int userCount;
    @SerializedName("huid")
    private long huid;
    @SerializedName("husername")
    private String husername;
    @SerializedName("havatar")
    private String havatar;
    @SerializedName("htitle")
    private String htitle;
    @SerializedName("isBooked")
    private int isBooked;
    /**
     * The JSON key "id" fills liveId, which getRoomId also returns.
     */
    @SerializedName("id")
    private long liveId;
    @SerializedName("state")
    private int state;
    @SerializedName("zid")
    private long zid;
    @SerializedName("screenDirection")
    private int screenDirection;
    @SerializedName("cover")
    private String cover;
    @SerializedName("details")
    private List<AuctionLiveAuctionDetailItemBean> details;
    @SerializedName("preStartTm")
    private long preStartTm;
    @SerializedName("previewDesc")
    private String previewDesc;
    @SerializedName("brief")
    private String brief;// 直播简介
    @SerializedName("depositAgreementTitle")
    private String depositAgreementTitle;// 保证金协议
    @SerializedName("depositAgreementUrl")
    private String depositAgreementUrl;// 保证金协议url
    @SerializedName("rtmpUrl")
    private String rtmpUrl;
    @SerializedName("hlsUrl")
    private String hlsUrl;
    @SerializedName("flvUrl")
    private String flvUrl;
    @SerializedName("webRTCUrl")
    private String webRtcUrl;
    @SerializedName("resources")
    private LiveImageNoticeBean resources;
    @SerializedName("mainPushItem")
    private LiveRecommendItemBean mainPushItem;
    @SerializedName("itemCount")
    private int itemCount;
    @SerializedName("priceStyle")
    private boolean priceStyle;
    /**
     * Only 1 counts as on in isGiftSwitch and isGiftOn; 0 or any other value reads as off.
     */
    @SerializedName("giftSwitch")
    private int giftSwitch = 0;//是否开启营销礼物，0-关，1-开
    @SerializedName("paddleSupport")
    private int paddleSupport;
    @SerializedName("chat")
    private List<QuickCommentBean> chat;

    @SerializedName("switchState")
    private int switchState;// 自动切换下一件拍品：1 开
    @SerializedName("payType")
    private int payType;// 0 免保证金
    /**
     * Gson fills this from the nested "lianmai" object. When the key is missing it stays null, and
     * getLianmai then returns null.
     */
    @SerializedName("lianmai")
    private LianmaiData lianmai;// 连麦中的主播，没有时为 null

    /**
     * Example: giftSwitch 1 gives true, while 0 or 2 gives false.
     */
    public boolean isGiftSwitch() {
        return giftSwitch == 1;
    }

    public long getPreStartTm() {
        return preStartTm;
    }

    public void setPreStartTm(long preStartTm) {
        this.preStartTm = preStartTm;
    }

    public long getAsid() {
        return asid;
    }

    public void setAsid(long asid) {
        this.asid = asid;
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

    public String getWebRtcUrl() {
        return webRtcUrl;
    }

    public void setWebRtcUrl(String webRtcUrl) {
        this.webRtcUrl = webRtcUrl;
    }

    public String getAsTitle() {
        return asTitle;
    }

    public void setAsTitle(String asTitle) {
        this.asTitle = asTitle;
    }

    public long getCurrentIid() {
        return currentIid;
    }

    public void setCurrentIid(long currentIid) {
        this.currentIid = currentIid;
    }

    public long getStarttm() {
        return starttm;
    }

    public void setStarttm(long starttm) {
        this.starttm = starttm;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public long getHuid() {
        return huid;
    }

    public void setHuid(long huid) {
        this.huid = huid;
    }

    public String getHusername() {
        return husername;
    }

    public void setHusername(String husername) {
        this.husername = husername;
    }

    public String getHavatar() {
        return havatar;
    }

    public void setHavatar(String havatar) {
        this.havatar = havatar;
    }

    public String getHtitle() {
        return htitle;
    }

    public void setHtitle(String htitle) {
        this.htitle = htitle;
    }

    public int getIsBooked() {
        return isBooked;
    }

    public void setIsBooked(int isBooked) {
        this.isBooked = isBooked;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getZid() {
        return zid;
    }

    public void setZid(long zid) {
        this.zid = zid;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<AuctionLiveAuctionDetailItemBean> getDetails() {
        return details;
    }

    public void setDetails(List<AuctionLiveAuctionDetailItemBean> details) {
        this.details = details;
    }

    public int getPaddleSupport() {
        return paddleSupport;
    }

    public void setPaddleSupport(int paddleSupport) {
        this.paddleSupport = paddleSupport;
    }

    public String getPreviewDesc() {
        return previewDesc;
    }

    public void setPreviewDesc(String previewDesc) {
        this.previewDesc = previewDesc;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDepositAgreementTitle() {
        return depositAgreementTitle;
    }

    public void setDepositAgreementTitle(String depositAgreementTitle) {
        this.depositAgreementTitle = depositAgreementTitle;
    }

    public String getDepositAgreementUrl() {
        return depositAgreementUrl;
    }

    public void setDepositAgreementUrl(String depositAgreementUrl) {
        this.depositAgreementUrl = depositAgreementUrl;
    }

    public LiveImageNoticeBean getResources() {
        return resources;
    }

    public void setResources(LiveImageNoticeBean resources) {
        this.resources = resources;
    }

    public LiveRecommendItemBean getMainPushItem() {
        return mainPushItem;
    }

    public void setMainPushItem(LiveRecommendItemBean mainPushItem) {
        this.mainPushItem = mainPushItem;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isPriceStyle() {
        return priceStyle;
    }

    public void setPriceStyle(boolean priceStyle) {
        this.priceStyle = priceStyle;
    }

    public List<QuickCommentBean> getChat() {
        return chat;
    }

    public void setChat(List<QuickCommentBean> chat) {
        this.chat = chat;
    }

    /**
     * No-arg constructor, which Gson can use, so giftSwitch keeps its 0 initializer when the key
     * is absent.
     */
    public AuctionLiveBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. Any field added here needs a matching write at
     * the same position, or every later value shifts.
     */
    protected AuctionLiveBean(Parcel in) {
        asid = in.readLong();
        asTitle = in.readString();
        currentIid = in.readLong();
        starttm = in.readLong();
        rtmpUrl = in.readString();
        hlsUrl = in.readString();
        flvUrl = in.readString();
        webRtcUrl = in.readString();
        userCount = in.readInt();
        huid = in.readLong();
        husername = in.readString();
        havatar = in.readString();
        htitle = in.readString();
        isBooked = in.readInt();
        liveId = in.readLong();
        state = in.readInt();
        zid = in.readLong();
        screenDirection = in.readInt();
        cover = in.readString();
        // Pairs with writeTypedList. A list written as null comes back as null, and an empty list
        // comes back as an empty ArrayList.
        details = in.createTypedArrayList(AuctionLiveAuctionDetailItemBean.CREATOR);
        paddleSupport = in.readInt();
        preStartTm = in.readLong();
        previewDesc = in.readString();
        brief = in.readString();
        depositAgreementTitle = in.readString();
        depositAgreementUrl = in.readString();
        // Pairs with writeParcelable, which writes the class name first. The class loader of the
        // declared type is given so the concrete class can be found; a null written value reads
        // back as null.
        resources = in.readParcelable(LiveImageNoticeBean.class.getClassLoader());
        mainPushItem = in.readParcelable(LiveRecommendItemBean.class.getClassLoader());
        itemCount = in.readInt();
        priceStyle = in.readByte() != 0;
        giftSwitch = in.readInt();
        chat = in.createTypedArrayList(QuickCommentBean.CREATOR);
        switchState = in.readInt();
        payType = in.readInt();
        // The presence byte written by writeToParcel: 0 leaves lianmai null and reads nothing
        // more, while nonzero means nine co-host values follow.
        if (in.readByte() != 0) {
            // LianmaiData is nested, so its private fields can be set directly from here. It is
            // not Parcelable, so its values are read inline in the order writeToParcel wrote them.
            lianmai = new LianmaiData();
            lianmai.state = in.readInt();
            lianmai.liveId = in.readLong();
            lianmai.sessionId = in.readLong();
            lianmai.type = in.readInt();
            lianmai.screenOrientation = in.readInt();
            lianmai.rtmpUrl = in.readString();
            lianmai.flvUrl = in.readString();
            lianmai.hlsUrl = in.readString();
            lianmai.username = in.readString();
        }
    }

    public static final Creator<AuctionLiveBean> CREATOR = new Creator<AuctionLiveBean>() {
        @Override
        public AuctionLiveBean createFromParcel(Parcel in) {
            return new AuctionLiveBean(in);
        }

        @Override
        public AuctionLiveBean[] newArray(int size) {
            return new AuctionLiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, value for value and type for type.
        dest.writeLong(asid);
        dest.writeString(asTitle);
        dest.writeLong(currentIid);
        dest.writeLong(starttm);
        dest.writeString(rtmpUrl);
        dest.writeString(hlsUrl);
        dest.writeString(flvUrl);
        dest.writeString(webRtcUrl);
        dest.writeInt(userCount);
        dest.writeLong(huid);
        dest.writeString(husername);
        dest.writeString(havatar);
        dest.writeString(htitle);
        dest.writeInt(isBooked);
        dest.writeLong(liveId);
        dest.writeInt(state);
        dest.writeLong(zid);
        dest.writeInt(screenDirection);
        dest.writeString(cover);
        dest.writeTypedList(details);
        dest.writeInt(paddleSupport);
        dest.writeLong(preStartTm);
        dest.writeString(previewDesc);
        dest.writeString(brief);
        dest.writeString(depositAgreementTitle);
        dest.writeString(depositAgreementUrl);
        // Writes the class name and then the object, or a null marker, which readParcelable in the
        // constructor expects.
        dest.writeParcelable(resources, flags);
        dest.writeParcelable(mainPushItem, flags);
        dest.writeInt(itemCount);
        dest.writeByte((byte) (priceStyle ? 1 : 0));
        dest.writeInt(giftSwitch);
        dest.writeTypedList(chat);
        dest.writeInt(switchState);
        dest.writeInt(payType);
        // Writes 1 or 0 so the reader knows whether the nine lianmai values follow; when lianmai
        // is null, nothing else is written for it.
        dest.writeByte((byte) (lianmai != null ? 1 : 0));
        if (lianmai != null) {
            dest.writeInt(lianmai.state);
            dest.writeLong(lianmai.liveId);
            dest.writeLong(lianmai.sessionId);
            dest.writeInt(lianmai.type);
            dest.writeInt(lianmai.screenOrientation);
            dest.writeString(lianmai.rtmpUrl);
            dest.writeString(lianmai.flvUrl);
            dest.writeString(lianmai.hlsUrl);
            dest.writeString(lianmai.username);
        }
    }

    // region 按用途取值（与上面按服务端字段名的取值同源）

    public long getId() {
        // getId and getAuctionId both return asid, which is the session id, not liveId.
        return asid;
    }

    public long getAuctionId() {
        return asid;
    }

    public long getRoomId() {
        return liveId;
    }

    public String getTitle() {
        return asTitle;
    }

    public String getDescription() {
        return brief;
    }

    public long getSellerId() {
        return huid;
    }

    public String getUsername() {
        return husername;
    }

    public String getAvatar() {
        return havatar;
    }

    public String getCraftsmanTitle() {
        return htitle;
    }

    public long getCurrentItemId() {
        return currentIid;
    }

    public long getStartTime() {
        return starttm;
    }

    /**
     * Same field as getState; the purpose names do not convert any value.
     */
    public int getStatus() {
        return state;
    }

    public int getBookState() {
        return isBooked;
    }

    /**
     * Writes isBooked, so getIsBooked sees the new value too.
     */
    public void setBookState(int bookState) {
        this.isBooked = bookState;
    }

    public int getZooCount() {
        return userCount;
    }

    /**
     * Writes userCount, so getUserCount sees the new value too.
     */
    public void setZooCount(int zooCount) {
        this.userCount = zooCount;
    }

    public String getWebrtcUrl() {
        return webRtcUrl;
    }

    /**
     * getItems, getAuctionList and getDetails return the same list reference.
     */
    public List<AuctionLiveAuctionDetailItemBean> getItems() {
        return details;
    }

    public List<AuctionLiveAuctionDetailItemBean> getAuctionList() {
        return details;
    }

    public LiveImageNoticeBean getImageNotice() {
        return resources;
    }

    public List<QuickCommentBean> getQuickComments() {
        return chat;
    }

    public boolean isGiftOn() {
        return isGiftSwitch();
    }

    public int getSwitchState() {
        return switchState;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * 连麦状态，按直播间推送的 Lianmai 格式给出，没有连麦时为 null
     */
    public LiveProto.Lianmai getLianmai() {
        // No co-host data, whether absent from the JSON or written as absent in the parcel, gives
        // null rather than an empty message.
        if (lianmai == null) {
            return null;
        }
        // Builds a new immutable message on each call. Null strings become "" because protobuf
        // builder setters throw NullPointerException on null; for example, an flvUrl of null gives
        // a pull URL whose flvUrl is "".
        return LiveProto.Lianmai.newBuilder()
                .setState(lianmai.state)
                .setLiveId(lianmai.liveId)
                .setSessionId(lianmai.sessionId)
                .setType(lianmai.type)
                .setScreenOrientation(lianmai.screenOrientation)
                .setPullUrl(LiveProto.LiveUrlPush.newBuilder()
                        .setRtmpUrl(lianmai.rtmpUrl == null ? "" : lianmai.rtmpUrl)
                        .setFlvUrl(lianmai.flvUrl == null ? "" : lianmai.flvUrl)
                        .setHlsUrl(lianmai.hlsUrl == null ? "" : lianmai.hlsUrl))
                .setUser(LiveProto.LianmaiUser.newBuilder()
                        .setUsername(lianmai.username == null ? "" : lianmai.username))
                .build();
    }

    /**
     * Plain holder filled by Gson from the "lianmai" object. It has no accessors and is not
     * Parcelable; the outer class reads and writes its fields directly.
     */
    public static class LianmaiData {
        @SerializedName("state")
        private int state;
        @SerializedName("liveId")
        private long liveId;
        @SerializedName("sessionId")
        private long sessionId;
        @SerializedName("type")
        private int type;
        @SerializedName("screenOrientation")
        private int screenOrientation;
        @SerializedName("rtmpUrl")
        private String rtmpUrl;
        @SerializedName("flvUrl")
        private String flvUrl;
        @SerializedName("hlsUrl")
        private String hlsUrl;
        @SerializedName("username")
        private String username;
    }

    // endregion
}
