/*
 * Wraps a feed as the list res of MainFeed entries. Each entry is a bag of nullable slots, one per
 * kind of content: auction, goods, activity, recommends, good_template, double_goods,
 * auction_live, middle_text, share, live and hotCraftsman. Nothing here requires that only one
 * slot be filled or that any be filled, so a consumer has to check each getter for null before
 * use. Every accessor returns or stores the given reference as is.
 */
package cc.zenbefen.dongjia.model.main;

import cc.zenbefen.dongjia.model.HotCraftsman;
import cc.zenbefen.dongjia.model.NormalAuction;
import cc.zenbefen.dongjia.model.RNRecommend;

import java.util.List;

public class MainFeedModel {

    /**
     * Null until set; getRes hands back this same list object, so changes made through it show up
     * here.
     */
    private List<MainFeed> res;

    /**
     * Static nested class, so a MainFeed can be created without an enclosing MainFeedModel
     * instance.
     */
    public static class MainFeed {
        private NormalAuction auction;

        private MainGoods goods;

        private DjActivity activity;

        /**
         * One of two list slots, so a single entry can carry several recommendations.
         */
        private List<RNRecommend> recommends;

        private Template good_template;

        /**
         * A list, so one entry can hold several DoubleGoods at once.
         */
        private List<DoubleGoods> double_goods;

        private LiveAuction auction_live;

        private String middle_text;

        private Share share;

        private Live live;

        private HotCraftsman hotCraftsman; //达人馆

        public Share getShare() {
            return share;
        }

        public void setShare(Share share) {
            this.share = share;
        }

        public NormalAuction getAuction() {
            return auction;
        }

        public void setAuction(NormalAuction auction) {
            this.auction = auction;
        }

        public MainGoods getGoods() {
            return goods;
        }

        public void setGoods(MainGoods goods) {
            this.goods = goods;
        }

        public List<RNRecommend> getRecommends() {
            return recommends;
        }

        public void setRecommends(List<RNRecommend> recommends) {
            this.recommends = recommends;
        }

        public Template getGood_template() {
            return good_template;
        }

        public void setGood_template(Template good_template) {
            this.good_template = good_template;
        }

        public DjActivity getActivity() {
            return activity;
        }

        public void setActivity(DjActivity activity) {
            this.activity = activity;
        }

        public List<DoubleGoods> getDouble_goods() {
            return double_goods;
        }

        public void setDouble_goods(List<DoubleGoods> double_goods) {
            this.double_goods = double_goods;
        }

        public String getMiddle_text() {
            return middle_text;
        }

        public void setMiddle_text(String middle_text) {
            this.middle_text = middle_text;
        }

        public LiveAuction getAuction_live() {
            return auction_live;
        }

        public void setAuction_live(LiveAuction auction_live) {
            this.auction_live = auction_live;
        }

        public Live getLive() {
            return live;
        }

        public void setLive(Live live) {
            this.live = live;
        }

        public HotCraftsman getHotCraftsman() {
            return hotCraftsman;
        }

        public void setHotCraftsman(HotCraftsman hotCraftsman) {
            this.hotCraftsman = hotCraftsman;
        }
    }


    public List<MainFeed> getRes() {
        return res;
    }

    public void setRes(List<MainFeed> res) {
        this.res = res;
    }
}
