/*
 * Gson DTOs for the session service reply: a list of upcoming sessions under the key pres and a
 * list of live sessions under lives, each live session carrying its products. Fields are public
 * and mostly renamed from short JSON keys; SceneFeed copies them into its own model types, so this
 * class holds only parsed data.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: 场次服务的返回值
 * <p/>
 * 数据结构
 *
 */
public class SceneResponse {
    public static class PreviewSessionDto {

        /**
         * The keys asid, starttm and liveId are shared with LiveSessionDto, so both kinds of
         * session fill the same id and time fields.
         */
        @SerializedName("asid")
        public long sessionId;

        @SerializedName("title")
        public String title;

        @SerializedName("havatar")
        public String avatar;

        @SerializedName("htitle")
        public String subtitle;

        @SerializedName("sessionRemind")
        public boolean sessionRemind;

        @SerializedName("starttm")
        public long startTime;

        @SerializedName("date")
        public String date;

        @SerializedName("time")
        public String time;

        /**
         * The explicit 0 is the same value a missing key would leave in a long field.
         */
        @SerializedName("liveId")
        public long liveId = 0;
    }

    public static class LiveSessionDto {

        public static class LiveProductDto {

            @SerializedName("iid")
            public long productId;

            @SerializedName("pic")
            public String picture;

            /**
             * Both prices are strings here, unlike the numeric startTime, and are copied to
             * LiveProduct as text.
             */
            @SerializedName("price")
            public String price;

            @SerializedName("currentprice")
            public String currentPrice;

            @SerializedName("starttm")
            public long startTime;

            @SerializedName("state")
            public int state;

            @SerializedName("weight")
            public int weight;
        }

        @SerializedName("asid")
        public long sessionId;

        @SerializedName("title")
        public String title;

        @SerializedName("cover")
        public String cover;

        @SerializedName("alstate")
        public int alState;

        @SerializedName("starttm")
        public long startTime;

        @SerializedName("datetime")
        public String dateTime;

        @SerializedName("zavatar")
        public String avatar;

        @SerializedName("zctf")
        public String ctfCode;

        @SerializedName("zusername")
        public String username;

        @SerializedName("craftsRegion")
        public String craftsRegion;

        @SerializedName("craftsmanUserId")
        public long craftsmanUserId;

        @SerializedName("sessionRemind")
        public boolean sessionRemind;

        @SerializedName("hot")
        public int hot = 0;

        @SerializedName("details")
        public List<LiveSessionDto.LiveProductDto> details;

        @SerializedName("liveId")
        public long liveId = 0;

        @SerializedName("goldMedalImage")
        public String goldMedalImage;
    }

    /**
     * Either list is null when its key is absent; SceneFeed checks both for null and for empty
     * before use.
     */
    @SerializedName("pres")
    public List<PreviewSessionDto> previews;

    @SerializedName("lives")
    public List<LiveSessionDto> lives;
}
