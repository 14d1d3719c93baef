/*
 * Sends analytics events through EventTracker, using the event name as the page name. LogAgent is
 * one shared instance whose logEvent joins an event with optional tags into a single
 * underscore-separated name. EventLogger builds on it with helpers that attach property maps for
 * push, exit, switch-back and clipboard deeplink events. AppLifecycleLogger, StartPicLogger and
 * PushLogger extend EventLogger, each exposing a static instance and short methods that send fixed
 * event names through logCustomEvent.
 */
package cc.zenbefen.dongjia.log.agent;

import android.content.Context;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class LogAgent {
    public static final String TAG = "LogAgent";
    private static final LogAgent INSTANCE = new LogAgent();

    public static LogAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns true, so the result does not tell whether sending succeeded.
     */
    public boolean logEvent(String event, String... tags) {
        String eventName = buildEventName(event, tags);
        EventTracker.create().setPageName(eventName).send();
        return true;
    }

    /**
     * Example: event "push" with tags "a" and "b" becomes "push_a_b". When EmptyUtils.isEmpty3
     * treats the tags or their joined text as empty, the event comes back unchanged.
     */
    public static String buildEventName(String event, String... tags) {
        boolean tagEmpty = EmptyUtils.isEmpty3(tags);
        if (!tagEmpty) {
            String tag = joinParams(tags);
            if (!EmptyUtils.isEmpty3(tag)) {
                event = event + "_" + tag;
            }
        }
        return event;
    }

    /**
     * A separator goes only between entries already in sb, so an empty first entry leaves no
     * leading underscore: joinParams("", "b") gives "b". Null entries are appended as the text
     * "null", so joinParams("a", null) gives "a_null".
     */
    public static String joinParams(String... params) {
        if (!EmptyUtils.isEmpty3(params)) {
            StringBuilder sb = new StringBuilder();
            for (String param : params) {
                if (sb.length() > 0) {
                    sb.append("_");
                }
                sb.append(param);
            }

            return sb.toString();
        }

        return "";
    }

    /**
     * Returns EventTracker's page id, which serves as the session id here.
     */
    public String getSessionId() {
        return EventTracker.getPageId();
    }

    public static class EventLogger {

        public static final String EVENT_START = "start";
        public static final String EVENT_EXIT = "exit";
        public static final String EVENT_START_PIC = "start_pic";
        public static final String EVENT_PUSH = "push";
        static final String EVENT_VIEW = "view";
        /**
         * Holds the same text as EVENT_EXIT, so logExitWithType and AppLifecycleLogger.logExit
         * both send the page name "exit", the former with exitType and exitTime properties.
         */
        static final String EVENT_EXIT_ALT = "exit";
        static final String EVENT_CLICK = "click";
        static final String EVENT_RECEIVE_PUSH = "receive_push";
        static final String EVENT_CLICK_PUSH = "click_push";
        static final String EVENT_CLICK_RECOMMEND = "click_recommend";
        public static final String EVENT_CLIPBOARD_DEEPLINK = "clipboard_deeplink";
        public static final String EVENT_WAKE_DEEPLINK = "wake_deeplink";

        /**
         * Delegates to the shared LogAgent, so every subclass helper reaches buildEventName
         * through this one path.
         */
        public boolean logCustomEvent(String event, String... tags) {
            return LogAgent.getInstance().logEvent(event, tags);
        }

        /**
         * Sends a view event marked with switchBack set to true rather than a separate event name.
         */
        public void logSwitchBack(Context context) {
            Map<String, Object> map = new HashMap<>();
            map.put("switchBack", true);
            EventTracker.create().setPageName(EVENT_VIEW)
                    .addProperties(map)
                    .send();
        }

        public void logExitWithType(Context context, String exitType, long exitTime) {
            Map<String, Object> map = new HashMap<>();
            map.put("exitType", exitType);
            map.put("exitTime", exitTime);
            EventTracker.create().setPageName(EVENT_EXIT_ALT)
                    .addProperties(map)
                    .send();
        }

        public void logClick(Context context) {
            EventTracker.create().setPageName(EVENT_CLICK).send();
        }

        /**
         * msg_id is added only when non-null, while push_id is stored even when null, which
         * HashMap permits; source carries the type argument unchanged.
         */
        public void logReceivePush(Context context, Object pushId, String msgId, int type) {
            Map<String, Object> map = new HashMap<>();
            map.put("push_id", pushId);
            map.put("source", type);
            if (msgId != null) {
                map.put("msg_id", msgId);
            }

            EventTracker.create().setPageName(EVENT_RECEIVE_PUSH)
                    .addProperties(map)
                    .send();
        }

        /**
         * Builds the same properties as logReceivePush but sends them under the click_push name.
         */
        public void logClickPush(Context context, Object pushId, String msgId, int type) {
            Map<String, Object> map = new HashMap<>();
            map.put("push_id", pushId);
            map.put("source", type);
            if (msgId != null) {
                map.put("msg_id", msgId);
            }
            EventTracker.create().setPageName(EVENT_CLICK_PUSH)
                    .addProperties(map)
                    .send();
        }

        /**
         * 剪切板打开App
         */
        public void logClipboardDeeplink(Context context, int djType, String djAddr, String ad, String dpChannel, String signature) {
            // Every value goes in as given, including nulls, since HashMap accepts null values.
            Map<String, Object> map = new HashMap<>();
            map.put("djtype", djType);
            map.put("djaddr", djAddr);
            map.put("ad", ad);
            map.put("dpchannel", dpChannel);
            map.put("signature", signature);

            EventTracker.create().setPageName(EVENT_CLIPBOARD_DEEPLINK)
                    .addProperties(map)
                    .send();
        }
    }


    public static class AppLifecycleLogger extends EventLogger {
        public static String REASON_BACK = "back";
        public static String REASON_CRASH = "crash";
        public static String REASON_KILL = "kill";

        public static AppLifecycleLogger INSTANCE = new AppLifecycleLogger();

        public void logStart() {
            logCustomEvent(EVENT_START);
        }

        public void logExit() {
            logCustomEvent(EVENT_EXIT);
        }
    }

    public static class StartPicLogger extends EventLogger {
        public static StartPicLogger INSTANCE = new StartPicLogger();

        public void logStartPic() {
            logCustomEvent(EVENT_START_PIC);
        }
    }

    public static class PushLogger extends EventLogger {
        public static final int TYPE_PUSH = 1;
        public static final int TYPE_LOCAL = 3;

        public static PushLogger INSTANCE = new PushLogger();

        /**
         * Example: logPush("open") sends "push_open"; an action that EmptyUtils.isEmpty3 treats as
         * empty sends plain "push".
         */
        public void logPush(String action) {
            logCustomEvent(EVENT_PUSH, action);
        }
    }
}
