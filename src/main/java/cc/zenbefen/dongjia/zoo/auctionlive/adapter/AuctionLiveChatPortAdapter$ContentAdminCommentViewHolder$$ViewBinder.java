/*
 * Connects the admin comment holder's username and content TextViews to views found in an inflated
 * row through ButterKnife's ViewBinder interface. bind must run before the holder's fields are
 * read, and unbind drops both references.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveChatPortAdapter$ContentAdminCommentViewHolder$$ViewBinder<T extends AuctionLiveChatPortAdapter.ContentAdminCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    target.tv_username = null;
    target.tv_content = null;
  }
}
