/*
 * Connects an IsOnTitleViewHolder to its layout by storing the view with id tv_title in mTextView,
 * failing with the quoted description if it is missing, and clears that field on unbind.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class FeedTitleItemProvider$IsOnTitleViewHolder$$ViewBinder<T extends FeedTitleItemProvider.IsOnTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_title, "field 'mTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mTextView = null;
  }
}
