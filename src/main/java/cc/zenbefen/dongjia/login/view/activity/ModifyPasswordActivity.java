/*
 * Hosts ResetPasswordFragment for changing a password, with "forget" set to false in its
 * arguments. initViews sets the layout and initialises ConfigHelper, and initViewEvents then adds
 * the fragment.
 */
package cc.zenbefen.dongjia.login.view.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.config.ConfigHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.view.fragment.ResetPasswordFragment;

@Route(path = "dj://app/login/modify/password")
public class ModifyPasswordActivity extends BaseActivity {
    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.login_activity_modify_password);

        ConfigHelper.init(this);
    }

    @Override
    protected void initViewEvents() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("forget", false);
        // Fragment.instantiate attaches bundle as the fragment's arguments, and commitNow adds it
        // synchronously with its simple class name as tag.
        Fragment fragment = Fragment.instantiate(this, ResetPasswordFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
    }
}
