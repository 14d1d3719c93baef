/*
 * Binds the system row's tv_content text view into its holder, requiring that id in the layout,
 * and clears the reference on unbind; the adapter later writes the item's content into it.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveChatLandAdapter$ContentSystemViewHolder$$ViewBinder<T extends LiveChatLandAdapter.ContentSystemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
