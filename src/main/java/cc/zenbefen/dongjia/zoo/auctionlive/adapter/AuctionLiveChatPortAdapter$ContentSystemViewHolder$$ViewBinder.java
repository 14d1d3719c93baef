/*
 * Connects the system-message holder's single content TextView to its id in an inflated row on
 * bind, and clears it on unbind.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveChatPortAdapter$ContentSystemViewHolder$$ViewBinder<T extends AuctionLiveChatPortAdapter.ContentSystemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    target.tv_content = null;
  }
}
