/*
 * Declares a BroadcastReceiver subclass whose onReceive does no work with the context and intent
 * it receives.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *  广播 网络变化
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
