/*
 * Asks the server once per start whether there is new home content, sending the tm saved after the
 * previous successful answer, or "0" if there is none. When the reply has at least one sign, its
 * tm and first sign are saved. If that sign differs from the one saved before the request, a local
 * ACTION_HAS_NEW broadcast with hasNew=true goes out. A failed request is ignored and leaves the
 * saved values unchanged.
 */
package cc.zenbefen.dongjia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.network.ApiParams;
import cc.zenbefen.dongjia.network.ApiService;
import cc.zenbefen.dongjia.network.response.HasNewResponse;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeHasNewService extends Service {

    public static final String ACTION_HAS_NEW = "cc.zenbefen.app.hasnew";
    private static final String KEY_TM = "key_has_new_tm";
    private static final String KEY_SIGN = "key_has_new_sign";
    private Notification notification;
    private NotificationManager notificationManager;
    private static PowerManager.WakeLock wakeLock;
    private LocalBroadcastManager broadcastManager;
    private static final String KEY_NEXT_SPLASH = "next_splash";
    private Handler handler;

    public static final String SPLASH_SERVICE_ACTION = "cc.zenbefen.app.service.SplashUpdateService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Created once here because the request callback in onStart sends through it.
        broadcastManager = LocalBroadcastManager.getInstance(HomeHasNewService.this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        String tm = ZenbeFenApplication.mPrefrence.getString(KEY_TM, "0");
        // Read before the request, so the comparison in the callback sees the previous sign even
        // though the callback overwrites the stored one first.
        String sign = ZenbeFenApplication.mPrefrence.getString(KEY_SIGN, "");
        HashMap<String, String> mParams = ApiParams.create();
        mParams.put("tm", tm);
        ApiService.api.hasNew(ApiParams.build(mParams), new Callback<HasNewResponse>() {

            @Override
            public void success(HasNewResponse hasNewResponse, Response response) {
                if (hasNewResponse.res != null && !StringUtils.isEmpty(hasNewResponse.res.getSigns())) {
                    ZenbeFenApplication.mPrefrence.edit().putString(KEY_TM, hasNewResponse.res.getTm()).commit();
                    ZenbeFenApplication.mPrefrence.edit().putString(KEY_SIGN, hasNewResponse.res.getSigns().get(0).getSign()).commit();
                    if(!hasNewResponse.res.getSigns().get(0).getSign().equals(sign))
                    {
                        Intent intent = new Intent(ACTION_HAS_NEW);
                        intent.putExtra("hasNew", true);
                        broadcastManager.sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
