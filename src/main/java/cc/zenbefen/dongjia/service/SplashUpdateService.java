package cc.zenbefen.dongjia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.manager.SplashTool;
import cc.zenbefen.dongjia.model2.SplashInfo;
import cc.zenbefen.dongjia.network.ImageApi;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.SplashApi;
import cc.zenbefen.dongjia.network.response.SplashInfoResponse;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Fetches splash candidates. The first one that differs from both the current and the stored next
 * splash has its image saved as NEXT_SPLASH_FILE in the cache dir and its info saved under
 * "key_next_splash".
 */
public class SplashUpdateService extends Service {
    private static final String NEXT_SPLASH_FILE = "next_splash";

    private Notification notification;
    private NotificationManager notificationManager;

    public static final String SERVICE_NAME_KEY = "cc.zenbefen.app.service.SplashUpdateService";
    public static final String ACTION_REQUEST_PROCESSED = "cc.zenbefen.app.REQUEST_PROCESSED";
    private LocalBroadcastManager broadcastManager;
    private static PowerManager.WakeLock wakeLock;
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The wake lock is held until the request ends, and again by a download thread until it ends.
        acquireWakeLock(this);
        HashMap<String, String> params = RequestParams.create();
        // Without a logged in user nothing is requested.
        if (UserManager.getInstance().getUser() != null) {
            SplashApi.api.getSplash(RequestParams.build(params), new retrofit.Callback() {
                @Override
                public void success(Object response, Response response2) {
                    releaseWakeLock();
                    handleSplashResponse((SplashInfoResponse) response, response2);
                }

                public void handleSplashResponse(SplashInfoResponse splashInfoResponse, Response response2) {
                    if (splashInfoResponse.res != null) {
                        List<SplashInfo> splashInfos = splashInfoResponse.res;
                        SplashInfo currentSplash = SplashTool.getCurrentSplashInfo();
                        SplashInfo nextSplash = SplashTool.getNextSplashInfo();
                        // Only lists of one or two entries are used, and the first new entry wins.
                        // Longer lists are ignored.
                        if (splashInfos.size() == 1) {
                            if (isNewSplash(splashInfos.get(0), currentSplash, nextSplash)) {
                                // The info is saved once the image has been written in the
                                // background.
                                downloadSplash(splashInfos.get(0).pic, splashInfos.get(0));
                            }
                        } else if (splashInfos.size() == 2) {
                            if (isNewSplash(splashInfos.get(0), currentSplash, nextSplash)) {
                                downloadSplash(splashInfos.get(0).pic, splashInfos.get(0));
                            } else if (isNewSplash(splashInfos.get(1), currentSplash, nextSplash)) {
                                downloadSplash(splashInfos.get(1).pic, splashInfos.get(1));
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    releaseWakeLock();
                }
            });
        } else {
            releaseWakeLock();
        }
    }

    private boolean isNewSplash(SplashInfo toCheck, SplashInfo currentSplash, SplashInfo nextSplash) {
        // A null slot counts as no match. For example, current bid "x", next null, candidate "y"
        // gives true.
        return (currentSplash == null || !currentSplash.bid.equals(toCheck.bid)) && (nextSplash == null || !nextSplash.bid.equals(toCheck.bid));
    }

    private void downloadSplash(final String url, final SplashInfo splash) {
        // An empty url skips the download thread.
        if (!url.equals("")) {
            acquireWakeLock(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The download runs on its own thread. The body must be a TypedByteArray,
                        // or the cast throws and the catch swallows it.
                        TypedByteArray imageData = (TypedByteArray) ImageApi.api.download(url).getBody();
                        Bitmap cover = BitmapFactory.decodeByteArray(imageData.getBytes(), 0, imageData.getBytes().length);
                        litesuits.common.utils.BitmapUtil.saveBitmap(cover, new File(getCacheDir(), NEXT_SPLASH_FILE));
                        saveNextSplash(splash);
                    } catch (Exception e) {
                    } finally {
                        // The release is posted to the main thread, where onStart acquires the
                        // lock, so both touch the static field on one thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                releaseWakeLock();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private void saveNextSplash(SplashInfo splash) {
        SharedPreferences.Editor editor = ZenbeFenApplication.prefs.edit();
        editor.putString("key_next_splash", new Gson().toJson(splash));
        editor.commit();
    }

    private void onSplashSynced() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
    }

    public static void acquireWakeLock(Context context) {
        // The lock is static and checked for null, so repeated starts hold one lock rather than
        // several.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.cnblogs.download.OfflineService");
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            // Clearing the field lets the next acquireWakeLock create and acquire a fresh lock.
            wakeLock = null;
        }
    }
}
