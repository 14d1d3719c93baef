/*
 * Binds the tag row holder's single FlexboxLayout field to the view with id flexBoxLayout,
 * throwing with the quoted field name if that view is missing, and clears the field again on
 * unbind.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class TagItemProvider$TagItemViewHolder$$ViewBinder<T extends TagItemProvider.TagItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.flexBoxLayout, "field 'mFlexboxLayout'");
    target.mFlexboxLayout = finder.castView(view, R.id.flexBoxLayout, "field 'mFlexboxLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mFlexboxLayout = null;
  }
}
