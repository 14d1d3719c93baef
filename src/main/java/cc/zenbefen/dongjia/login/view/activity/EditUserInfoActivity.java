/*
 * Hosts EditUserInfoFragment, which does the editing. This activity only sets the toolbar title,
 * adds the fragment and hides the soft keyboard when it is destroyed.
 */
package cc.zenbefen.dongjia.login.view.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.view.fragment.EditUserInfoFragment;

@Route(path = "dj://app/account/edituserinfo")
public class EditUserInfoActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.login_edit_userinfo_activity);
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("完善信息");

        EditUserInfoFragment fragment = new EditUserInfoFragment();
        // commitAllowingStateLoss lets the transaction run even after state has been saved; the
        // cost is that the transaction can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any keyboard that the fragment's inputs left open once the screen goes away.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {

    }
}
