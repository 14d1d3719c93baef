/*
 * Binds an admin comment row: bind looks up the username and content text views by id in the row
 * view and stores them on the holder, and unbind sets both fields back to null.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveChatLandAdapter$ContentAdminCommentViewHolder$$ViewBinder<T extends AuctionLiveChatLandAdapter.ContentAdminCommentViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with this field description if the row's layout lacks the id, so the
    // admin layout must contain both ids.
    target.tv_username = finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
    target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    target.tv_username = null;
    target.tv_content = null;
  }
}
