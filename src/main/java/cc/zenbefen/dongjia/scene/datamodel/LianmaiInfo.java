/*
 * Copies one LiveProto.Lianmai message into a plain object: the constructor reads the pull
 * addresses, the live and session ids, the type, the orientation and the user's name, and does not
 * keep the proto itself. The fields can then be changed through setters without touching the
 * message.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cn.privafen.live.proto.LiveProto;

public class LianmaiInfo {

    /**
     * TYPE_SINGLE and TYPE_MULTI name values for type, but the constructor stores the proto's type
     * as given without checking it against them.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    private StringToggle urls;
    private long liveId;
    private long sessionId;
    private int type;
    private boolean horizontal;
    private String username;

    public LianmaiInfo(LiveProto.Lianmai info) {
        this.urls = parseLiveUrls(info.getPullUrl());
        this.liveId = info.getLiveId();
        this.sessionId = info.getSessionId();
        this.type = info.getType();
        // any orientation other than 1 counts as horizontal
        this.horizontal = info.getScreenOrientation() != 1;
        this.username = info.getUser().getUsername();
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Passes the pull addresses in the order RTMP, FLV, HLS; the order of StringToggle's
     * constructor parameters decides which slot each one lands in.
     */
    private StringToggle parseLiveUrls(LiveProto.LiveUrlPush push) {
        return new StringToggle(push.getRtmpUrl(),
            push.getFlvUrl(), push.getHlsUrl());
    }

    public StringToggle getUrls() {
        return urls;
    }

    public void setUrls(StringToggle urls) {
        this.urls = urls;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * getUsername2 is the only reader of the username field.
     */
    public String getUsername2() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

}
