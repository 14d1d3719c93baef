/*
 * Wires the admin-comment row's username and content text views from its inflated layout into a
 * ContentAdminCommentViewHolder. bind looks up each id under source and casts the view to the
 * field's type, and unbind drops both references.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveChatLandAdapter$ContentAdminCommentViewHolder$$ViewBinder<T extends LiveChatLandAdapter.ContentAdminCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_username = null;
    target.tv_content = null;
  }
}
