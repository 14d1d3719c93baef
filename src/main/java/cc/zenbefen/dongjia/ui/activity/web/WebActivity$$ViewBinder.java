/*
 * Binds the three views of WebActivity's layout to its fields and clears them again. bind looks up
 * each view in the source by id, casts it to the field's type and stores it, while unbind sets the
 * same three fields back to null.
 */
package cc.zenbefen.dongjia.ui.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so the layout must hold all three ids with views of matching
        // classes or binding fails here.
        target.titleLayout = ((TitleLayout)finder.castView((View)finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'"));
        target.ptrFrameLayout = ((PtrFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'"));
        target.webView = ((CustomWebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'"));
    }

    @Override public void unbind(T target) {
        target.titleLayout = null;
        target.ptrFrameLayout = null;
        target.webView = null;
    }
}
