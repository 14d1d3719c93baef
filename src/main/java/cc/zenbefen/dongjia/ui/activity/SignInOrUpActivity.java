package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

/**
 * 登录/注册: hosts the sign-in page (SignInFragment) and the sign-up page (SignUpFragment) and
 * switches between them. With "key_back_home" set, leaving goes to the main screen.
 */
public class SignInOrUpActivity extends BaseActivity {

    public static final String KEY_BACK_HOME = "key_back_home";

    /**
     * Shared by the pages for the third-party sign-ins.
     */
    UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = UMShareAPI.get(this);
        showSignIn();
    }

    public void showSignIn() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SignInFragment()).commitAllowingStateLoss();
    }

    public void showSignUp() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SignUpFragment()).commitAllowingStateLoss();
    }

    /**
     * Leaves the sign-in; opened with key_back_home it goes on to the main screen.
     */
    public void back() {
        if (getIntent().getBooleanExtra(KEY_BACK_HOME, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
