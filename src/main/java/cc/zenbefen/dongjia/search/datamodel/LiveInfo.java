/*
 * Flat bean for one live-room search result. It holds identity, title and cover, the host's name
 * and avatar, the jump target and heat. It also holds the scheduled start time, the nested room
 * bean and three status fields. It has only getters and setters, so no field is derived from
 * another. Nothing here keeps started, state and preStartTime consistent with each other.
 */
package cc.zenbefen.dongjia.search.datamodel;

import cc.zenbefen.dongjia.beans.display.AuctionLiveBean2;

/**
 * 搜索结果中的直播（type 5）：点击按 djType/djAddress 跳转；started 为 true 时显示未开始样式与 preStartTime。
 */
public class LiveInfo {
    /**
     * Room id as a long; getId returns it unchanged.
     */
    private long id;
    private String title;
    private String cover;
    private String craftsmanName;
    private String craftsmanAvatar;
    private int djType;
    private String djAddress;
    /**
     * Stored as a raw long count; any formatting is left to the code that shows it.
     */
    private long hot;
    private long preStartTime;
    /**
     * Room details as the shared display bean; null when the payload omits the room.
     */
    private AuctionLiveBean2 roomInfo;
    private int state;
    private boolean started;
    private boolean specialType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public void setCraftsmanName(String craftsmanName) {
        this.craftsmanName = craftsmanName;
    }

    public String getCraftsmanAvatar() {
        return craftsmanAvatar;
    }

    public void setCraftsmanAvatar(String craftsmanAvatar) {
        this.craftsmanAvatar = craftsmanAvatar;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public String getDjAddress() {
        return djAddress;
    }

    public void setDjAddress(String djAddress) {
        this.djAddress = djAddress;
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

    public AuctionLiveBean2 getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(AuctionLiveBean2 roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isSpecialType() {
        return specialType;
    }

    public void setSpecialType(boolean specialType) {
        this.specialType = specialType;
    }
}
