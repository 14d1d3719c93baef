/*
 * Wires ModifyPasswordActivity's layout into its fields. bind finds each view by id through the
 * finder, casts the text views and the code input to their widget types with castView, and stores
 * them on the activity. The get-code and verification views also get debounced click listeners
 * that call getCode and modifyPwd. unbind nulls all six fields so the activity stops holding the
 * views.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class ModifyPasswordActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.AccoutSettings.ModifyPasswordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'");
        // castView checks the found view against TextView, so a layout with another widget type
        // under this id fails at bind time with the field named in the message.
        target.mTvCountryCode = (android.widget.TextView) finder.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'");
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum'");
        target.mTvPhoneNum = (android.widget.TextView) finder.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_get_phone_code, "field 'mTvGetCode' and method 'getCode'");
        target.mTvGetCode = (android.widget.TextView) finder.castView(view, R.id.tv_get_phone_code, "field 'mTvGetCode'");
        // The debouncing listener ignores repeat clicks that arrive before the main thread
        // re-enables it, so a fast double tap calls getCode once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.getCode();
            }
        });

        view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'");
        target.mEtAuthCode = (android.widget.EditText) finder.castView(view, R.id.et_auth_code, "field 'mEtAuthCode'");
        view = finder.findRequiredView(source, R.id.tv_verification, "field 'mTvVerification' and method 'modifyPwd'");
        target.mTvVerification = (android.widget.TextView) finder.castView(view, R.id.tv_verification, "field 'mTvVerification'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.modifyPwd();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
        target.mTvCountryCode = null;
        target.mTvPhoneNum = null;
        target.mTvGetCode = null;
        target.mEtAuthCode = null;
        target.mTvVerification = null;
    }
}
