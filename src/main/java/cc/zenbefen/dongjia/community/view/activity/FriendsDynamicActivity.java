/*
 * Shows a single fragment of recommended posts under a toolbar title. With no route declared, it
 * is opened through the static instance helper. The data and event hooks are left empty.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.view.fragment.FriendsDynamicFragment;

public class FriendsDynamicActivity extends BaseActivity {
    /**
     * Builds an explicit intent with no extras and starts this screen from the given context.
     */
    public static void instance(Context context){
        Intent intent = new Intent();
        intent.setClass(context, FriendsDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_follow_draft_update);
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(), R.id.container, new FriendsDynamicFragment(), false, "DynamicEditFragment");
        setToolbarTitle("动态推荐");
    }

    /**
     * Only defers to the base behaviour; the new intent is not stored with setIntent, so getIntent
     * keeps returning the first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }
}
