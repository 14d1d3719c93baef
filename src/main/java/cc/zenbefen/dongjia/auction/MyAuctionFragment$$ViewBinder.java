/*
 * Binds the auction RecyclerView from the given source into a MyAuctionFragment's rv_auction
 * field, and sets that field back to null on unbind.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MyAuctionFragment$$ViewBinder<T extends MyAuctionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_auction, "field 'rv_auction'");
    target.rv_auction = finder.castView(view, R.id.rv_auction, "field 'rv_auction'");
  }

  @Override public void unbind(T target) {
    target.rv_auction = null;
  }
}
