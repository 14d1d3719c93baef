/*
 * Receives push-service callbacks and acts on them. A new device token is saved and registered
 * with the server, and arriving notifications are only logged. Data messages become local
 * notifications, and clicks open BootActivity. On each message path, the message's extra JSON is
 * parsed into a PushMessage, and buildDownloadIntent turns its type and target into a routing URI
 * on a BootActivity intent. That intent is either started directly or wrapped in a PendingIntent
 * for the notification.
 */
package cc.zenbefen.dongjia.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.BootActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.log.agent.LogAgent;
import cc.zenbefen.dongjia.message.api.MessageClient;
import cc.zenbefen.dongjia.model2.PushMessage;
import cc.zenbefen.dongjia.push.PushCallback;
import cc.zenbefen.dongjia.push.message.PushMessage2;

import com.google.gson.Gson;

import java.util.Random;

public class PushMessageProcessor implements PushCallback {
    private static final String TAG = "PushMessageProcesser";
    //路由跳转使用的scheme地址
    public static final String SCHEME_URL = "myapp://app.example";
    /**
     * Used by createPendingIntent and the notification builders; the callbacks' own context
     * arguments are used everywhere else.
     */
    private Context context;

    public PushMessageProcessor(Context context) {
        this.context = context;
    }

    @Override
    public void onTokenReceived(Context context, String token) {
        // The token is stored before registration, and the registration response goes to
        // consumeResponse, which does nothing with it.
        DebugLog.debug(TAG, "jiguang registerID:" + token);
        AppConfig.setDeviceToken(context, token);
        MessageClient.create(null)
                .registerDeviceToken(result -> consumeResponse(result));
    }

    @Override
    public void onNotificationArrived(Context context, PushMessage2 pushMessage2) {
        // Only logs the receipt; no notification is built on this path.
        Log.d(TAG, "onMessage");
        reportPushMessage(context, pushMessage2);
    }

    @Override
    public void onNotificationClicked(Context context, PushMessage2 pushMessage2) {
        openMessageActivity(context, pushMessage2);
    }

    @Override
    public void onMessageReceived(Context context, PushMessage2 pushMessage2) {
        showNotification(context, pushMessage2);
    }

    /**
     * 点击推送后打开对应页面
     */
    private void openMessageActivity(Context context, PushMessage2 pushMessage2) {
        // If the extra JSON parses to null, buildDownloadIntent returns null and nothing is
        // started.
        PushMessage pushBean = new Gson().fromJson(pushMessage2.getExtra(), PushMessage.class);
        Intent intent = buildDownloadIntent(context, pushMessage2, pushBean);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 展示到通知栏
     */
    private void showNotification(Context context, PushMessage2 pushMessage2) {
        PushMessage pushBean = new Gson().fromJson(pushMessage2.getExtra(), PushMessage.class);
        // Receipt is logged before the null check, so it is recorded even when no notification
        // follows.
        LogAgent.PushLogger.INSTANCE.logReceivePush(context, pushMessage2.getNotificationId(), pushMessage2.getMessageId(), 1);
        if (shouldSkip(pushBean)) {
            return;
        }
        String title = pushBean.getTitle();
        String content = pushBean.getText();
        Intent intent = buildDownloadIntent(context, pushMessage2, pushBean);
        PendingIntent pendingIntent = createPendingIntent(intent, pushBean);
        // A null PendingIntent, from a null bean or intent, means no notification is posted.
        if (pendingIntent != null) {
            showSimpleNotification(pendingIntent, title, content);
        }
    }

    private boolean shouldSkip(PushMessage pushBean) {
        return pushBean == null;
    }

    private Intent buildDownloadIntent(Context context, PushMessage2 pushMessage2, PushMessage pushBean) {
        if (pushBean == null) {
            return null;
        }
        Uri.Builder uriBuilder = Uri.parse(SCHEME_URL).buildUpon();
        uriBuilder = uriBuilder.appendPath("download");
        uriBuilder = uriBuilder.appendQueryParameter("notificationType", "notify");
        uriBuilder = uriBuilder.appendQueryParameter("pushMessageId", pushMessage2.getMessageId());
        uriBuilder = uriBuilder.appendQueryParameter("notificationId", pushMessage2.getNotificationId());
        uriBuilder = uriBuilder.appendQueryParameter("directOnly", String.valueOf(true));
        // Branches are tried in order. n and p copy pushtype and pushaddr, r and rr send djtype 30
        // with an empty djaddr, and a sends 51. login, then any pushtype of 0, add nothing; login
        // is checked first, so it never gets routing parameters whatever its pushtype. Every other
        // type copies pushtype and pushaddr. Example: _tp r ends the query with
        // directOnly=true&djtype=30&djaddr=.
        if (pushBean.get_tp().equals("n")) {
            uriBuilder = uriBuilder.appendQueryParameter("djtype", String.valueOf(pushBean.getPushtype()));
            uriBuilder = uriBuilder.appendQueryParameter("djaddr", pushBean.getPushaddr());
        } else if (pushBean.get_tp().equals("r") || pushBean.get_tp().equals("rr")) {
            uriBuilder = uriBuilder.appendQueryParameter("djtype", String.valueOf(30));
            uriBuilder = uriBuilder.appendQueryParameter("djaddr", "");
        } else if (pushBean.get_tp().equals("a")) {
            uriBuilder = uriBuilder.appendQueryParameter("djtype", String.valueOf(51));
            uriBuilder = uriBuilder.appendQueryParameter("djaddr", "");
        } else if (pushBean.get_tp().equals("p")) {
            uriBuilder = uriBuilder.appendQueryParameter("djtype", String.valueOf(pushBean.getPushtype()));
            uriBuilder = uriBuilder.appendQueryParameter("djaddr", String.valueOf(pushBean.getPushaddr()));
        } else if (pushBean.get_tp().equals("login")) {
            //不附加跳转参数
        } else if (pushBean.getPushtype() == 0) {
            //不附加跳转参数
        } else {
            uriBuilder = uriBuilder.appendQueryParameter("djtype", String.valueOf(pushBean.getPushtype()));
            uriBuilder = uriBuilder.appendQueryParameter("djaddr", pushBean.getPushaddr());
        }

        Intent intent = new Intent(context, BootActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a context that may
        // not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uriBuilder.build());
        return intent;
    }

    private PendingIntent createPendingIntent(final Intent intent, PushMessage pushBean) {
        if (intent == null || pushBean == null) {
            return null;
        }
        PendingIntent pendingIntent;
        // n, r and rr use request code 0 with FLAG_UPDATE_CURRENT, so a later intent equal in
        // target and data updates the existing PendingIntent. Other types get a random request
        // code and FLAG_ONE_SHOT, so each can fire only once.
        if ("n".equals(pushBean.get_tp()) || "r".equals(pushBean.get_tp()) || "rr".equals(pushBean.get_tp())) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        return pendingIntent;
    }

    /**
     * 展示通知
     *
     * @param pendingIntent 点击打开的Intent
     * @param title         标题
     * @param content       内容
     */
    private void showSimpleNotification(PendingIntent pendingIntent, String title, String content) {
        // Each notification gets a random id, so new ones appear beside earlier ones rather than
        // replacing them.
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later the notification appears only if a channel with this id has
        // been created.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "market_channel");
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setSmallIcon(R.drawable.icon_notify);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        mBuilder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(title);
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        mNotifyMgr.notify(new Random().nextInt(), mBuilder.build());
    }

    /**
     * Posts a notification with the given bitmap as its large icon, the default sound and public
     * lock-screen visibility; with no PendingIntent it returns without posting.
     */
    private void showBigPictureNotification(String title,
                                            String content,
                                            PendingIntent pendingIntent,
                                            final Bitmap bitmap) {
        if (pendingIntent == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_notify)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setTicker(content)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setVisibility(Notification.VISIBILITY_PUBLIC);


        Notification notification = builder.build();
        notificationManager.notify(new Random().nextInt(), notification);
    }

    private void loadImageThenNotify(final String title,
                                     final String content,
                                     final PendingIntent pendingIntent,
                                     final String pageId) {
        // Appends the page id as an already-encoded path segment of the file server URL; the same
        // id is also the downloader's second argument.
        final String fileUrl = Uri.parse(ServerUrls.fileServerUrl).buildUpon().appendEncodedPath(pageId).build().toString();
        FileDownloader.create()
                .download(fileUrl,
                        pageId,
                        new FileDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(final String path) {
                                // The bitmap is decoded from the downloaded file's path inside the
                                // success callback, then posted through
                                // showBigPictureNotification.
                                Bitmap bitmap = BitmapFactory.decodeFile(path);

                                showBigPictureNotification(title,
                                        content,
                                        pendingIntent,
                                        bitmap);
                            }

                            @Override
                            public void onProgress(long current, long total) {

                            }

                            @Override
                            public void onFailure(String error) {
                                //图片加载失败不展示普通通知栏
                            }
                        });
    }

    /**
     * Receives the token registration result and ignores it.
     */
    private static void consumeResponse(Result2 result) {
    }

    /**
     * 记录app收到了推送信息
     */
    private void reportPushMessage(Context context, PushMessage2 pushMessage) {
        // Logs with the same arguments, including the constant 1, that showNotification uses.
        LogAgent.PushLogger.INSTANCE.logReceivePush(context, pushMessage.getNotificationId(), pushMessage.getMessageId(), 1);
    }
}
