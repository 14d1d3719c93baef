/*
 * Binds EditNicknameActivity's title bar, name field and clear icon, and sends taps on the clear
 * icon to the activity's clear method. The lookups are required, so a layout missing any of these
 * ids fails during bind.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class EditNicknameActivity$$ViewBinder<T extends EditNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clear'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    // The clear icon is both a field, so the activity can hide and show it, and a debounced click
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  /**
   * Only the three fields are nulled; the listener stays on the icon view.
   */
  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
    target.mEtUsername = null;
    target.mIvClear = null;
  }
}
