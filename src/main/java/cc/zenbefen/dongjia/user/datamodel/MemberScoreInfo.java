/*
 * Holds a member score summary that Gson reads from JSON: five long score values and a list of
 * UserAction entries under the key action. The class does no arithmetic, so totalScore is taken as
 * sent and is not checked against the other parts. Each getter returns the stored value or list as
 * is.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会员分
 */
public class MemberScoreInfo {

    /**
     * All scores are long and stay 0 when their key is missing from the JSON.
     */
    @SerializedName("totalScore")
    private long totalScore;

    @SerializedName("shopScore")
    private long shopScore;

    @SerializedName("basicScore")
    private long basicScore;

    @SerializedName("activeScore")
    private long activeScore;

    @SerializedName("lastScore")
    private long lastScore;

    /**
     * Null, not an empty list, when the JSON has no action key, so callers must check for null
     * before iterating; the getter hands out the same list object, not a copy.
     */
    @SerializedName("action")
    private List<UserAction> action;

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public long getShopScore() {
        return shopScore;
    }

    public void setShopScore(long shopScore) {
        this.shopScore = shopScore;
    }

    public long getBasicScore() {
        return basicScore;
    }

    public void setBasicScore(long basicScore) {
        this.basicScore = basicScore;
    }

    public long getActiveScore() {
        return activeScore;
    }

    public void setActiveScore(long activeScore) {
        this.activeScore = activeScore;
    }

    public long getLastScore() {
        return lastScore;
    }

    public void setLastScore(long lastScore) {
        this.lastScore = lastScore;
    }

    public List<UserAction> getAction() {
        return action;
    }

    public void setAction(List<UserAction> action) {
        this.action = action;
    }

    /**
     * Static, so Gson can create each entry without an enclosing MemberScoreInfo; unlike several
     * other models here it does not implement Serializable.
     */
    public static class UserAction {

        @SerializedName("name")
        private String name;

        @SerializedName("pic")
        private String pic;

        @SerializedName("desc")
        private String desc;

        @SerializedName("extend")
        private String extend;

        /**
         * An int code read from JSON; the class declares no constants for it.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("addr")
        private String addr;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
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
    }
}
