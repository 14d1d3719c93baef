/*
 * Binds the required webView of AuctionGoodsFragment for ButterKnife, casting it to the field's
 * type; unbind clears that field.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionGoodsFragment$$ViewBinder<T extends AuctionGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
