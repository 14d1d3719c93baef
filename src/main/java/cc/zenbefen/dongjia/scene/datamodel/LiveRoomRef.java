/*
 * Small reference to a live room, built by its constructor or from a session info through
 * fromRoom; isUnbound tells a plain live from an auction-bound one by asid.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间引用：lid 为直播 id，asid 为拍卖场次 id（0 表示普通直播）
 */
public class LiveRoomRef {
    @SerializedName("lid")
    private long lid;
    @SerializedName("asid")
    private long asid;
    @SerializedName("cover")
    private String cover;

    public long getLid() {
        return lid;
    }

    public long getAsid() {
        return asid;
    }

    public String getCover() {
        return cover;
    }

    public LiveRoomRef(long lid, long asid, String cover) {
        this.lid = lid;
        this.asid = asid;
        this.cover = cover;
    }

    public static LiveRoomRef fromRoom(LiveSessionInfo info) {
        return new LiveRoomRef(info.getLiveId(), info.getSessionId(), info.getCover());
    }

    /**
     * 没有关联拍卖场次的普通直播
     */
    public boolean isUnbound() {
        // Any asid of 0 or below counts as unbound: 0 gives true, 5 gives false.
        return asid <= 0;
    }
}
