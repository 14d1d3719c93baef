/*
 * Hosts the post editing fragment and hands the launching intent to the draft view model before
 * the fragment uses it.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.PublishDraftViewModel;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.view.fragment.DynamicEditFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/community/dynamic/edit")
public class DynamicEditActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_dynamic_edit);
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(), R.id.container, new DynamicEditFragment(), false, "DynamicEditFragment");
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // The view model comes from this activity's provider. Any fragment that asks the
        // activity-scoped provider for the same class therefore receives this instance, with the
        // intent arguments already loaded.
        PublishDraftViewModel mPublishDraftViewModel = viewModelProvider.get(PublishDraftViewModel.class);
        mPublishDraftViewModel.loadArguments(getIntent());

    }

    @Override
    protected void initViewEvents() {

    }
}
