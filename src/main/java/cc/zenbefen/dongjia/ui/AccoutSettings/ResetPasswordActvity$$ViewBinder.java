/*
 * Connects ResetPasswordActvity's two password inputs, its confirm button and its title bar to the
 * activity's fields. It casts each input and the button with castView, so a wrong widget type
 * fails at bind time. The confirm view also gets a debounced click listener that calls confirm.
 * unbind nulls all four fields.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class ResetPasswordActvity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.AccoutSettings.ResetPasswordActvity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPwd'");
        target.mEtPwd = (android.widget.EditText) finder.castView(view, R.id.et_password, "field 'mEtPwd'");
        view = finder.findRequiredView(source, R.id.et_password_again, "field 'mEtPwdAgain'");
        target.mEtPwdAgain = (android.widget.EditText) finder.castView(view, R.id.et_password_again, "field 'mEtPwdAgain'");
        view = finder.findRequiredView(source, R.id.tv_verification, "field 'mTvVerification' and method 'confirm'");
        target.mTvVerification = (android.widget.TextView) finder.castView(view, R.id.tv_verification, "field 'mTvVerification'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.confirm();
            }
        });

        // Each view is looked up independently in source, so order does not matter. The title bar
        // is stored without a cast because its field is a plain View.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
    }

    @Override
    public void unbind(T target) {
        target.mEtPwd = null;
        target.mEtPwdAgain = null;
        target.mTvVerification = null;
        target.mTitleLayout = null;
    }
}
