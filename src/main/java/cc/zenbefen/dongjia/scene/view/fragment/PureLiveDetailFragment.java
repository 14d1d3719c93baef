/*
 * Shows the live detail page in a child WebViewFragment. The page's URL comes from the
 * PureLiveViewModel of the fragment tagged "PureLiveFragment" and is set again on every successful
 * result. Failed results are ignored. If that fragment is not found, no URL is ever set.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.utils.RouterWebCallback;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.web.view.fragment.WebViewFragment;

public class PureLiveDetailFragment extends BaseFragment {

    /**
     * Created in bindListeners; the result observer writes its URL, so it must exist before a
     * successful result is delivered.
     */
    private WebViewFragment webFragment;

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        if (getActivity() == null) {
            return;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("PureLiveFragment");
        if (fragment != null) {
            // Scoped to the found fragment, so this page shares its live data instead of loading
            // its own.
            PureLiveViewModel viewModel = new ViewModelProvider(fragment).get(PureLiveViewModel.class);
            viewModel.pureLiveResult.observe(this, new NonNullObserver<Result2<PureLiveBean>>() {

                @Override
                public void onValue(Result2<PureLiveBean> pureLiveBeanResult2) {
                    if (pureLiveBeanResult2.success) {
                        webFragment.setUrl(pureLiveBeanResult2.data.getPicConUrl());
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_pure_live_detail;
    }

    @Override
    protected void bindListeners() {
        webFragment = WebViewFragment.newInstance();
        // Page callbacks go through RouterWebCallback for the host activity.
        webFragment.setListener(RouterWebCallback.of(getHostActivity()));
        FragmentUtils.addFragment(getChildFragmentManager(), R.id.fragmentContainer, webFragment, false, "WebViewFragment");
    }

    @Override
    protected void initViews(View view) {

    }
}
