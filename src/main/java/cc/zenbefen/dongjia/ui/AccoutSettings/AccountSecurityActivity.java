/*
 * Shows the account security settings screen. onCreate inflates the settings-item layout, binds
 * views, builds the title bar with a back button that closes the screen, and hides the
 * login-management row. Each row handler checks UserManager's login state. If a user is logged in,
 * it routes to the target screen through ActivityRouter; otherwise it starts the login flow
 * instead.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.ChangePhoneActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AccountSecurityActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.item_manage_login)
    View mAccountManagerView;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_setting_item);
        // mTitleLayout and mAccountManagerView are read right below, so they must be bound by this
        // call first.
        bindViews();

        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.settings_account_security))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO analytics SDK before the screen is
                        // closed.
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        // The row stays bound with its click handler in code but is not shown on this screen.
        mAccountManagerView.setVisibility(View.GONE);
    }

    /**
     * Without a logged-in user there is no account to change, so the tap goes to login instead of
     * opening ModifyPasswordActivity.
     */
    @OnClick(R.id.item_change_pwd)
    public void changePwd() {
        if (UserManager.getInstance().isLogin()) {
            ActivityRouter.with(this)
                    .to(ModifyPasswordActivity.class)
                    .start();
        } else {
            UserManager.getInstance().login(this);
        }
    }

    @OnClick(R.id.item_change_phone)
    public void changePhone() {
        if (UserManager.getInstance().isLogin()) {
            ActivityRouter.with(this)
                    .to(ChangePhoneActivity.class)
                    .start();
        } else {
            UserManager.getInstance().login(this);
        }
    }


    @OnClick(R.id.item_manage_login)
    public void toAuthLoginManager() {
        if (UserManager.getInstance().isLogin()) {
            ActivityRouter.with(this)
                    .to(ChangePhoneActivity.class)
                    .start();
        } else {
            UserManager.getInstance().login(this);
        }
    }
}
