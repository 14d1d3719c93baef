/*
 * Shows the account from the shared view model's login request. On next, it asks the host to
 * register that account with the entered code and password, passing null as accountIs.
 */
package cc.zenbefen.dongjia.common.ui;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.network.param.user.LoginParam;

/**
 * For an account without a password: SMS code and a new password register it.
 */
public class SetPasswordFragment extends LoginStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void bindViews(View view) {
        LoginParam request = getViewModel().getLoginRequest().getValue();
        // The account is read once, when the views are bound, so a later request is not picked up.
        // With no request, the phone line stays blank and register gets a null account.
        String account = request == null ? null : request.account;
        ((TextView) view.findViewById(R.id.tv_phone)).setText(account);
        view.findViewById(R.id.btn_next).setOnClickListener(v -> getListener().onRegister(account,
                textOf(view, R.id.et_code), textOf(view, R.id.et_password), null));
    }
}
