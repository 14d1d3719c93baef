/*
 * Shows one home page tab as a transparent web view and reports through TabListViewModel whether
 * the page is scrolled to the top, keyed by the tab's pagerIndex. The page load is handed to a
 * WebViewManagerX child fragment created for the view, and each resume sets the tracking page id
 * from the url and sends a view event.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.viewmodel.TabListViewModel;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.web.view.fragment.WebViewManagerX;
import cc.zenbefen.dongjia.widget.ScrollObservableWebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class HomePageWebViewFragment extends BaseFragmentX {

    private ScrollObservableWebView webView;

    private TabListViewModel viewModel;

    private int pagerIndex;
    private String url;

    /**
     * Stores the index and url as arguments under the same keys initArguments reads.
     */
    public static HomePageWebViewFragment newInstance(int pagerIndex, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("pagerIndex", pagerIndex);
        bundle.putString("url", url);
        HomePageWebViewFragment target = new HomePageWebViewFragment();
        target.setArguments(bundle);
        return target;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // Only a non-null savedInstanceState assigns these fields; otherwise pagerIndex stays 0
        // and url stays null.
        if (null != savedInstanceState) {
            pagerIndex = savedInstanceState.getInt("pagerIndex");
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        viewModel = provider.get(TabListViewModel.class);
    }

    @Override
    protected void bindViewModel(ViewModelProvider provider) {
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
    }

    @Override
    protected void onViewReady() {
        // A transparent colour plus alpha 0 makes the web view transparent, so the page behind it shows
        // through.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.getBackground().setAlpha(0);

        webView.setOnScrollChangeListener(this::onScrollChanged);

        // A null or empty url skips creating the manager, leaving a blank transparent view.
        if (!TextUtils.isEmpty(url)) {
            WebViewManagerX webViewManagerX = WebViewManagerX.newInstance(webView);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            FragmentTransaction added = transaction.add(webViewManagerX, "WebViewManagerX");
            VdsAgent.onFragmentTransactionAdd(transaction, webViewManagerX, "WebViewManagerX", added);
            // The manager is committed as a headless child fragment before requestUrl is called on
            // it.
            added.commit();
            webViewManagerX.requestUrl(url);
        }
    }

    /**
     * t is the new vertical offset: t of 0 reports true for this tab and 120 reports false. The
     * null check covers scrolls before initViewModel has run.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (null != viewModel) viewModel.setTabChecked(pagerIndex, t <= 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // String concatenation turns a null url into "activity_null".
        EventTracker.setPageId("activity_"+url);
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_webview;
    }
}
