/*
 * Wires rv_display, webView and iv_move of AuctionLiveDetailFragment for ButterKnife: each id is
 * looked up as a required view and cast into its field, and unbind nulls all three so the fragment
 * drops its references to released views.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveDetailFragment$$ViewBinder<T extends AuctionLiveDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_display, "field 'rv_display'");
    target.rv_display = finder.castView(view, R.id.rv_display, "field 'rv_display'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
    target.iv_move = finder.castView(view, R.id.iv_move, "field 'iv_move'");
  }

  @Override
  public void unbind(T target) {
    target.rv_display = null;
    target.webView = null;
    target.iv_move = null;
  }
}
