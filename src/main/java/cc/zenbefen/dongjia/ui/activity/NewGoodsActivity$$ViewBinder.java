/*
 * Binds the new-goods layout's title bar to the activity's mTitleLayout field as a plain View, and
 * clears it again on unbind. The title_layout id must exist in the layout.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class NewGoodsActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.NewGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
