package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开页面：指定页面类，或按类型（djtype）和地址，或与用户的聊天。
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, Class<?> target, Bundle extras) {
        startActivity(activity, target, extras);
    }

    public static void launch(Context context, Integer type, String addr) {
        new WebLauncher(context).launch(type, addr);
    }

    /**
     * Opens the chat with the user. The name, avatar and message are shown by the chat page
     * itself, which loads them for the uid.
     */
    public static void startChat(Context context, String uid, String name, String avatar, String message) {
        new WebLauncher(context).openChat(uid);
    }

    /**
     * Opens the chat with the other party of an order.
     */
    public static void openOrderChat(Activity activity, String orderId, String uid) {
        new WebLauncher(activity).openChat(uid);
    }
}
