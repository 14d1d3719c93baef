/*
 * Thin forwarders for the account and forgot-password screens. Each method passes straight to a
 * singleton in the event package's LogHub, PageView or SmsCode, and keeps no state of its own.
 */
package cc.zenbefen.dongjia.log.tracking;

import android.content.Context;

/**
 * Events of the older account screens, sent through the app's LogHub (log.event).
 */
public class LogHub {

    public static class AccountLog {
        public static final AccountLog INSTANCE = new AccountLog();

        public void onForgetPasswordBack(Context context) {
            // Names the event package's LogHub in full because this class is itself called LogHub.
            cc.zenbefen.dongjia.log.event.LogHub.PageView.INSTANCE.trackBack(context);
        }
    }

    public static class ForgetPasswordLog {
        public static final ForgetPasswordLog INSTANCE = new ForgetPasswordLog();

        /**
         * A new visit of the page starts.
         */
        public void newSession() {
            // The same PageView.INSTANCE is also used by the trackers in tracker.event and
            // tracker.page, so whatever start does to it is seen there too.
            cc.zenbefen.dongjia.log.event.LogHub.PageView.INSTANCE.start();
        }

        public void onPageView(Context context) {
            cc.zenbefen.dongjia.log.event.LogHub.PageView.INSTANCE.track(context);
        }

        public void onCodeSent(Context context) {
            cc.zenbefen.dongjia.log.event.LogHub.SmsCode.INSTANCE.onCodeSent(context);
        }
    }
}
