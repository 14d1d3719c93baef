/*
 * Sends analytics events for the quick-register login screen through EventTracker. onViewShown
 * chooses the page id for the dialog or the full screen, then sends a view event. The destroy and
 * click methods set no page id of their own. Every click event is named click, and most name the
 * tapped element under the key x.
 */
package cc.zenbefen.dongjia.login.track;

import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后台埋点
 */
public class LoginTracker {

    private static final String EVENT_VIEW = "view";
    private static final String EVENT_CLICK = "click";
    private static final String EVENT_DESTROY = "destroy";

    /**
     * The property key naming the clicked element. The full-screen login click is the one event
     * that uses position instead.
     */
    private static final String KEY_ELEMENT = "x";

    public static void onViewShown(boolean isDialog) {
        if (isDialog) {
            // The page id is set before the view event is created, so that event is sent under it.
            EventTracker.setPageId("quick_register.dialog");
        } else {
            EventTracker.setPageId("quick_register");
        }
        EventTracker.create().setPageName(EVENT_VIEW).send();
    }

    public static void onDestroyed() {
        EventTracker.create().setPageName(EVENT_DESTROY).send();
    }

    /**
     * A dialog click records x = loginButton. A full-screen click records position =
     * quick_register instead, so the two forms carry different keys.
     */
    public static void trackLoginClick(boolean isDialog) {
        Map<String, Object> params = new HashMap<>();
        if (isDialog) {
            params.put(KEY_ELEMENT, "loginButton");
        } else {
            params.put("position", "quick_register");
        }
        EventTracker.create().setPageName(EVENT_CLICK).addProperties(params).send();
    }

    public static void trackWeixinClick() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ELEMENT, "weixin");
        EventTracker.create().setPageName(EVENT_CLICK).addProperties(params).send();
    }

    public static void trackQqClick() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ELEMENT, "qq");
        EventTracker.create().setPageName(EVENT_CLICK).addProperties(params).send();
    }

    public static void trackWeiboClick() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ELEMENT, "weibo");
        EventTracker.create().setPageName(EVENT_CLICK).addProperties(params).send();
    }

    public static void trackChangeClick() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ELEMENT, "change");
        EventTracker.create().setPageName(EVENT_CLICK).addProperties(params).send();
    }

    public static void trackCloseClick() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ELEMENT, "close");
        EventTracker.create().setPageName(EVENT_CLICK).addProperties(params).send();
    }
}
