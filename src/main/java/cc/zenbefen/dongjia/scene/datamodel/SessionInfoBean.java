/*
 * Session summary for a lot, combining fields from the server with two fields the client attaches
 * later. Gson skips transient fields, so fromSessionList and currentSession are never read from
 * JSON and start as false and null after each parse.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拍品所在场次的概要（v4/session/detail/brief）：场次是否已结束、是否展示场次入口、场次下的拍品。
 * fromSessionList 和 currentSession 由客户端设置，不来自服务端。
 */
public class SessionInfoBean {

    @SerializedName("sessionId")
    private long sessionId;

    @SerializedName("ended")
    private boolean ended;

    @SerializedName("showEntry")
    private boolean showEntry;

    @SerializedName("sessions")
    private List<SessionItem> sessions;

    private transient boolean fromSessionList;

    /**
     * setCurrentSession accepts any SessionItem, including null, and nothing here checks that the
     * item belongs to sessions.
     */
    private transient SessionItem currentSession;

    public long getSessionId() {
        return sessionId;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean getShowEntry() {
        return showEntry;
    }

    public List<SessionItem> getSessions() {
        return sessions;
    }

    public boolean isFromSessionList() {
        return fromSessionList;
    }

    public void setFromSessionList(boolean fromSessionList) {
        this.fromSessionList = fromSessionList;
    }

    public SessionItem getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(SessionItem currentSession) {
        this.currentSession = currentSession;
    }

    /**
     * 场次下的一件拍品
     */
    public static class SessionItem {

        @SerializedName("itemId")
        private long itemId;

        @SerializedName("price")
        private long price;

        @SerializedName("status")
        private int status;

        public long getItemId() {
            return itemId;
        }

        public long getPrice() {
            return price;
        }

        /**
         * price and status can be overwritten after parsing, while itemId has no setter and stays
         * fixed as the lot's identity.
         */
        public void setPrice(long price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
