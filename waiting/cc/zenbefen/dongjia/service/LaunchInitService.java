package cc.zenbefen.dongjia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.manager.UserManager;

import com.a.a.a.e;
import com.brivazo.tt.DB.sp.SystemConfigSp;
import com.brivazo.tt.d.g;
import com.brivazo.tt.imservice.b.d_2;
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

    private void initSdks() {
        d_2.a = AppConfig.IM_CONFIG;
        d_2.b = e.j(getApplication());

        SystemConfigSp.a().a(getApplication());
        SystemConfigSp.a().a(SystemConfigSp.SysCfgDimension.LOGINSERVER, AppConfig.BASE_URL + "msg_server");

        g.a(getApplication());
    }
}
