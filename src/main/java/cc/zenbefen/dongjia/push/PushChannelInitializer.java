/*
 * Sets up push delivery in two steps. On Android 8.0 (API 26) and later it registers two
 * notification channel groups, each holding one channel. It then hands the context, callback and
 * debug flag to the JPushInitializer singleton. The lazily created single instance is the entry
 * point, and init always creates the channels before the push SDK is started. One channel uses
 * default importance with lights and vibration; the other uses minimal importance with both turned
 * off.
 */
package cc.zenbefen.dongjia.push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Arrays;

import cc.zenbefen.dongjia.push.initializer.JPushInitializer;
import cc.zenbefen.dongjia.push.initializer.PushInitializer;

/**
 * The type Push channel initializer.
 */
public final class PushChannelInitializer implements PushInitializer {
    /**
     * The constant IMPORTANT_GROUP_ID.
     */
    public static final String IMPORTANT_GROUP_ID = "important_group";
    /**
     * The constant MARKET_GROUP_ID.
     */
    public static final String MARKET_GROUP_ID    = "market_group";
    /**
     * The constant MARKET_CHANNEL_ID.
     */
    public static final String MARKET_CHANNEL_ID = "market_channel";
    /**
     * The constant IMPORTANT_CHANNEL_ID.
     */
    public static final String IMPORTANT_CHANNEL_ID = "important_channel";
    
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PushChannelInitializer INSTANCE;
    
    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private PushChannelInitializer() {
    }
    
    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static PushChannelInitializer getInstance() {
        // The unsynchronized first check avoids locking on every call once the instance exists;
        // the second check inside the lock stops two threads that both saw null from each building
        // one.
        if (INSTANCE == null) {
            synchronized (PushChannelInitializer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PushChannelInitializer();
                }
            }
        }
        return INSTANCE;
    }
    
    @Override
    public void init(Context context, PushCallback callback, boolean isDebug) {
        createChannels(context);
        // The push SDK is started only after the channel step; on releases before API 26 that step
        // does nothing, so init goes straight to JPush.
        JPushInitializer.getInstance().init(context, callback, isDebug);
    }
    
    private void createChannels(Context context) {
        // NotificationChannel and NotificationChannelGroup exist only from API 26; below that no
        // channels are created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the manager is unavailable, channel setup is skipped without error and init still
            // goes on to JPush.
            if (notificationManager != null) {
                // notification channel groups
                NotificationChannelGroup importantGroup = createChannelGroup(notificationManager, IMPORTANT_GROUP_ID,
                        "订阅消息");
                NotificationChannelGroup marketGroup = createChannelGroup(notificationManager, MARKET_GROUP_ID,
                        "通知消息");
                // Groups are registered before the channels, because each channel refers to its
                // group by id through setGroup.
                notificationManager.createNotificationChannelGroups(Arrays.asList(importantGroup, marketGroup));
                // notification channels
                NotificationChannel importantChannel = createImportantChannel(IMPORTANT_CHANNEL_ID, "私信消息、订单消息等订阅消息推送",
                        IMPORTANT_GROUP_ID);
                NotificationChannel marketChannel = createMarketChannel(MARKET_CHANNEL_ID, "推广活动、促销信息等活动通知", MARKET_GROUP_ID);
                // Creating a channel whose id already exists does not reset settings the user has
                // changed, so repeated init calls do not override user choices.
                notificationManager.createNotificationChannels(Arrays.asList(importantChannel, marketChannel));
            }
        }
    }
    
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannelGroup createChannelGroup(NotificationManager manager, String id, String name) {
        // The manager argument is not used; a group needs only an id and a display name.
        return new NotificationChannelGroup(id, name);
    }
    
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createImportantChannel(String id, String name, String importantGroup) {
        // Default importance: the notification makes sound and appears in the status bar but does
        // not pop up on screen.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        
        channel.setGroup(importantGroup);
        channel.enableLights(true);
        channel.enableVibration(true);
        return channel;
    }
    
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createMarketChannel(String id, String name, String marketGroup) {
        // Minimal importance: the notification appears only in the notification shade, with no
        // sound.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
        
        channel.setGroup(marketGroup);
        channel.enableLights(false);
        channel.enableVibration(false);
        return channel;
    }
}
