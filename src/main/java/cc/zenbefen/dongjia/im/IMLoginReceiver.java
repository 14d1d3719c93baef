/*
 * On each broadcast, initializes the SystemConfigSp singleton with the application context, then
 * calls ChatNavigator.start with the receiving context.
 */
package cc.zenbefen.dongjia.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivazo.tt.db.sp.SystemConfigSp;

public class IMLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SystemConfigSp.getInstance().init(context.getApplicationContext());
        ChatNavigator.start(context);
    }
}
