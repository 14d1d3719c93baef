/*
 * Attaches a headless manager fragment for a given web view to a FragmentManager, replacing any
 * earlier one under the same tag. It routes JavaScript prompts to that fragment. setCallback must
 * come before setup, because setup hands the listener held at that moment to the new fragment.
 */
package cc.zenbefen.dongjia.web;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.zenbefen.dongjia.web.view.fragment.WebViewManagerFragment;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

@Deprecated
public class WebViewManager  {
    private static final String TAG = "WebViewManager";
    private static final String FRAGMENT_TAG = "WebViewManagerFragment";

    private FragmentManager fragmentManager;

    private WebViewListener callback;

    public WebViewManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static WebViewManager create(FragmentManager fragmentManager) {
        return new WebViewManager(fragmentManager);
    }

    public WebViewManager setCallback(WebViewListener callback) {
        this.callback = callback;
        return this;
    }

    public void setup(WebView webView) {
        if (webView == null) {
            return;
        }

        Log.d(TAG, "web#setup: ");
        // The fixed tag keeps at most one manager fragment per FragmentManager; the old fragment
        // is removed in the same transaction that adds the new one.
        final WebViewManagerFragment oldFragment = (WebViewManagerFragment) this.fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        final FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (oldFragment != null) {
            Log.d(TAG, "web#setup: remove old one");
            transaction.remove(oldFragment);
        }

        WebViewManagerFragment newFragment = WebViewManagerFragment.newInstance(webView);
        newFragment.setListener(callback);

        // Added without a container, so the fragment has no view of its own.
        transaction.add(newFragment, FRAGMENT_TAG);
        // commitNow applies the change before returning, so a handlePrompt call right after setup
        // finds the new fragment; like any commitNow, it throws if the host's state is already
        // saved.
        transaction.commitNow();
    }

    public boolean handlePrompt(String message, JsPromptResult jsPromptResult) {
        Log.d("test", "onJsPromot");
        Log.d("test", message);
        // The prompt is confirmed before the lookup, so the page's prompt call returns even when
        // no fragment exists, and false is returned in that case.
        jsPromptResult.confirm();

        final WebViewManagerFragment fragment = findFragment();
        if (fragment != null) {
            return fragment.onJsPrompt(message);
        }

        return false;
    }

    private WebViewManagerFragment findFragment() {
        return (WebViewManagerFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    }

}
