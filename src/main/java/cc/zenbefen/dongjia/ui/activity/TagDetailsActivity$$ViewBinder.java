/*
 * Looks up the required title_layout view in the source and stores it in the activity's
 * mTitleLayout field; unbind clears that field again.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class TagDetailsActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.TagDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
