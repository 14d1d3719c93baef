/*
 * Holds one response for a category live page: a list of live rooms and a list of preview entries.
 * Gson fills each PreLive field from the short JSON key in its SerializedName. SpeciesLiveActivity
 * shows the preview list as a single group row, followed by the rooms as separate rows.
 */
package cc.zenbefen.dongjia.live.sublive.datamodel;

import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpeciesLiveData implements Serializable {

    private List<LiveRoom> lives;// 直播间

    private List<PreLive> pre;// 预展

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
     * One preview entry. startTime and auctionId are read as longs from "starttm" and "asid", and
     * subscribed is read as a JSON boolean.
     */
    public static class PreLive {

        @SerializedName("date")
        public String date;

        @SerializedName("time")
        public String time;

        @SerializedName("starttm")
        public long startTime;

        @SerializedName("htitle")
        public String hostTitle;

        @SerializedName("havatar")
        public String hostAvatar;

        @SerializedName("subscribed")
        public boolean subscribed;

        @SerializedName("title")
        public String title;

        @SerializedName("asid")
        public long auctionId;
    }
}
