/*
 * Connects the encyclopedia screens to the host app in two ways: it opens a URL in WebActivity,
 * and it reports tracking events through EventTracker. Each tracking call builds a fresh event,
 * gives it a fixed page name, adds its properties and sends it at once, so no state is kept
 * between calls.
 */
package cc.zenbefen.dongjia.hanfu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.hanfu.activity.WebActivity;
import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * 汉服百科与宿主应用的衔接: 打开网页与统计
 */
public class HanfuHelper {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // A context that is not an Activity has no task to start into, so NEW_TASK is added; when
        // started from an Activity, the page joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param page 页面编号, event 事件编号, data 附加的 JSON 文本
     */
    public static void trackEvent(Activity activity, int page, int event, String data) {
        // Sent as "hanfu_event", with the page number, the event number and the JSON text in the
        // properties "page", "event" and "data".
        EventTracker.create()
                .setPageName("hanfu_event")
                .addProperty("page", page)
                .addProperty("event", event)
                .addProperty("data", data)
                .send();
    }

    public static void trackPage(Activity activity, int page) {
        EventTracker.create()
                .setPageName("hanfu_page")
                .addProperty("page", page)
                .send();
    }

    /**
     * Records which screen closed by its simple class name; for example, a WebActivity instance
     * sends "WebActivity" as "screen".
     */
    public static void onClose(Activity activity) {
        EventTracker.create()
                .setPageName("hanfu_close")
                .addProperty("screen", activity.getClass().getSimpleName())
                .send();
    }
}
