/*
 * Models a schedule response that Gson decodes into three nested levels: a date string, then a
 * list of Time groups, then under each group a list of Pre entries. None of these classes sets an
 * initial value, so a level missing from the JSON leaves its list null and callers must check
 * before iterating.
 */
package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionPreLivingBean {

    @SerializedName("date")
    public String date;
    @SerializedName("times")
    public List<Time> times;

    /**
     * One group keyed by its time string, holding the entries listed for that time.
     */
    public static class Time {

        @SerializedName("time")
        public String time;
        @SerializedName("preLives")
        public List<Pre> preLives;

        /**
         * A single entry whose starttm is a numeric long, while its time and date stay as strings.
         */
        public static class Pre {

            @SerializedName("time")
            public String time;
            @SerializedName("asid")
            public long asid;
            @SerializedName("starttm")
            public long starttm;
            @SerializedName("desc")
            public String desc;
            @SerializedName("date")
            public String date;
            @SerializedName("htitle")
            public String htitle;
            @SerializedName("subscribed")
            public boolean subscribed;
            @SerializedName("title")
            public String title;
            @SerializedName("liveId")
            public long liveId;
            @SerializedName("havatar")
            public String havatar;
        }
    }
}
