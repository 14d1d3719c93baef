package cc.zenbefen.dongjia.common.ui;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.network.param.user.LoginParam;

/**
 * After a password login: the SMS code sent to the account. "Resend" asks for the code again with
 * the same request.
 */
public class VerifyCodeFragment extends LoginStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void bindViews(View view) {
        LoginParam request = getViewModel().getLoginRequest().getValue();
        String account = request == null ? null : request.account;
        ((TextView) view.findViewById(R.id.tv_phone)).setText(account);
        view.findViewById(R.id.id_layout_pwd).setVisibility(View.GONE);
        view.findViewById(R.id.tv_second).setOnClickListener(v -> getViewModel().resendCode());
        // The account goes along as accountIs: this page follows the password page.
        view.findViewById(R.id.btn_next).setOnClickListener(v ->
                getListener().onQuickLogin(account, textOf(view, R.id.et_code), account, null));
    }
}
