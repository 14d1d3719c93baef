/*
 * Hosts a single fragment under a toolbar title, behind a login interceptor on its route. All
 * content comes from the fragment placed into the container in initViews, so the data and event
 * hooks stay empty.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.view.fragment.CraftUpdateFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/shequ/follow/craftupdate")
public class CraftUpdateActivity extends BaseActivity {
    /**
     * Launches this screen by explicit class from the given context with no extras. A non-activity
     * context would need a new-task flag, which is not added here.
     */
    public static void instance(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CraftUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_follow_draft_update);
        setToolbarTitle("匠人上新");
        // The final false argument is passed on to FragmentSwitcher unchanged.
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(), R.id.container, new CraftUpdateFragment(), false, "DynamicEditFragment");
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }
}
