/*
 * Home refresh reply. Its res is a HomeData holding banners, recommend entries, greendao feed
 * goods and one Search. getFeeds reduces the feeds to Feed objects that carry only ids.
 */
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

    public class HomeData {
        public List<Banner> banner;
        public List<Recommend> recommend;
        public List<Goods> feeds;
        public Search search;

        /**
         * The feeds as the older home page reads them: each one's post id.
         */
        public List<Feed> getFeeds() {
            // When feeds is null this returns null, not an empty list, so callers must check for
            // null.
            if (feeds == null) {
                return null;
            }
            List<Feed> list = new java.util.ArrayList<>();
            for (Goods goods : feeds) {
                Feed feed = new Feed();
                // Only the pid is copied. A null pid gives a Feed with a null id, and a null
                // element in feeds throws NullPointerException.
                feed.id = goods.getPid();
                list.add(feed);
            }
            return list;
        }
    }

    public static class Feed {
        public String id;
    }
}
