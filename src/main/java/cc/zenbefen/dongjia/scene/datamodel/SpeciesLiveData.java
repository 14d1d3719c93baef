/*
 * Serializable container for two lists, rooms that are live now and upcoming previews, each
 * exposed through a plain getter and setter.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpeciesLiveData implements Serializable {
    /**
     * 直播中
     */
    private List<LiveRoom> lives;

    /**
     * 预告
     */
    private List<PreLive> pre;

    public List<LiveRoom> getLives() {
        return lives;
    }

    public void setLives(List<LiveRoom> lives) {
        this.lives = lives;
    }

    public List<PreLive> getPre() {
        return pre;
    }

    public void setPre(List<PreLive> pre) {
        this.pre = pre;
    }

    /**
     * PreLive uses public fields under the JSON keys asid, havatar and htitle; date and time are
     * display strings, while starttm is a separate long.
     */
    public static class PreLive {
        @SerializedName("asid")
        public long asId;

        @SerializedName("title")
        public String title;

        @SerializedName("havatar")
        public String hostAvatar;

        @SerializedName("htitle")
        public String hostTitle;

        /**
         * subscribed is false when the JSON omits it.
         */
        @SerializedName("subscribed")
        public boolean subscribed;

        /**
         * 预告日期
         */
        @SerializedName("date")
        public String date;

        /**
         * 直播时间
         */
        @SerializedName("time")
        public String time;

        @SerializedName("starttm")
        public long startTime;
    }
}
