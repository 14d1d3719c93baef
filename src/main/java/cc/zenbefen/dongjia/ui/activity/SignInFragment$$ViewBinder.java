/*
 * Binds the sign-in screen's views to SignInFragment's fields and wires its four social login
 * buttons to the fragment's login(View). bind looks each view up by id in source and throws if a
 * required view is missing. unbind later nulls the eight view fields so the fragment stops
 * referencing a destroyed layout.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup carries a description such as "field 'mEditTextPhone'", which appears
     * in the exception raised when the id is absent from the layout. castView converts the view to
     * the declared field type; mFindPwdTextView and mLlChooseCountryCode stay plain View, so they
     * are not cast.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mEditTextPhone = finder.castView((View) finder.findRequiredView(source, R.id.edittext_phone, "field 'mEditTextPhone'"), R.id.edittext_phone, "field 'mEditTextPhone'");
        target.mEditTextPwd = finder.castView((View) finder.findRequiredView(source, R.id.edittext_password, "field 'mEditTextPwd'"), R.id.edittext_password, "field 'mEditTextPwd'");
        target.mTvLogin = finder.castView((View) finder.findRequiredView(source, R.id.btn_signin_in, "field 'mTvLogin'"), R.id.btn_signin_in, "field 'mTvLogin'");
        target.mFindPwdTextView = (View) finder.findRequiredView(source, R.id.textview_forget_pwd, "field 'mFindPwdTextView'");
        target.mRegisterBtn = finder.castView((View) finder.findRequiredView(source, R.id.textview_have_account, "field 'mRegisterBtn'"), R.id.textview_have_account, "field 'mRegisterBtn'");
        target.mLlChooseCountryCode = (View) finder.findRequiredView(source, R.id.ll_choose_country, "field 'mLlChooseCountryCode'");
        target.mTvCountry = finder.castView((View) finder.findRequiredView(source, R.id.tv_country, "field 'mTvCountry'"), R.id.tv_country, "field 'mTvCountry'");
        target.mTvCountryCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'"), R.id.tv_country_code, "field 'mTvCountryCode'");
        ((View) finder.findRequiredView(source, R.id.login_btn_qq, "method 'login'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.login(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_btn_wechat, "method 'login'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.login(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_btn_weibo, "method 'login'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.login(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.login_btn_code, "method 'login'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.login(view);
            }
        });
    }

    /**
     * Only the eight fields are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mEditTextPhone = null;
        target.mEditTextPwd = null;
        target.mTvLogin = null;
        target.mFindPwdTextView = null;
        target.mRegisterBtn = null;
        target.mLlChooseCountryCode = null;
        target.mTvCountry = null;
        target.mTvCountryCode = null;
    }
}
