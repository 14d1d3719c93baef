/*
 * Finishes a third-party login by binding a phone number, hosting OAuthBindPhoneFragment with the
 * incoming "loginType". bindData hands the "oauthData" extra to LoginViewModel, restores the last
 * country code from LoginCache into SmsCountdownViewModel, and observes login results. A
 * successful result closes the screen with RESULT_OK, while a failure keeps it open. The back and
 * change-login buttons both close it with RESULT_CANCELED; change-login also adds "changeLogin" so
 * the caller can tell the two apart.
 */
package cc.zenbefen.dongjia.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.LoginCache;
import cc.zenbefen.dongjia.login.utils.LoginTracker;
import cc.zenbefen.dongjia.login.view.fragment.OAuthBindPhoneFragment;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.login.viewmodel.SmsCountdownViewModel;

@Route(path = "dj://app/account/oautbindphone")
public class LoginAuthBindPhoneActivity extends BaseActivity {

    private LoginViewModel oauthViewModel;
    private SmsCountdownViewModel bindPhoneViewModel;

    private View backButton;
    private View changeLoginButton;

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {
        oauthViewModel = viewModelProvider.get(LoginViewModel.class);
        bindPhoneViewModel = viewModelProvider.get(SmsCountdownViewModel.class);

        String oauthData = getIntent().getStringExtra("oauthData");
        if (oauthData != null) {
            // Passed on only when the caller supplied it; otherwise the view model keeps whatever
            // value it had.
            oauthViewModel.setSmsCode(oauthData);
        }

        // Falls back to 1, "中国" and "+86" when nothing has been cached yet.
        int inCode = LoginCache.getInstance(LoginAuthBindPhoneActivity.this).getLastInCode(1);
        String local = LoginCache.getInstance(LoginAuthBindPhoneActivity.this).getLastLocal("中国");
        String code = LoginCache.getInstance(LoginAuthBindPhoneActivity.this).getLastCode("+86");

        bindPhoneViewModel.setLoginState(inCode, local, code);

        oauthViewModel.getResultLiveData().observe(this, new NonNullObserver<LoginViewModel.LoginResult>() {
            @Override
            public void onValue(@NonNull LoginViewModel.LoginResult loginResult) {
                // Every result ends the loading dialog before it is routed, whether it succeeded
                // or failed.
                LoadingDialog.dismissLoading();

                Result2<UserInfo> result2 = loginResult.getResponse();
                int type = loginResult.getType();
                handleBindResult(result2, type);
            }
        });
    }

    private void handleBindResult(Result2<UserInfo> result2, int type) {
        if (result2.success) {
            handleBindSuccess(result2, type);
        } else {
            handleBindFailure(result2, type);
        }
    }

    /**
     * When the returned user info is flagged for reset, the caller gets "resetInfo" in the result
     * instead of a toast. The activity finishes either way, and type is not used on this path.
     */
    private void handleBindSuccess(Result2<UserInfo> result2, int type) {
        if (result2.data.isResetInfo()) {
            Intent intent = new Intent();
            intent.putExtra("resetInfo", result2.data.isResetInfo());
            setResult(Activity.RESULT_OK, intent);
        } else {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
        }

        finish();
    }

    /**
     * Codes -706 and -707 are dropped silently and not reported. Every other code is reported to
     * LoginTracker with the login type, and among those -702, -710, -711 and -713 show no toast.
     * Example: -710 is reported with no toast, while -500 is reported and its message is toasted.
     */
    private void handleBindFailure(Result2<UserInfo> result2, int type) {
        int code = result2.error.code;
        if (code != -706 && code != -707) {
            LoginTracker.reportFailure(type, null);

            // these error codes show no toast
            if (code != -711 && code != -710 && code != -713 && code != -702) {
                Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.login_auth_bindphone_activity);

        backButton = findViewById(R.id.btnLeft);
        changeLoginButton = findViewById(R.id.tvRight);

        OAuthBindPhoneFragment fragment = new OAuthBindPhoneFragment();
        Bundle bundle = new Bundle();
        // Defaults to -1 when the caller supplied no login type.
        bundle.putInt("loginType", getIntent().getIntExtra("loginType", -1));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();

        backButton.setOnClickListener(this::onBackClick);
        changeLoginButton.setOnClickListener(this::onChangeLoginClick);
    }

    private void onBackClick(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onChangeLoginClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("changeLogin", true);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        KeyboardUtils.hideKeyboard(this);
    }
}
