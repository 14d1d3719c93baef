/*
 * Starts IMService and binds to it, then hands the service instance to subclasses through the
 * abstract callbacks. getIMService returns null before the connection and after a disconnect.
 */
package com.brivazo.tt.imservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivazo.tt.manager.IMService;

/**
 * 绑定 IMService（同进程），连上后回调 onIMServiceConnected，之后可用 getIMService
 */
public abstract class IMServiceConnector {

    private IMService imService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a LocalBinder from IMService is accepted; any other binder leaves imService
            // null, and onIMServiceConnected is not called.
            if (service instanceof IMService.LocalBinder) {
                imService = ((IMService.LocalBinder) service).getService();
                onIMServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    /**
     * 启动并绑定 IMService；intent 的附加数据会带给服务
     */
    public boolean connect(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClass(context, IMService.class);
        // The service is started as well as bound, so it keeps running after this connector
        // unbinds.
        context.startService(serviceIntent);
        bound = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public void disconnect(Context context) {
        // unbindService is called only if bindService succeeded, but imService is cleared either
        // way. Unbinding here does not trigger onServiceDisconnected.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        imService = null;
    }
}
