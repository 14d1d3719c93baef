/*
 * Shows a titled screen with a back button that closes it. onCreate inflates the auth-account
 * layout, binds views and runs initViews. It then wraps mTitleLayout in a TitleBarHolder titled
 * with the account-security string. The holder's back click is reported to GrowingIO and then
 * finishes the activity.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AuthAccountActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_auth_account);
        bindViews();
        initViews();

        // The title bar needs the bound mTitleLayout, so this comes after bindViews.
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.settings_account_security))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

    }

    private void initViews() {
    }

    private void setWeixinAuthEnabled(boolean isChecked) {
    }

    private void setPhoneAuthEnabled(boolean isChecked) {

    }

    private void setSmsAuthEnabled(boolean isChecked) {
    }
}
