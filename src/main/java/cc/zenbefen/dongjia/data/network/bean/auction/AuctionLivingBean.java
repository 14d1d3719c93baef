/*
 * A Gson model for the live auction listing. pres holds upcoming sessions, and lives holds
 * sessions with their lots nested as Detail entries. Each entry carries time both as display
 * strings (datetime, or time and date) and as a long starttm, so ordering can use starttm without
 * parsing text.
 */
package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionLivingBean {

    @SerializedName("pres")
    public List<Pre> pres;
    /**
     * Either list is null when its key is missing from the response, so both need a check before
     * iterating.
     */
    @SerializedName("lives")
    public List<Live> lives;

    public static class Live {

        @SerializedName("datetime")
        public String datetime;
        @SerializedName("title")
        public String title;
        @SerializedName("alstate")
        public int alstate;
        @SerializedName("starttm")
        public long starttm;
        @SerializedName("cover")
        public String cover;
        @SerializedName("zctf")
        public String zctf;
        @SerializedName("asid")
        public long asid;
        @SerializedName("zavatar")
        public String zavatar;
        @SerializedName("zusername")
        public String zusername;
        /**
         * The lots of this live session; this is null if the details key is absent.
         */
        @SerializedName("details")
        public List<Detail> details;

        public static class Detail {

            @SerializedName("pic")
            public String pic;
            /**
             * price and currentprice are strings, so callers parse them before comparing or doing
             * arithmetic.
             */
            @SerializedName("price")
            public String price;
            @SerializedName("currentprice")
            public String currentprice;
            @SerializedName("starttm")
            public long starttm;
            @SerializedName("weight")
            public int weight;
            @SerializedName("state")
            public int state;
            /**
             * A long lot id, matching the long iid used by the other auction beans.
             */
            @SerializedName("iid")
            public long iid;
        }
    }

    public static class Pre {
        @SerializedName("time")
        public String time;
        @SerializedName("date")
        public String date;
        @SerializedName("title")
        public String title;
        @SerializedName("htitle")
        public String htitle;
        @SerializedName("asid")
        public long asid;
        @SerializedName("starttm")
        public long starttm;
        @SerializedName("havatar")
        public String havatar;
        /**
         * A primitive boolean, so an absent subscribed key reads as false.
         */
        @SerializedName("subscribed")
        public boolean subscribed;
    }

}
