/*
 * Gson model of a live replay: the host user, the screen orientation, the list of replay entries
 * and the follow button state. It only exposes getters. Any field missing from the JSON is left
 * null or zero by Gson.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 拍卖直播回放信息
 */
public class AuctionLivePlaybackBean {
    @SerializedName("owner")
    private User owner;
    @SerializedName("orientation")
    private int orientation;// 0 竖屏
    /**
     * Gson leaves this list null when the key is absent, so check for null before iterating.
     */
    @SerializedName("playBacks")
    private List<PlaybackBean> playBacks;
    /**
     * This reuses FollowStatusModel, the same follow button state type used elsewhere.
     */
    @SerializedName("flagInfo")
    private FollowStatusModel flagInfo;

    public User getOwner() {
        return owner;
    }

    public int getOrientation() {
        return orientation;
    }

    public List<PlaybackBean> getPlayBacks() {
        return playBacks;
    }

    public FollowStatusModel getFlagInfo() {
        return flagInfo;
    }

    public static class User {
        @SerializedName("uid")
        private long uid;
        @SerializedName("username")
        private String username;
        @SerializedName("avatarUrl")
        private String avatarUrl;
        /**
         * The count is kept as a string and is not parsed into a number.
         */
        @SerializedName("userCount")
        private String userCount;

        public long getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUserCount() {
            return userCount;
        }
    }
}
