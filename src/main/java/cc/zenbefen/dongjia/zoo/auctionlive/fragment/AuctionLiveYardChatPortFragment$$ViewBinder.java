/*
 * Binds the rv_chat list view into the portrait chat fragment and clears it again on unbind.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardChatPortFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardChatPortFragment>  implements butterknife.ButterKnife.ViewBinder<T>{
  public AuctionLiveYardChatPortFragment$$ViewBinder() {
  }

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no rv_chat view, findRequiredView fails with this description rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'rv_chat'");
    target.rv_chat = finder.castView(view, R.id.rv_chat, "field 'rv_chat'");
  }

  @Override
  public void unbind(T target) {
    target.rv_chat = null;
  }
}
