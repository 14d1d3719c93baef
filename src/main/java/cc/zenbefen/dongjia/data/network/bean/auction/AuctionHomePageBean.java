/*
 * A Gson model for a paged auction home response: flag and page sit at the top, and items is a
 * list of Cell sections. Each Cell groups themed sessions, banners, recommended lots, recommended
 * sessions, lots about to end and navigation blocks, each as its own list keyed by the JSON names.
 * A list absent from a section stays null rather than empty, so code that renders a section must
 * check each list before iterating.
 */
package cc.zenbefen.dongjia.data.network.bean.auction;

import cc.zenbefen.dongjia.data.network.bean.homepage.BannerBean;
import cc.zenbefen.dongjia.data.network.bean.homepage.BlockBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionHomePageBean {


    /**
     * flag : 2
     * page : 1
     * items : [{"url":"address","title":"专题","themeId":1,"theme":[{"title":"专题","sessionType":1,"time":1540360080000,"state":0,"liveState":1,"offerCount":12,"hot":13,"asid":1,"cover":"address","url":"address"},{"title":"专题","sessionType":1,"time":1540360080000,"state":0,"liveState":1,"offerCount":12,"hot":13,"asid":1,"cover":"address","url":"address"}],"banner":[{"id":1,"type":1,"cover":"address","url":"address","title":"专题"},{"id":1,"type":1,"cover":"address","url":"address","title":"专题"}],"auction_recommend":[{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1},{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1}],"session_recommend":[{"asid":0,"cover":"address","title":"专题","sessionType":0,"time":0,"state":0,"liveState":0,"offerCount":12,"url":"address","hot":1}],"auction_ending":[{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1},{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1}],"module":[{"id":1,"title":"专题","jumpAddr":"address","picAddr":"address"}]}]
     */



    @SerializedName("flag")
    public int flag;
    /**
     * The page number of this response, 1 in the sample, while flag is a separate int code that
     * the sample sets to 2.
     */
    @SerializedName("page")
    public int page;
    /**
     * The sections in response order; this is null if the items key is missing, and an empty JSON
     * array gives an empty list.
     */
    @SerializedName("items")
    public List<Cell> items;

    /**
     * One home page section. Several Java field names differ from their JSON keys, so finding a
     * key means reading the annotations rather than the field names.
     */
    public static class Cell {
        /**
         * url : address
         * title : 专题
         * themeId : 1
         * theme : [{"title":"专题","sessionType":1,"time":1540360080000,"state":0,"liveState":1,"offerCount":12,"hot":13,"asid":1,"cover":"address","url":"address"},{"title":"专题","sessionType":1,"time":1540360080000,"state":0,"liveState":1,"offerCount":12,"hot":13,"asid":1,"cover":"address","url":"address"}]
         * banner : [{"id":1,"type":1,"cover":"address","url":"address","title":"专题"},{"id":1,"type":1,"cover":"address","url":"address","title":"专题"}]
         * auction_recommend : [{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1},{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1}]
         * session_recommend : [{"asid":0,"cover":"address","title":"专题","sessionType":0,"time":0,"state":0,"liveState":0,"offerCount":12,"url":"address","hot":1}]
         * auction_ending : [{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1},{"iid":0,"cover":"address","title":"专题","currentPrice":"1","offerCount":12,"state":0,"auctionType":1}]
         * module : [{"id":1,"title":"专题","jumpAddr":"address","picAddr":"address"}]
         */

        @SerializedName("url")
        public String url;
        @SerializedName("title")
        public String title;
        /**
         * themeId is a long, which fits the numeric id in the sample response.
         */
        @SerializedName("themeId")
        public long themeId;
        /**
         * Themed sessions are built as AuctionThemeBean elements from the theme key, with their
         * time field held as a long.
         */
        @SerializedName("theme")
        public List<AuctionThemeBean> theme;
        @SerializedName("banner")
        public List<BannerBean> banner;
        /**
         * The JSON key auction_recommend lands in recommend; a new field name keeps the mapping,
         * but a changed annotation value breaks it.
         */
        @SerializedName("auction_recommend")
        public List<AuctionRecommendBean> recommend;
        /**
         * The session_recommend key fills session with AuctionSessionBean elements.
         */
        @SerializedName("session_recommend")
        public List<AuctionSessionBean> session;
        /**
         * The auction_ending key fills finishing with AuctionFinishingBean elements.
         */
        @SerializedName("auction_ending")
        public List<AuctionFinishingBean> finishing;
        /**
         * The module key maps to block, a list of BlockBean from the homepage bean package.
         */
        @SerializedName("module")
        public List<BlockBean> block;
    }
}
