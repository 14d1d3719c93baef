/*
 * Shows the page at a given url inside a web view and reports scrolling to a TabListViewModel. The
 * url and pager index come from the arguments built by newInstance. After the view is set up,
 * initData makes the web view transparent, starts listening for scroll changes, and adds a
 * WebViewManagerX child fragment to load the url. Each scroll event tells the view model whether
 * this pager index is back at the top.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.viewmodel.TabListViewModel;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.web.view.fragment.WebViewManagerX;
import cc.zenbefen.dongjia.widget.ScrollObservableWebView;

public class HomePageWebViewFragment extends BaseFragmentX {

    private ScrollObservableWebView webView;

    private TabListViewModel viewModel;

    /**
     * Identifies this page to the view model in onScrollChanged.
     */
    private int pagerIndex;

    private String url;

    public static HomePageWebViewFragment newInstance(int pagerIndex, String url) {
        Bundle args = new Bundle();
        args.putInt("pagerIndex", pagerIndex);
        args.putString("url", url);
        HomePageWebViewFragment homePageWebViewFragment = new HomePageWebViewFragment();
        homePageWebViewFragment.setArguments(args);
        return homePageWebViewFragment;
    }

    @Override
    protected void readArguments(@Nullable Bundle args) {
        super.readArguments(args);
        if (args != null) {
            pagerIndex = args.getInt("pagerIndex");
            url = args.getString("url");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_webview;
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider viewModelProvider) {
        super.initViewModel(viewModelProvider);
        viewModel = viewModelProvider.get(TabListViewModel.class);
    }

    @Override
    protected void onViewModelProvided(@NonNull ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> HomePageWebViewFragment.this.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));

        // With a null or empty url no manager is attached and the view stays blank.
        if (!TextUtils.isEmpty(this.url)) {
            WebViewManagerX webViewManagerX = WebViewManagerX.newInstance(this.webView);
            this.getChildFragmentManager().beginTransaction().add(webViewManagerX, "WebViewManagerX").commit();
            // The manager is added before the url is requested.
            webViewManagerX.requestUrl(this.url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id is built from the url, e.g. "activity_" followed by the full url.
        EventTracker.setPageId("activity_" + url);
        EventTracker.create().setPageName("view").send();
    }

    private void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (viewModel != null) {
            // Reports true when the view is at or above the top, i.e. scrollY of 0 or less, and
            // false once it has scrolled down.
            viewModel.setTabChecked(pagerIndex, scrollY <= 0);
        }
    }
}
