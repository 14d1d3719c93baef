/*
 * Static helpers that send goods-detail analytics through EventTracker; most build one event with
 * a page name and optional properties and send it at once. Only trackItemView changes the page id,
 * so every other method leaves in place whatever page id was last set.
 */
package cc.zenbefen.dongjia.goods.tracking;

import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class GoodsTracker {
    /**
     * Item-type codes; trackRecommendItemTypeClick compares its itemType argument only with
     * TYPE_ITEM.
     */
    public static final int TYPE_ITEM = 5;
    public static final int TYPE_BARGAIN = 3;
    public static final int TYPE_SHARE = 2;

    /**
     * Bargain items get the page id bargain_item_<id> and no suid property; other items get
     * item_<id> and send roseUid as suid. For example isBargain false with id 42 sets item_42.
     */
    public static void trackItemView(boolean isBargain, long id, long roseUid) {
        if (isBargain) {
            EventTracker.setPageId("bargain_item_" + id);
            EventTracker.create().setPageName("view").send();
        } else {
            EventTracker.setPageId("item_" + id);
            EventTracker.create().setPageName("view")
                    .addProperty("suid", roseUid)
                    .send();
        }
    }

    public static void trackShareClick(boolean withLock) {
        EventTracker.create().setPageName("share")
                .addProperty("is_craftsman_locked", withLock)
                .send();
    }

    public static void trackBottomShopClick() {
        EventTracker.create().setPageName("bottom_shop").send();
    }

    public static void trackChatClick() {
        EventTracker.create().setPageName("click").addProperty("position", "chat").send();
    }

    /**
     * hasCoupon is sent as 1 or 0, not as a boolean.
     */
    public static void trackBuyClick(boolean hasCoupon) {
        EventTracker.create().setPageName("click").addProperty("position", "buy").addProperty("is_show_coupon", hasCoupon ? 1 : 0).send();
    }

    public static void trackAddToCartClick() {
        EventTracker.create().setPageName("click_add_shopping_cart").send();
    }

    public static void trackBargainBuyClick() {
        EventTracker.create().setPageName("click").addProperty("position", "bargain_buy").send();
    }

    public static void trackBottomCollectClick() {
        EventTracker.create().setPageName("bottom_collect").send();
    }

    public static void trackReturnClick() {
        EventTracker.create().setPageName("return").send();
    }

    public static void trackStopVideo() {
        EventTracker.create().setPageName("stop_video").send();
    }

    public static void trackPlayVideo() {
        EventTracker.create().setPageName("play_video").send();
    }

    public static void trackGoodDetail(GoodDetailBean good) {
    }

    public static void trackFirstCommentClick() {
        EventTracker.create().setPageName("click_first_comment").send();
    }

    public static void trackAllCommentClick() {
        EventTracker.create().setPageName("click_all_comment").send();
    }

    public static void trackCraftsmanCardClick() {
        EventTracker.create().setPageName("craftsman_card").send();
    }

    public static void trackFollowClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("position", "follow");
        EventTracker.create().setPageName("click").addProperties(params).send();
    }

    public static void trackServicePromiseClick() {
        EventTracker.create().setPageName("service_promise").send();
    }

    /**
     * item_type is fixed at the string "1" here, while trackRecommendItemTypeClick sends the
     * integer 2 or 3.
     */
    public static void trackRecommendItemClick(long itemId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("component_type", "recommend_item");
        params.put("item_id", itemId);
        params.put("child_pos", position);
        params.put("item_type", "1");
        EventTracker.create().setPageName("click").addProperties(params).send();
    }

    public static void trackRecommendItemTypeClick(long itemId, int position, int itemType) {
        Map<String, Object> params = new HashMap<>();
        params.put("component_type", "recommend_item");
        params.put("item_id", itemId);
        params.put("child_pos", position);
        // Only TYPE_ITEM (5) maps to item_type 2; any other code, such as TYPE_BARGAIN (3), maps
        // to 3.
        if (itemType == GoodsTracker.TYPE_ITEM) {
            params.put("item_type", 2);
        } else {
            params.put("item_type", 3);
        }
        EventTracker.create().setPageName("click").addProperties(params).send();
    }
}
