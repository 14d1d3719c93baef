/*
 * Connects ResetPasswordActvity to its layout, storing both password fields, the confirm button
 * and the title bar view in the activity. The confirm view also gets a debouncing click listener
 * that calls confirm. unbind nulls all four fields, while the listener stays attached to the view.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ResetPasswordActvity$$ViewBinder<T extends ResetPasswordActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_password, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'mEtPwdAgain'");
    target.mEtPwdAgain = finder.castView(view, R.id.et_password_again, "field 'mEtPwdAgain'");
    // The field lets setupValidation enable or disable the button; the listener triggers the reset
    // request.
    view = finder.findRequiredView(source, R.id.tv_verification, "field 'mTvVerification' and method 'confirm'");
    target.mTvVerification = finder.castView(view, R.id.tv_verification, "field 'mTvVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override public void unbind(T target) {
    target.mEtPwd = null;
    target.mEtPwdAgain = null;
    target.mTvVerification = null;
    target.mTitleLayout = null;
  }
}
