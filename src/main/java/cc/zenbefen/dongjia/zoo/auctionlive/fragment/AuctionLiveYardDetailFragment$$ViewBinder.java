/*
 * Binds the goods list, the detail web view and the arrow image into the detail fragment, and
 * nulls all three on unbind.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardDetailFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardDetailFragment>  implements butterknife.ButterKnife.ViewBinder<T>{
  public AuctionLiveYardDetailFragment$$ViewBinder() {
  }

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its own description if the layout lacks that id, so binding stops at
    // the first missing view.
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
