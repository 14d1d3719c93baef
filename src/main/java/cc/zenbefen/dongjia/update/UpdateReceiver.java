/*
 * Receives broadcasts and only reports each one to VdsAgent, doing nothing else with it.
 */
package cc.zenbefen.dongjia.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class UpdateReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this,context,intent);
    }
}
