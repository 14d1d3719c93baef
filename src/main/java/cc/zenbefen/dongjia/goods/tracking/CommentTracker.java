/*
 * Static helpers that report comment-page analytics through EventTracker: the two view methods
 * first set a page id and then send a view event with the id as bizpara, while the click, sort and
 * request methods send their events without changing the page id.
 */
package cc.zenbefen.dongjia.goods.tracking;

import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class CommentTracker {

    public static void trackCommentView(long itemId) {
        EventTracker.setPageId("comment");
        Map<String, Object> params = new HashMap<>(1);
        params.put("bizpara", itemId);
        EventTracker.create().setPageName("view").addProperties(params).send();
    }

    public static void trackRelatedCommentView(long bizpara) {
        EventTracker.setPageId("related_comment");
        Map<String, Object> params = new HashMap<>(1);
        params.put("bizpara", bizpara);
        EventTracker.create().setPageName("view").addProperties(params).send();
    }

    /**
     * position comes in zero-based and is sent one-based, so index 0 is reported as 1; itemId is
     * sent as a string here, unlike the numeric bizpara in the other methods.
     */
    public static void trackCommentClick(long itemId, long commentId, int position, String pvId) {
        EventTracker.create().setPageName("click")
                .addProperty("bizpara", String.valueOf(itemId))
                .addProperty("itemid", commentId)
                .addProperty("position", position + 1)
                .addProperty("pvid", pvId)
                .send();
    }

    /**
     * sortType 0 is labelled 综合排序 and any other value 时间排序, and the raw number is also sent as
     * sortValue.
     */
    public static void trackCommentSortClick(long itemId, int sortType) {
        String sortName = sortType == 0 ? "综合排序" : "时间排序";
        EventTracker.create().setPageName("click")
                .addProperty("bizpara", itemId)
                .addProperty("sortName", sortName)
                .addProperty("sortValue", sortType)
                .send();
    }

    public static void trackCommentRequest(long itemId, int page) {
        EventTracker.create().setPageName("request")
                .addProperty("bizpara", itemId)
                .addProperty("pn", page)
                .send();
    }
}
