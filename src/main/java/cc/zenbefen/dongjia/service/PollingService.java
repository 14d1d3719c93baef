package cc.zenbefen.dongjia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenbefen.dongjia.manager.BadgeManager;
import cc.zenbefen.dongjia.network.MsgApi;
import cc.zenbefen.dongjia.network.OrderApi;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.response.MsgCountResponse;
import cc.zenbefen.dongjia.network.response.OrderRedResponse;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each start fetches message counts and order badge counts. The message total is broadcast to this
 * app, and the order counts go into BadgeManager. Request failures are ignored.
 */
public class PollingService extends Service {

    private Notification notification;
    private NotificationManager notificationManager;

    public static final String SERVICE_NAME_KEY = "cc.zenbefen.app.service.PollingService";
    public static final String ACTION_REQUEST_PROCESSED = "cc.zenbefen.app.REQUEST_PROCESSED";
    private LocalBroadcastManager broadcastManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // A local broadcast reaches only receivers registered in this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Both requests go out on every start. Nothing here stops the service.
        HashMap<String, String> params = RequestParams.create();
        params.put("tp", "2");
        MsgApi.api.getCount(RequestParams.build(params), new retrofit.Callback() {
            @Override
            public void success(Object response, Response response2) {
                handleMsgCount((MsgCountResponse) response, response2);
            }

            public void handleMsgCount(MsgCountResponse msgCountResponse, Response response2) {
                if (msgCountResponse != null && msgCountResponse.res != null) {
                    Intent intent = new Intent(ACTION_REQUEST_PROCESSED);
                    // The three counts are parsed and summed into a decimal string, e.g. "1", "2",
                    // "3" gives "6". A null or non-numeric field throws NumberFormatException
                    // inside this callback.
                    intent.putExtra("msg", String.valueOf(Integer.valueOf(msgCountResponse.res.f) + Integer.valueOf(msgCountResponse.res.c) + Integer.valueOf(msgCountResponse.res.r)));
                    broadcastManager.sendBroadcast(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

        OrderApi.getRedCounts(
                new retrofit.Callback() {
                    @Override
                    public void success(Object response, Response response2) {
                        handleOrderRed((OrderRedResponse) response, response2);
                    }

                    public void handleOrderRed(OrderRedResponse orderRedResponse, Response response2) {
                        if (orderRedResponse != null && orderRedResponse.res != null) {
                            Intent intent = new Intent(ACTION_REQUEST_PROCESSED);
                            int refundCount = Integer.valueOf(orderRedResponse.res.refund);
                            int returnCount = Integer.valueOf(orderRedResponse.res.returns);
                            int payCount = Integer.valueOf(orderRedResponse.res.unshiped);
                            // The after-sale badge is refunds plus returns, e.g. 2 + 1 gives 3.
                            BadgeManager.getInstance().getCounts().setAfterSaleCount(refundCount + returnCount);
                            BadgeManager.getInstance().getCounts().setUnshippedCount(payCount);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
    }

}
