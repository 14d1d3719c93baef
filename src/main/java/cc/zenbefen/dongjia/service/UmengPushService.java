/*
 * Receives push payloads, turns each into a notification target or a forced logout, and resends
 * the raw intent locally. onMessage parses the body into a UMessage. Plain notifications open the
 * login or main screen. Custom messages are parsed as a Systematic and routed by its tp to fan,
 * praise, comment or system screens through buildPendingIntent and buildSystematicIntent. A system
 * message of type 4 instead logs the user out through redirectToLogin. showNotification posts each
 * result under a random id and posts nothing when no PendingIntent was produced.
 */
package cc.zenbefen.dongjia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.Systematic;
import cc.zenbefen.dongjia.eventbus.CommonEvent;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.manager.BadgeManager;
import cc.zenbefen.dongjia.manager.OrderManager;
import cc.zenbefen.dongjia.model.MsgCustom;
import cc.zenbefen.dongjia.model.SystematicUtil;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.CommentMessageActivity;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.NewFansMessageActivity;
import cc.zenbefen.dongjia.ui.activity.PraiseMessageActivity;
import cc.zenbefen.dongjia.login.view.activity.LoginActivity;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class UmengPushService extends UmengBaseIntentService {

    private static final String TAG = UmengPushService.class.getName();

    public static int defaultFlag = Notification.DEFAULT_SOUND;
    public static final String ACTION_PUSH = "cc.zenbefen.app.push";

    private static PowerManager.WakeLock wakeLock;

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        SharedPreferences settings = ZenbeFenApplication.preferences;
        // The "push" preference defaults to true, so pushes are handled unless the user has
        // switched them off; when it is off the message is dropped before parsing and no local
        // broadcast is sent.
        if (!settings.getBoolean("push", true)) {
            return;
        }
        // Any exception from here on, for example unparseable JSON or a missing field, ends
        // handling silently, so neither the notification nor the broadcast below happens.
        try {
            String message = intent.getStringExtra("body");
            LogUtils.log("msg " + "推送消息:" + message);

            UMessage msg = new UMessage(new JSONObject(message));
            UTrack.getInstance(context).trackMsgClick(msg);

            if (msg.display_type.equals("notification")) {
                // The extra map supplies djtype and djaddr, which reach MainActivity only when a
                // user is logged in at the time the push arrives.
                showNotification(this, msg.title, msg.text, createMainPendingIntent(context, msg.extra.get("djtype"), msg.extra.get("djaddr")));
            } else {
                Systematic systematic = new Gson().fromJson(msg.custom, Systematic.class);
                // a system message of type 4 means the session was invalidated
                boolean isReLogin = systematic == null ? false : systematic.getTp().equals("s")
                        && systematic.getType().intValue() == 4;
                // A relogin returns early, so it skips the normal notification path here and is
                // never broadcast.
                if (isReLogin) {
                    redirectToLogin(context, msg);
                    return;
                } else {
                    showNotification(this, msg.title, msg.text,
                            buildPendingIntent(context, msg.custom));
                }
            }

            // 发送推送通知
            intent.setAction(ACTION_PUSH);
            // The original intent, still carrying the raw body extra, is resent in-process under
            // ACTION_PUSH for receivers registered with LocalBroadcastManager; this is reached
            // only for non-relogin messages.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            LogUtils.log("msg " + "推送消息:" + message);
        } catch (Exception e) {
            // malformed push payloads are ignored
        }
    }

    /**
     * Ends both the app session and the chat session before deciding how to notify. With an
     * activity on screen, the login screen is launched at once from the application context, which
     * needs FLAG_ACTIVITY_NEW_TASK, and the push text is passed as the relogin tip. Existing
     * notifications are cleared and a LOGIN event is posted. Otherwise a notification is shown
     * whose target comes from buildPendingIntent; for tp "s" and type 4 that resolves through
     * SystematicUtil.handleRelogin.
     */
    private void redirectToLogin(Context context, UMessage msg) {
        UserManager.getInstance().logout();
        EMChatManager.getInstance().logout();
        if (BaseActivity.isVisible) {
            Intent loginActivity = new Intent("cc.zenbefen.dongjia.ui.activity.ACTION_LOGIN");
            loginActivity.addCategory(Intent.CATEGORY_DEFAULT);
            loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginActivity.putExtra("is_relogin", true);
            loginActivity.putExtra("relogin_tips", msg.text);
            ZenbeFenApplication.getInstance().startActivity(loginActivity);
            // Removes every notification this app has posted, not only push ones.
            cancelNotifications(ZenbeFenApplication.getInstance());
            EventBus.getDefault().post(CommonEvent.LOGIN);
        } else {
            showNotification(this, msg.title, msg.text, buildPendingIntent(context, msg.custom));
        }
    }

    private static void cancelNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Picks the tap target by login state when the push arrives, not when it is tapped. Request
     * code 0 with FLAG_UPDATE_CURRENT makes these notifications share one PendingIntent per target
     * activity. A newer push therefore overwrites the djtype and djaddr extras that older,
     * still-visible notifications will deliver.
     */
    private PendingIntent createMainPendingIntent(Context context, String type, String addr) {
        PendingIntent pendingIntent = null;
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            pendingIntent = PendingIntent.getActivity(this, 0, loginIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtra("has_notification", true);
            mainIntent.putExtra("djaddr", addr);
            mainIntent.putExtra("djtype", type);
            pendingIntent = PendingIntent.getActivity(this, 0, mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Maps the Systematic tp code to a screen: "f" to new fans, "a" to praise, "r" and "rr" to
     * comments, and "s" to a system-message target. Any other tp returns null, which makes
     * showNotification post nothing.
     */
    private PendingIntent buildPendingIntent(Context context, String custom) {
        PendingIntent pendingIntent = null;
        Systematic systematic = new Gson().fromJson(custom, Systematic.class);
        if (systematic.getTp().equals("f")) {
            Intent intent = new Intent(context, NewFansMessageActivity.class);
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (systematic.getTp().equals("a")) {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(context,
                            PraiseMessageActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (systematic.getTp().equals("r") || systematic.getTp().equals("rr")) {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(context,
                            CommentMessageActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (systematic.getTp().equals("s")) {
            Intent intent = buildSystematicIntent(context, systematic);
            if (intent != null) {
                // System targets carry per-message extras, so a random request code keeps each
                // PendingIntent distinct and FLAG_ONE_SHOT lets it fire once. The other branches
                // share request code 0 because their intents carry no extras.
                pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
        }
        return pendingIntent;
    }

    /**
     * Returns null when the Systematic has no custom payload or has an st code that no case
     * handles. Type 1 is an order event keyed by st from 1 to 16. Besides choosing the target
     * screen, several cases refresh bought or sold order lists, the pending count or order badges
     * immediately, so those updates happen when the push arrives even if the notification is never
     * tapped. Other types are system notices: type 4 goes to the relogin target and the rest to a
     * detail screen built with the parsed MsgCustom.
     */
    private Intent buildSystematicIntent(Context context, Systematic systematic) {
        Intent intent = null;
        if (!StringUtils.isEmpty(systematic.getCustom())) {
            MsgCustom custom = new Gson().fromJson(systematic.getCustom(), MsgCustom.class);
            if (systematic.getType().intValue() == 1) {
                switch (systematic.getSt()) {
                    case 1:
                        intent = SystematicUtil.handlePostalDetail(context, systematic);
                        OrderManager.getInstance().refreshBoughtOrders();
                        break;
                    case 2:
                        intent = SystematicUtil.handleOrderDetail(context, systematic);
                        OrderManager.getInstance().refreshSoldOrders();
                        break;
                    case 3:
                        intent = SystematicUtil.handleOrderDetail(context, systematic);
                        break;
                    case 4:
                        intent = SystematicUtil.handleOrderDetail(context, systematic);
                        break;
                    case 5:
                        intent = SystematicUtil.handleGoodsItemOn(context, systematic);
                        break;
                    case 6:
                        intent = SystematicUtil.handleGoodsItemOff(context, systematic);
                        break;
                    case 7:
                        intent = SystematicUtil.handleRefundDetail(context, systematic);
                        OrderManager.getInstance().refreshBoughtOrders();
                        break;
                    case 8:
                        intent = SystematicUtil.handleRefundDetail(context, systematic);
                        OrderManager.getInstance().refreshBoughtOrders();
                        break;
                    case 9:
                        intent = SystematicUtil.handleRefundDetail(context, systematic);
                        break;
                    case 10:
                        intent = SystematicUtil.handleOrderPayed(context, systematic);
                        OrderManager.getInstance().refreshSoldOrders();
                        BadgeManager.getInstance().getOrderBadges().onOrderPaid();
                        break;
                    case 11:
                        intent = SystematicUtil.handleOrderConfirm(context, systematic);
                        OrderManager.getInstance().refreshSoldOrders();
                        break;
                    case 12:
                        intent = SystematicUtil.handleOrderRefund(context, systematic);
                        OrderManager.getInstance().refreshSoldOrders();
                        OrderManager.getInstance().refreshPendingCount();
                        BadgeManager.getInstance().getOrderBadges().onRefundApplied();
                        break;
                    case 13:
                        intent = SystematicUtil.handleOrderDetail(context, systematic);
                        break;
                    case 14:
                        intent = SystematicUtil.handleOrderNew(context, systematic);
                        OrderManager.getInstance().refreshSoldOrders();
                        OrderManager.getInstance().refreshPendingCount();
                        break;
                    case 15:
                        intent = SystematicUtil.handleOrderNew(context, systematic);
                        OrderManager.getInstance().refreshSoldOrders();
                        break;
                    case 16:
                        intent = SystematicUtil.handleOrderDetail(context, systematic);
                        break;
                    default:
                        intent = null;
                        break;
                }
            } else {
                // the system notification
                if (systematic.getType().intValue() == 4) {
                    intent = SystematicUtil.handleRelogin(context, systematic);
                } else {
                    intent = SystematicUtil.handleNotificationDetail(context, systematic, custom);
                }
            }
        }
        return intent;
    }

    /**
     * Does nothing for a null PendingIntent, which is how unmapped messages are dropped. The
     * notification plays the default sound, uses the app icon as both small and large icon, and
     * cancels itself on tap. JELLY_BEAN and later use build(); older releases use
     * getNotification(). Posting under a random id makes each push add a new entry instead of
     * replacing the previous one.
     */
    private void showNotification(Context context, String title, String tickerText,
                                  PendingIntent pendingIntent) {

        if (pendingIntent == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.app_icon)).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setTicker(tickerText)
                .setAutoCancel(true).setContentTitle(title).setContentText(tickerText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        notificationManager.notify(new Random().nextInt(), notification);
    }
}
