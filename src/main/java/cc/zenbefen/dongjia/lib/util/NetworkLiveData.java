/*
 * Process-wide LiveData of the active network. getInstance lazily creates one instance bound to
 * the application context. onActive registers a CONNECTIVITY_ACTION receiver when the first
 * observer becomes active, and onInactive unregisters it when the last one goes. Each broadcast
 * then posts the current active NetworkInfo, and no value is set before the first broadcast
 * arrives.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

/**
 * 网络变化：有观察者时监听系统的网络变化广播，并发出当前的 NetworkInfo（无网络时为 null）。
 */
public class NetworkLiveData extends LiveData<NetworkInfo> {

    private static NetworkLiveData instance;

    private final Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // postValue hands the value to the main thread, and when several posts arrive before
            // it runs, only the latest is delivered.
            postValue(currentNetwork());
        }
    };

    private NetworkLiveData(Context context) {
        // The application context lets the singleton hold no reference to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkLiveData getInstance() {
        if (instance == null) {
            instance = new NetworkLiveData(AppContext.getApplication());
        }
        return instance;
    }

    private NetworkInfo currentNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @Override
    protected void onActive() {
        super.onActive();
        // LiveData alternates onActive and onInactive, so each unregister below matches exactly
        // one registration here.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(receiver);
    }
}
