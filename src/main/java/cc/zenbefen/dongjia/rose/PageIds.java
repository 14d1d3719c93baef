/*
 * String page identifiers, each well under the 100-character limit that TrackerState.setPageId
 * truncates to.
 */
package cc.zenbefen.dongjia.rose;

public class PageIds {
    public static final String INDEX = "index_1";

    public static final String DYNAMIC_AUCTION_INDEX = "dynamic.auction.index";

    // 拍卖动态首页推荐
    public static final String DYNAMIC_AUCTION_INDEX_RECOMMEND = "dynamic.auction.index.recommend";

    public static final String DYNAMIC_LIVE_INDEX = "dynamic.live.index";

    public static final String MARKET_INDEX = "index.market";

    public static final String SEARCH_WORDS = "search.words";

    public static final String SEARCH_LIST = "search.list";

    public static final String MY_ORDERS_EVALUATE_EDIT = "personal.my-orders.evaluate-edit";
}
