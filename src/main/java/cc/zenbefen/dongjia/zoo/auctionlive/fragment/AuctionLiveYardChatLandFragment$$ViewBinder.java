/*
 * Binds the rv_chat list view into the landscape chat fragment and clears it again on unbind.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardChatLandFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardChatLandFragment>  implements butterknife.ButterKnife.ViewBinder<T>{
  public AuctionLiveYardChatLandFragment$$ViewBinder() {
  }

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no rv_chat view, findRequiredView fails with this description instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'rv_chat'");
    target.rv_chat = finder.castView(view, R.id.rv_chat, "field 'rv_chat'");
  }

  @Override
  public void unbind(T target) {
    target.rv_chat = null;
  }
}
