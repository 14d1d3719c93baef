/*
 * Binds the pull-to-refresh frame and the web view of WebFragment's layout to its fields by id,
 * and nulls them on unbind. Both lookups are required, so the inflated layout must contain
 * refresh_layout and webview with views of matching types.
 */
package cc.zenbefen.dongjia.ui.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.CustomWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ptrFrameLayout = ((PtrFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'"));
        target.webView = ((CustomWebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'"));
    }

    @Override public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.webView = null;
    }
}
