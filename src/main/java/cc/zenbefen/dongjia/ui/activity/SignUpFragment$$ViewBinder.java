/*
 * Looks up each of the sign-up screen's ten views by resource ID in the given source and stores
 * it, cast to its field's type, on the target fragment. unbind clears the same ten fields to null.
 * bind needs the layout already inflated into the source, because findRequiredView fails for a
 * missing view, and its message names the field from the quoted description.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cc.zenbefen.dongjia.R;

public class SignUpFragment$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.SignUpFragment> implements ViewBinder<T> {
    /**
     * Each pair first finds the view by ID, then casts it to the declared field type. A view whose
     * class does not fit the field fails at the cast, and the error names the same field.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
        target.rlCountry = finder.castView(view, R.id.rl_country, "field 'rlCountry'");
        view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
        target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
        target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.login_btn_qq, "field 'ivQQ'");
        target.ivQQ = finder.castView(view, R.id.login_btn_qq, "field 'ivQQ'");
        view = finder.findRequiredView(source, R.id.login_btn_weibo, "field 'ivSina'");
        target.ivSina = finder.castView(view, R.id.login_btn_weibo, "field 'ivSina'");
        view = finder.findRequiredView(source, R.id.login_btn_wechat, "field 'ivWechat'");
        target.ivWechat = finder.castView(view, R.id.login_btn_wechat, "field 'ivWechat'");
        view = finder.findRequiredView(source, R.id.login_btn_password, "field 'ivPassword'");
        target.ivPassword = finder.castView(view, R.id.login_btn_password, "field 'ivPassword'");
    }

    /**
     * Nulls every field that bind set, so the fragment no longer holds views once its layout is
     * gone. The list must stay in step with bind when a field is added.
     */
    @Override public void unbind(T target) {
        target.rlCountry = null;
        target.tvCountry = null;
        target.etPhone = null;
        target.tvCountryCode = null;
        target.btnSend = null;
        target.tvLogin = null;
        target.ivQQ = null;
        target.ivSina = null;
        target.ivWechat = null;
        target.ivPassword = null;
    }
}
