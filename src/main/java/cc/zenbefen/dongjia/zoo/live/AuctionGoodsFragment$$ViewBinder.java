/*
 * Binds the single web view of AuctionGoodsFragment's layout by the id webView and clears it on
 * unbind; the lookup is required, so a layout without it fails at bind time.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.CustomWebView;

public class AuctionGoodsFragment$$ViewBinder<T extends AuctionGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.webView = ((CustomWebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'"));
    }

    @Override public void unbind(T target) {
        target.webView = null;
    }
}
