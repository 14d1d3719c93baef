/*
 * Shows one switch that turns IM notifications on or off, backed by the NOTIFISWITCH entry in
 * SystemConfigSp. onCreate binds the views, wires the title bar's back button and attaches the
 * switch listener, then sets the switch from the stored value. Each toggle writes 1 for on and -1
 * for off, so the stored 0 only ever means the setting was never changed here. The listener is
 * attached before the initial setChecked, so that call also writes a value back whenever it
 * changes the switch's state.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivazo.tt.db.sp.SystemConfigSp;

public class IMNotifiSwitchActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.switch_im_notifi)
    SwitchCompat mSwitchImNotifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_im);
        bindViews();
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.settings_im))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
        mSwitchImNotifi.setOnCheckedChangeListener(pSwitchCheckListener);

        // Any value other than 1 or 0, including the -1 the listener writes, shows the switch as
        // off.
        int s = SystemConfigSp.getInstance().getIntConfig(SystemConfigSp.SysCfgDimension.NOTIFISWITCH);
        // 1 = on, 0 = not set yet (treated as on)
        if(s == 1 || s == 0)
        {
            mSwitchImNotifi.setChecked(true);
        } else
        {
            mSwitchImNotifi.setChecked(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes 1 or -1, never 0, keeping 0 free to mean "not set".
     */
    private SwitchCompat.OnCheckedChangeListener pSwitchCheckListener = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            if (isChecked) {
                SystemConfigSp.getInstance().setIntConfig(SystemConfigSp.SysCfgDimension.NOTIFISWITCH, 1);
            } else {
                SystemConfigSp.getInstance().setIntConfig(SystemConfigSp.SysCfgDimension.NOTIFISWITCH, -1);
            }
        }

    };


}
