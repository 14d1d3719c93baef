/*
 * Runs app start-up setup in onStartCommand on the main thread, then stops itself. It sets up the
 * QbSdk X5 environment, the UserManager and AppInstance, in that order.
 */
package cc.zenbefen.dongjia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.manager.UserManager;

import com.a.a.a.e;
import com.brivazo.tt.app.AppInstance;
import com.brivazo.tt.db.sp.SystemConfigSp;
import com.tencent.smtt.sdk.QbSdk;

public class LaunchInitService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prepare();
        QbSdk.initX5Environment(getApplication(), null);
        initManagers();
        initSdks();
        stopSelf();
        return START_STICKY;
    }

    private void prepare() {
    }

    private void initManagers() {
        UserManager.getInstance().init();
    }

    /**
     * SystemConfigSp is initialised before its login server entry, BASE_URL plus "msg_server", is
     * stored. AppInstance.init runs last, after clientInfo, appVersion and that entry are all in
     * place.
     */
    private void initSdks() {
        AppInstance.clientInfo = AppConfig.IM_CONFIG;
        AppInstance.appVersion = e.j(getApplication());

        SystemConfigSp.getInstance().init(getApplication());
        SystemConfigSp.getInstance().setStrConfig(SystemConfigSp.SysCfgDimension.LOGINSERVER, AppConfig.BASE_URL + "msg_server");

        AppInstance.getInstance().init(getApplication());
    }
}
