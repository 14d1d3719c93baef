/*
 * Shows the account security screen, whose two rows lead to password change or phone change. Both
 * click handlers share one gate: when UserManager reports account access, ActivityRouter opens the
 * matching screen; otherwise requestAccountAccess is called instead and nothing opens.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseActivity {
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_item);
        // Must follow setContentView so that mTitleLayout is bound before TitleBarHolder wraps it
        // on the next line.
        bindViews();

        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.settings_account_security)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSecurityActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.item_change_pwd)
    public void changePwd(){
        if(UserManager.getInstance().hasAccountAccess()) {
            ActivityRouter.with(this).target(ModifyPasswordActivity.class).start();
        }else{
            // Without access the target screen is not opened here, so a second tap is needed once
            // access is granted.
            UserManager.getInstance().requestAccountAccess(this);
        }
    }

    @OnClick(R.id.item_change_phone)
    public void changePhone(){
        if(UserManager.getInstance().hasAccountAccess()) {
            ActivityRouter.with(this).target(ChangePhoneActivity.class).start();
        }else{
            UserManager.getInstance().requestAccountAccess(this);
        }
    }
}
