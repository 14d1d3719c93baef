/*
 * Binds the system row's one content text view and clears it on unbind.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveChatPortAdapter$ContentSystemViewHolder$$ViewBinder<T extends LiveChatPortAdapter.ContentSystemViewHolder> implements ButterKnife.ViewBinder<T> {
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
