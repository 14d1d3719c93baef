/*
 * Turns a web page's request to subscribe to or unsubscribe from an auction reminder into a call
 * on AuctionService, and reports the outcome through AuctionPushCallback. dispatch picks the path
 * from the action code. Subscribing first asks NotificationUtils.requireNotificationEnabledAgain
 * and goes ahead only when it returns true. Both paths parse the id as a long and pass two
 * Callback2 handlers: one reports success with empty data, the other forwards the bundle's
 * "errorMsg" string.
 */
package cc.zenbefen.dongjia.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.Callback2;

public class AuctionPushHelper {

    /**
     * Action codes as the page sends them: "1" subscribes and "2" unsubscribes.
     */
    public static final String ACTION_SUBSCRIBE = "1", ACTION_UNSUBSCRIBE = "2";

    public static void dispatch(Activity context, String action, String auctionId, AuctionPushCallback callback) {
        switch (action) {
            case ACTION_SUBSCRIBE:
                if (NotificationUtils.requireNotificationEnabledAgain(context)) {
                    subscribe(context, auctionId, callback);
                }
                break;
            case ACTION_UNSUBSCRIBE:
                unsubscribe(context, auctionId, callback);
                break;
            // Any other action code is ignored, and no callback method is called.
            default:
                break;
        }
    }

    private static void subscribe(Context context, String auctionId, AuctionPushCallback callback) {
        // A non-numeric id such as "abc" makes Long.valueOf throw. The empty catch swallows it, so
        // neither callback method runs.
        try {
            long longId = Long.valueOf(auctionId);
            ServiceFactory.create(AuctionService.class).setAuctionPush(longId, new Callback2<Bundle>() {
                @Override
                public void callback(Bundle bundle) {
                    callback.onSuccess(auctionId, "");
                }
            }, new Callback2<Bundle>() {
                @Override
                public void callback(Bundle bundle) {
                    callback.onError(auctionId, bundle.getString("errorMsg"));
                }
            });
        } catch (Exception e) {
        }
    }

    private static void unsubscribe(Context context, String auctionId, AuctionPushCallback callback) {
        try {
            long longId = Long.valueOf(auctionId);
            ServiceFactory.create(AuctionService.class).cancelAuctionPush(longId, new Callback2<Bundle>() {
                @Override
                public void callback(Bundle bundle) {
                    callback.onSuccess(auctionId, "");
                }
            }, new Callback2<Bundle>() {
                @Override
                public void callback(Bundle bundle) {
                    callback.onError(auctionId, bundle.getString("errorMsg"));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Receives the id that was passed in. onSuccess always gets "" as data, and onError gets the
     * service's "errorMsg" value, which may be null.
     */
    public interface AuctionPushCallback {
        void onSuccess(String auctionId, String data);
        void onError(String auctionId, String data);
    }
}
