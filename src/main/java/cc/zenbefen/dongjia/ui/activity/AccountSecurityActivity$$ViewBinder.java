/*
 * Connects AccountSecurityActivity to its layout: it stores the title bar view in the activity and
 * routes clicks on the password and phone rows to changePwd and changePhone through debouncing
 * listeners. findRequiredView throws if an id is absent from the layout. unbind clears only the
 * stored field, since the two rows are never kept in fields.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.item_change_pwd, "method 'changePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = finder.findRequiredView(source, R.id.item_change_phone, "method 'changePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
