/*
 * Password sign-in page: the login button sends the trimmed phone and password fields to the host,
 * and the country field asks the host for a country code.
 */
package cc.zenbefen.dongjia.common.ui;

import android.view.View;

import cc.zenbefen.dongjia.R;

/**
 * Signs in with account and password; the label switches to the phone page.
 */
public class PasswordLoginFragment extends LoginStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_password_login;
    }

    @Override
    protected void bindViews(View view) {
        view.findViewById(R.id.btnLogin).setOnClickListener(v ->
                getListener().onPasswordLogin(textOf(view, R.id.etPhone), textOf(view, R.id.etPassword)));
        view.findViewById(R.id.tvCountry).setOnClickListener(v -> getListener().onCountryCodeClick());
        // Casts the host to LoginActivity, so this page works only inside that activity.
        view.findViewById(R.id.tvLoginLabel).setOnClickListener(v -> ((LoginActivity) requireActivity()).showPhoneLogin());
    }
}
