/*
 * Connects ModifyPasswordActivity to its layout. Each of the six views is looked up, and castView
 * converts it to the field's declared type, such as TextView or EditText. The get-code view and
 * the verification view each become a field and also get a debouncing click listener that calls
 * getCode or modifyPwd. unbind nulls all six fields but leaves those listeners in place on the
 * views.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'");
    target.mTvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum'");
    target.mTvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'");
    // This one view serves twice: the countdown text is written to it through mTvGetCode, and
    // tapping it sends a new code.
    view = finder.findRequiredView(source, R.id.tv_get_phone_code, "field 'mTvGetCode' and method 'getCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_phone_code, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'");
    target.mEtAuthCode = finder.castView(view, R.id.et_auth_code, "field 'mEtAuthCode'");
    // Same pattern as the get-code view: the field lets the activity enable or disable the button,
    // and the listener starts verification.
    view = finder.findRequiredView(source, R.id.tv_verification, "field 'mTvVerification' and method 'modifyPwd'");
    target.mTvVerification = finder.castView(view, R.id.tv_verification, "field 'mTvVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mTvCountryCode = null;
    target.mTvPhoneNum = null;
    target.mTvGetCode = null;
    target.mEtAuthCode = null;
    target.mTvVerification = null;
  }
}
