/*
 * Binds the detail fragment's webView field to the CustomWebView with id webView in a source view,
 * and sets it back to null on unbind.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.CustomWebView;

public class LiveYardDetailFragment$$ViewBinder<T extends LiveYardDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the source has no view with id webView.
        target.webView = (CustomWebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}
