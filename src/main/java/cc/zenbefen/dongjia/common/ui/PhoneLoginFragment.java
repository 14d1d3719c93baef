package cc.zenbefen.dongjia.common.ui;

import android.view.View;

import cc.zenbefen.dongjia.R;

/**
 * Signs in with phone number and SMS code; the right-hand label switches to the password page.
 */
public class PhoneLoginFragment extends LoginStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_phone_code;
    }

    @Override
    protected void bindViews(View view) {
        view.findViewById(R.id.btnLogin).setOnClickListener(v ->
                getListener().onQuickLogin(textOf(view, R.id.etPhone), textOf(view, R.id.etCode), null, null));
        view.findViewById(R.id.tvCountry).setOnClickListener(v -> getListener().onCountryCodeClick());
        view.findViewById(R.id.tvRight).setOnClickListener(v -> ((LoginActivity) requireActivity()).showPasswordLogin());
    }
}
