/*
 * Shows a status layout in its error state with a login prompt; tapping it starts a login
 * requirement whose follow-up action is empty.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 首页加载Fragment
 */

public class HomePageLoadingFragment extends BaseFragmentX {

    private StatusLayout statusLayout;

    public static HomePageLoadingFragment newInstance() {
        return new HomePageLoadingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_loading;
    }

    @Override
    protected void initViews(View view) {
        statusLayout = view.findViewById(R.id.statusLayout);
        statusLayout.setErrorMessage("请登陆");
        statusLayout.setErrorClickListener(this::onRetryClicked);
        statusLayout.setStatus(2);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
    }

    private void onRetryClicked(View view) {
        // Reports the tap to the GrowingIO SDK before handling it.
        VdsAgent.lambdaOnClick(view);
        // Nothing runs after login; doNothing only fills the required callback.
        LoginGuard.create(getHostActivity())
                .requireLogin(HomePageLoadingFragment::doNothing);
    }

    private static void doNothing() {}

}
