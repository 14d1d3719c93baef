/*
 * Groups events of the older reply list under nested holder classes. Each method builds one event
 * with the rose EventTracker and sends it straight away. Only Pages.PageTracker.init sets a page
 * id, goods.replies; pageShow and pageLoad leave whatever page id is current when they run.
 */
package cc.zenbefen.dongjia.log.tracker;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Events of the older reply list: actions, clicks and the page with its pages of replies.
 */
public class LogHub {

    public static class Actions {
        public static class ActionTracker {
            public static void trackAddToCart(Context context) {
                EventTracker.create().trackClick("add_to_cart").send();
            }
        }
    }

    public static class Events {
        /**
         * This nested class shadows the imported rose EventTracker inside Events, which is why its
         * methods name the rose class in full.
         */
        public static class EventTracker {
            public static void trackBuy(Context context) {
                cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("buy").send();
            }

            public static void trackChatStart(Context context) {
                cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("chat_start").send();
            }

            public static void trackChat(Context context) {
                cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("chat").send();
            }
        }
    }

    public static class Pages {
        public static class PageTracker {
            public static void init() {
                EventTracker.setPageId("goods.replies");
            }

            /**
             * The boxed iid is added as given, so a null id is passed on to addProperty unchanged.
             */
            public static void pageShow(Context context, Long iid) {
                EventTracker.create().trackView().addProperty("iid", iid).send();
            }

            /**
             * The trigger carries both values: for example, page 2 with iid 15 adds iid 15 and
             * page 2.
             */
            public static void pageLoad(Context context, int page, Long iid) {
                EventTracker.create().trackTrigger("page_load").addProperty("iid", iid)
                        .addProperty("page", page).send();
            }
        }
    }
}
