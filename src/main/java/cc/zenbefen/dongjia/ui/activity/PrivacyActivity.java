/*
 * Privacy settings screen built on the shared setting-item layout: it shows a single entry,
 * labelled as the blacklist, and opens BlackListActivity when that entry is tapped. Views are
 * bound first in onCreate, then the title bar and the items are set up; the title bar's back
 * action only finishes.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.ui.activity.blacklist.BlackListActivity;
import cc.zenbefen.dongjia.widget.SettingItemView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PrivacyActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.item_change_pwd)
    SettingItemView mItem;
    @Bind(R.id.item_change_phone)
    SettingItemView mItemBlack;
    @Bind(R.id.item_manage_login)
    SettingItemView mAccountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_item);
        bindViews();

        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.settings_privacy)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        // Of the layout's three items, the password and login-management entries are hidden and
        // the phone item is relabelled as the blacklist entry.
        mItem.setVisibility(View.GONE);
        mItemBlack.setItem(getString(R.string.my_blacklist));
        mAccountManager.setVisibility(View.GONE);
    }

    @OnClick(R.id.item_change_phone)
    void blacklist() {
        ActivityRouter.with(this).to(BlackListActivity.class).start();
    }
}
