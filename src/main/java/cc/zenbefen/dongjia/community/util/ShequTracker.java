/*
 * Static helpers around EventTracker for the community screens. trackPage sets the page id through
 * EventTracker.setPageId. trackView, trackRequest and the click helpers each send one event whose
 * page name is view, request or click, with the given properties. The nested classes only fix page
 * ids or property names for particular screens.
 */
package cc.zenbefen.dongjia.community.util;

import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class ShequTracker {

    static final String CLICK_TYPE = "click";
    static final String VIEW_TYPE = "view";
    static final String REQUEST_TYPE = "request";

    /**
     * 页面ID
     */
    public static void trackPage(String pageId) {
        EventTracker.setPageId(pageId);
    }

    /**
     * 进入页面
     */
    public static void trackView() {
        EventTracker.create()
                .setPageName(ShequTracker.VIEW_TYPE)
                .send();
    }

    /**
     * 翻页数据请求上报
     */
    public static void trackRequest(String pn) {
        Map<String, Object> property = new HashMap<>();
        // The page number is sent as the string given, under the key pn.
        property.put("pn", pn);
        EventTracker.create()
                .setPageName(ShequTracker.REQUEST_TYPE)
                .addProperties(property)
                .send();
    }

    public static class TopicIndexTracker {
        public static void trackHotIndex() {
            ShequTracker.trackPage("shequ.consume.topic.topic-index.hot");
        }

        public static void trackFollowIndex() {
            ShequTracker.trackPage("shequ.consume.topic.topic-index.follow");
        }

        public static void trackTopicClick(long id, int position) {
            Map<String, Object> property = new HashMap<>();
            property.put("topic_id", id);
            // The position is recorded under pos, alongside topic_id.
            property.put("pos", position);
            EventTracker.create()
                    .setPageName(ShequTracker.CLICK_TYPE)
                    .addProperties(property)
                    .send();
        }
    }

    public static class TopicTracker {
        public static void trackHotTopic(String topicId) {
            // Example: topic id "12" gives "shequ.consume.topic.topic_12.hot". A null id gives
            // "topic_null", since %s formats null as "null".
            ShequTracker.trackPage(String.format("shequ.consume.topic.topic_%s.hot", topicId));
        }

        public static void trackNewTopic(String topicId) {
            ShequTracker.trackPage(String.format("shequ.consume.topic.topic_%s.new", topicId));
        }
    }

    public static class NewProductListTracker {
        public static void trackList() {
            ShequTracker.trackPage("shequ.new_product.list");
        }
    }

    public static class ProductTracker {

        public static void trackNewProduct() {
            ShequTracker.trackPage("new_product");
        }

        public static void trackProductClick(String itemId) {
            Map<String, Object> property = new HashMap<>();
            property.put("item_id", itemId);
            EventTracker.create()
                    .setPageName(ShequTracker.CLICK_TYPE)
                    .addProperties(property)
                    .send();
        }
    }
}
