/*
 * Response body holding a list of MainFeed entries. Each entry has one public field per kind of
 * home content: activity, auction, live auction, double goods, goods template, goods, hot
 * craftsman, live, middle text, two recommend lists and share. Nothing here decides which fields
 * an entry fills.
 */
package cc.zenbefen.dongjia.network.response.mianpage;

import cc.zenbefen.dongjia.model.HotCraftsman;
import cc.zenbefen.dongjia.model.NormalAuction;
import cc.zenbefen.dongjia.model.RNRecommend;
import cc.zenbefen.dongjia.model.main.DjActivity;
import cc.zenbefen.dongjia.model.main.DoubleGoods;
import cc.zenbefen.dongjia.model.main.Live;
import cc.zenbefen.dongjia.model.main.LiveAuction;
import cc.zenbefen.dongjia.model.main.MainGoods;
import cc.zenbefen.dongjia.model.main.Share;
import cc.zenbefen.dongjia.model.main.Template;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.HomeRefreshResponse;

import java.util.List;

public class MainFeedResponse extends BaseResponse {

    public List<MainFeed> res;

    /**
     * A non-static inner class, so each MainFeed instance holds a reference to an enclosing
     * MainFeedResponse.
     */
    public class MainFeed {
        public DjActivity activity;

        public NormalAuction auction;

        public LiveAuction auction_live;

        public DoubleGoods double_goods;

        public Template good_template;

        public MainGoods goods;

        public HotCraftsman hotcraftsman;

        public Live live;

        public String middle_text;

        /**
         * recommend and recommends have different element types, so they stay two separate fields.
         */
        public List<HomeRefreshResponse.Recommend> recommend;

        public List<RNRecommend> recommends;

        public Share share;
    }

}
