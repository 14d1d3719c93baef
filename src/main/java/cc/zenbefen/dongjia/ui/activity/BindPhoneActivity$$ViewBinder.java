/*
 * Generated view binding for the bind-phone screen: bind looks up the required title layout view
 * and assigns it to the target field, and unbind clears that field.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
