/*
 * Shows one web page in a WebView built in code, with the URL taken from the fragment arguments.
 * Each time the page reports a title, the title goes to the host activity if that activity
 * implements OnTitleChangedListener; otherwise it is dropped.
 */
package cc.zenbefen.dongjia.hanfu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 网页; 页面标题变化时通知宿主 ({@link OnTitleChangedListener})
 */
public class WebFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * Implemented by the host activity, not registered; the fragment finds it through getActivity.
     */
    public interface OnTitleChangedListener {
        void onTitleChanged(String title);
    }

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Checked on each title; after detach getActivity is null, instanceof then fails,
                // and no call is made.
                if (getActivity() instanceof OnTitleChangedListener) {
                    ((OnTitleChangedListener) getActivity()).onTitleChanged(title);
                }
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        // Without a URL the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
