/*
 * Fills the admin comment holder's username and content text views from a source through
 * ButterKnife's Finder, and nulls both on unbind so the holder stops referencing views it no
 * longer owns.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveChatPortAdapter$ContentAdminCommentViewHolder$$ViewBinder<T extends LiveChatPortAdapter.ContentAdminCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout.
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
