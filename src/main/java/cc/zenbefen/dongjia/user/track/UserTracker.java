/*
 * Sends analytics events for the personal center through EventTracker's builder: each method
 * creates an event, sets a page name, adds properties and sends it. View and generic click events
 * use the "view" and "click" names. Recommendation clicks use "click_recommend_item" with an item
 * id, live id or addr, plus position, pvid and recommend type. None of the methods keep state of
 * their own.
 */
package cc.zenbefen.dongjia.user.track;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class UserTracker {

    private final static String VIEW_EVENT = "view";
    private final static String CLICK_EVENT = "click";

    public static void trackPersonalCenterView() {
        // Runs before the view event is built. The id is "personal_center_" plus the session uid,
        // and it is set through a static call rather than on the event.
        EventTracker.setPageId("personal_center_" + UserSession.INSTANCE.getUserInfo().getUid());
        EventTracker.create()
                .setPageName(VIEW_EVENT)
                .send();
    }

    public static void trackOrderClick(Integer order) {
        Map<String, Object> properties = new HashMap<>();
        // String concatenation gives "order_3" for order 3, and "order_null" if order is null.
        properties.put("position", "order_" + order);
        EventTracker.create()
                .setPageName(CLICK_EVENT)
                .addProperties(properties)
                .send();
    }

    public static void trackInviteClick() {
        EventTracker.create()
                .setPageName(CLICK_EVENT)
                .addProperty("position", "invite")
                .send();
    }

    public static void trackItemClick(long itemId, int pos, String pvid, int recommendType) {
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("itemid", itemId)
                .addProperty("pos", pos + 1)
                .addProperty("pvid", pvid)
                .addProperty("recommendType", recommendType)
                .send();
    }

    /**
     * Sends the same event as trackItemClick, but keyed by "liveid" instead of "itemid".
     */
    public static void trackLiveItemClick(long liveId, int pos, String pvid, int recommendType) {
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("liveid", liveId)
                .addProperty("pos", pos + 1)
                .addProperty("pvid", pvid)
                .addProperty("recommendType", recommendType)
                .send();
    }

    public static void trackRecommendItemClick(long itemId, int pos, String pvid, int recommendType) {
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("itemid", itemId)
                .addProperty("pos", pos + 1)
                .addProperty("pvid", pvid)
                .addProperty("recommendType", recommendType)
                .send();
    }

    /**
     * Banner entries carry no pvid, and the banner string goes under "addr".
     */
    public static void trackAddrItemClick(String banner ,int pos, int recommendType){
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("addr", banner)
                .addProperty("pos", pos + 1)
                .addProperty("recommendType", recommendType)
                .send();
    }

    public static void trackAddrRecommendItemClick(String banner, int pos, int type) {
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("addr", banner)
                .addProperty("pos", pos + 1)
                .addProperty("recommendType", type)
                .send();
    }

    /**
     * Sends a generic click with position "poster" and the item id under "iid", a different key
     * from the one the recommendation events use.
     */
    public static void trackPosterClick(long itemId) {
        EventTracker.create()
                .setPageName(CLICK_EVENT)
                .addProperty("position", "poster")
                .addProperty("iid", itemId)
                .send();
    }

}
