/*
 * Hosts the media picker screen. bindData sets up the licence with the application and then
 * fetches MediaPickerViewModel; initViews inflates the layout, lets that view model read the
 * launching Intent, and puts a MediaListFragment into the container. bindData must run before
 * initViews, because initViews uses the view model that bindData stores.
 */
package cc.zenbefen.dongjia.lib.mediacenter.view;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.mediacenter.R;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.mediacenter.common.LicenceInitializer;
import cc.zenbefen.dongjia.lib.mediacenter.e.MediaPickerViewModel;
import cc.zenbefen.dongjia.lib.mediacenter.view.fragment.MediaListFragment;

/**
 * 媒体资源展示界面
 */
public class MediaCenterActivity extends BaseActivity {

    private MediaPickerViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider vp) {
        LicenceInitializer.setupLicence(getApplication());
        viewModel = vp.get(MediaPickerViewModel.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.media_center_activity_media_center);
        viewModel.parseIntent(getIntent());
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.container, new MediaListFragment(), false, "MediaListFragment");
    }

    @Override
    protected void initViewEvents() {

    }


}
