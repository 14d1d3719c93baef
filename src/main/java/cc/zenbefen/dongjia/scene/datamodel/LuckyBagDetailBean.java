/*
 * Lucky bag detail parsed by Gson, holding status, two countdowns, the join state and the winner.
 * Setters for status, both countdowns and joined let callers update a loaded copy in place, and
 * several alias getters return the same fields under other names.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间福袋详情
 */
public class LuckyBagDetailBean {
    @SerializedName("id")
    private long id;
    @SerializedName("status")
    private int status;// 1 待开奖，2 已取消，3 已开奖
    @SerializedName("startCountdown")
    private long startCountdown;// 开奖倒计时（秒）
    @SerializedName("endCountdown")
    private long endCountdown;// 开奖结果展示剩余时间（秒）
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("joined")
    private boolean joined;// 是否已参与
    @SerializedName("joinCondition")
    private String joinCondition;// 参与口令
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("awardName")
    private String awardName;
    @SerializedName("rewardCount")
    private int rewardCount;
    /**
     * winnerId, winnerName and avatarUrl have no setter; they change only when a new detail is
     * parsed.
     */
    @SerializedName("winnerId")
    private long winnerId;
    @SerializedName("winnerName")
    private String winnerName;
    @SerializedName("avatarUrl")
    private String avatarUrl;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartCountdown() {
        return startCountdown;
    }

    public void setStartCountdown(long startCountdown) {
        this.startCountdown = startCountdown;
    }

    public long getEndCountdown() {
        return endCountdown;
    }

    public void setEndCountdown(long endCountdown) {
        this.endCountdown = endCountdown;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isJoined() {
        return joined;
    }

    public String getJoinCondition() {
        return joinCondition;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAwardName() {
        return awardName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public long getWinnerId() {
        return winnerId;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Same value as isJoined; setJoined changes both.
     */
    public boolean getJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /**
     * getCountdownTime and getLeftTime both return startCountdown, so setStartCountdown(10) makes
     * both return 10.
     */
    public long getCountdownTime() {
        return startCountdown;
    }

    public long getLeftTime() {
        return startCountdown;
    }

    /**
     * Returns endCountdown, the result display time rather than the draw countdown;
     * setEndCountdown(5) makes it return 5.
     */
    public long getResultLeftTime() {
        return endCountdown;
    }
}
