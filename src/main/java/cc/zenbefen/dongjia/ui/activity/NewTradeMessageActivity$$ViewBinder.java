/*
 * Binds NewTradeMessageActivity's required title_layout view to mTitleLayout as a plain View with
 * no cast, and clears that field on unbind.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class NewTradeMessageActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.NewTradeMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
