/*
 * Login entry screen that shows LoginFragment. After the views are set up, it checks the account
 * status kept in LoginSession and may open a reminder dialog before ConfigHelper is initialised.
 * Status 2 and status 4001 open a dialog whose positive button dials the service number from
 * SettingService. Status 1 and the other values from 4000 to 4999 open a plain message dialog, and
 * any other status shows nothing.
 */
package cc.zenbefen.dongjia.login.view.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.config.ConfigHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.login.view.fragment.LoginFragment;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

@Route(path = "dj://app/account/login")
public class LoginActivity extends BaseActivity {
    @Override
    public boolean statusLayoutEnable() {
        // Turns off the base class's status layout for this screen.
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.login_activity_login);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // commitNow adds the fragment synchronously, under its simple class name as tag, so it is
        // attached by the time initViews returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new LoginFragment(), LoginFragment.class.getSimpleName())
                .setReorderingAllowed(true)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void initViewEvents() {
        checkLoginStatus();
        ConfigHelper.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(this);
    }

    private void checkLoginStatus() {
        int accountStatus = LoginSession.getAccountStatus();
        String errorMessage = LoginSession.getBanMessage();

        // Example: status 4001 shows the ban message with a call button, 4500 shows it with only
        // "确定", and 3 shows nothing. For status 2, a null ban message falls back to built-in text
        // with the service phone number filled in through %s.
        if (accountStatus == 2) {
            showCallDialog(errorMessage == null
                    ? String.format("对不起哟，您因为不守江湖规矩被我们给关小黑屋了。若有疑问请拨打平台客服热线%s", ServiceFactory.create(SettingService.class).getServicePhoneNumber())
                    : errorMessage);
        } else if (accountStatus == 1) {
            showMessageDialog("您的账号在另一台设备上登录，若非本人操作，请立即前往修改密码。");
        } else if (accountStatus >= 4000 && accountStatus < 5000) {
            if (accountStatus == 4001) {
                showCallDialog(errorMessage);
            } else {
                showMessageDialog(errorMessage);
            }
        }
    }

    private void showCallDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("拨打电话", (dialog, which) -> onCallConfirm(dialog, which))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Closes the dialog before dialling; the number is fetched again from SettingService when the
     * button is tapped.
     */
    private void onCallConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        PhoneUtils.dial(this, ServiceFactory.create(SettingService.class).getServicePhoneNumber());
    }

    private void showMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {

    }
}
