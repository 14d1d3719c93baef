package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Banner;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.model.Search;

import java.util.List;

/**
 * 首页刷新
 */
public class HomeRefreshResponse extends BaseResponse {

    public HomeData res;

    public class Recommend {
        public String bid;
        public String type;
        public String title;
        public String pic;
        public String addr;
    }

    /**
     * An inner class like Recommend, so creating one needs a HomeRefreshResponse instance.
     */
    public class HomeData {
        public List<Banner> banner;
        public List<Recommend> recommend;
        /**
         * feeds uses the greendao Goods entity, not the model Goods.
         */
        public List<Goods> feeds;
        public Search search;
    }
}
