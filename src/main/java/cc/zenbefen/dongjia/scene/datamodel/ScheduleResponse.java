/*
 * Gson DTOs for a schedule reply: one date with a list of time slots, each slot holding a time
 * string and a list of sessions. Each session reuses keys of PreviewSessionDto such as asid,
 * havatar, htitle and starttm, but reports its reminder flag under subscribed and adds desc.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: 日程的返回值模型
 * <p/>
 * 日程数据的Dto
 *
 */
public class ScheduleResponse {

    public static class ScheduleSlot {

        public static class ScheduleLive {

            @SerializedName("asid")
            public long sessionId;

            @SerializedName("title")
            public String title;

            @SerializedName("desc")
            public String desc;

            @SerializedName("subscribed")
            public boolean subscribed;

            @SerializedName("havatar")
            public String avatar;

            @SerializedName("liveId")
            public long liveId;

            @SerializedName("htitle")
            public String subtitle;

            @SerializedName("date")
            public String date;

            @SerializedName("time")
            public String time;

            @SerializedName("starttm")
            public long startTime;

        }

        @SerializedName("time")
        public String time;

        /**
         * The JSON key is preLives, so a reply using any other key leaves this list null.
         */
        @SerializedName("preLives")
        public List<ScheduleLive> previewLives;
    }

    @SerializedName("date")
    public String date;

    @SerializedName("times")
    public List<ScheduleSlot> times;
}
