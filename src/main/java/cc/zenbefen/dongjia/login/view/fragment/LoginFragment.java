/*
 * Hosts the login screen, which swaps child fragments for phone-code login, password login and
 * OAuth phone binding through LoginFragments. Two activity-scoped view models are obtained in
 * initViewModel, and the last stored login area is restored from LoginCache. Login results arrive
 * through LoginViewModel's live data and are split into success and failure handling, which sets
 * the activity result. A connectivity broadcast receiver, registered in initData and unregistered
 * in onDestroy, keeps the network error banner in step with the connection. The title text always
 * names the mode a tap switches to.
 */
package cc.zenbefen.dongjia.login.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.LoginCache;
import cc.zenbefen.dongjia.login.utils.LoginFragments;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.login.utils.LoginTracker;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.login.viewmodel.SmsCountdownViewModel;
import cc.zenbefen.dongjia.rose.EventTracker;

public class LoginFragment extends BaseFragment {

    // data
    private LoginViewModel authViewModel;
    /**
     * Despite its name, this holds the SmsCountdownViewModel, which only receives the restored
     * login type and area code here.
     */
    private SmsCountdownViewModel loginViewModel;
    private TextView titleText;

    private AppCompatImageButton leftButton;

    private ConstraintLayout rootLayout;

    private View networkErrorLayout;

    private TextView networkErrorText;

    private TextView settingText;

    /**
     * Held in a field so onDestroy can unregister the same instance that initData registered.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Both view models come from the activity's ViewModelProvider rather than the fragment's. Any
     * fragment of the same activity asking that provider therefore shares these instances.
     */
    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // AuthViewModel
        authViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        loginViewModel = new ViewModelProvider(requireActivity()).get(SmsCountdownViewModel.class);
        // Reads the last login type, area name and area code from LoginCache, passing 1, "中国" and
        // "+86", and hands all three to the countdown view model.
        int serverLastInType = LoginCache.getInstance(getHostActivity()).getLastInCode(1);
        String areaCodeName = LoginCache.getInstance(getHostActivity()).getLastLocal("中国");
        String areaCode = LoginCache.getInstance(getHostActivity()).getLastCode("+86");

        loginViewModel.setLoginState(serverLastInType, areaCodeName, areaCode);

        // Observed with this fragment as lifecycle owner. Each result first dismisses the loading
        // dialog, then dispatches on the response and the login type carried with it.
        authViewModel.getResultLiveData().observe(this, new NonNullObserver<LoginViewModel.LoginResult>() {
            @Override
            public void onValue(LoginViewModel.LoginResult data) {
                LoadingDialog.dismissLoading();
                Result2<UserInfo> response = data.getResponse();
                int inType = data.getType();
                onLoginResult(response, inType);
            }
        });

    }

    private void onLoginResult(Result2<UserInfo> response, int inType) {
        if (response.success) {
            // do success action
            onLoginSuccess(response, inType);
        } else {
            // do error action
            onLoginFailure(response, inType);
        }
    }

    @Override
    protected void initData(ViewModelProvider provider) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // Registered on the host activity, so it must be unregistered there as well; onDestroy
        // does this.
        getHostActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_login;
    }

    @Override
    protected void initView(View view) {
        titleText = view.findViewById(R.id.tvRight);
        leftButton = view.findViewById(R.id.btnLeft);
        rootLayout = view.findViewById(R.id.constraintLayout);
        networkErrorLayout = view.findViewById(R.id.layoutNetWorkError);
        networkErrorText = view.findViewById(R.id.tvNetworkError);
        settingText = view.findViewById(R.id.tvSetting);
    }

    @Override
    protected void initListener() {
        // Sets the banner's initial state from the current connection; later changes come only
        // from ConnectivityReceiver.
        networkErrorLayout.setVisibility(NetworkUtils.isNetworkConnected(getHostActivity()) ? View.GONE : View.VISIBLE);
        networkErrorText.setOnClickListener(view -> onNetworkErrorClick(view));
        LoginFragments.initLoginFragments(getHostActivity(), getChildFragmentManager());
        // Only a stored type of 2 opens password login; any other value, including an unknown one,
        // opens SMS code login.
        int lastLoginLocalCode = LoginSession.getLoginType();
        // 登录方式：2 为密码登录，其余为短信登录
        if (lastLoginLocalCode != 2) {
            switchToPhoneCodeLogin();
        } else {
            switchToPasswordLogin();
        }
        rootLayout.setOnClickListener(view -> onRootClick(view));
        titleText.setOnClickListener(view -> onSwitchLoginClick(view));
        leftButton.setOnClickListener(view -> onCloseClick(view));
        settingText.setOnClickListener(view -> onSettingClick(view));
    }

    private void onNetworkErrorClick(View v) {
        Router2.from(getHostActivity()).go("dj://app/network/error");
    }

    private void onRootClick(View view) {
        KeyboardUtils.hideKeyboard(getHostActivity());
    }

    private void onSwitchLoginClick(View view) {
        KeyboardUtils.hideKeyboard(getHostActivity());
        // The primary navigation fragment decides the switch. With no primary fragment, or one of
        // another type, the tap does nothing beyond hiding the keyboard.
        final Fragment fragment = getChildFragmentManager().getPrimaryNavigationFragment();
        if (fragment == null) {
            return;
        }
        if (fragment instanceof OAuthBindPhoneFragment) {
            // 手机登陆
            getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            switchToPhoneCodeLogin();
        } else if (fragment instanceof PasswordLoginFragment) {
            // 切换手机登陆
            switchToPhoneCodeLogin();
        } else if (fragment instanceof PhoneCodeLoginFragment) {
            // 切换密码登录
            switchToPasswordLogin();
        }
    }

    /**
     * Closing reports RESULT_CANCELED, unlike a login failure, which leaves RESULT_OK with extras.
     */
    private void onCloseClick(View v) {
        EventTracker.create().setPageName("click").addProperty("position", "close").send();
        KeyboardUtils.hideKeyboard(getHostActivity());
        getHostActivity().setResult(Activity.RESULT_CANCELED);
        finishActivity();
    }

    /**
     * Guards against the fragment being detached, since getActivity is null then.
     */
    private void onSettingClick(View view) {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
        Router.getInstance().settingPage().open(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("register");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHostActivity().unregisterReceiver(connectivityReceiver);
    }

    /**
     * RESULT_OK is set before branching. When isResetInfo is true, the activity stays open and the
     * user info editor is shown through the activity's fragment manager rather than this
     * fragment's child manager.
     */
    private void onLoginSuccess(Result2<UserInfo> response, int inType) {
        getHostActivity().setResult(Activity.RESULT_OK);
        UserInfo currentUser = response.data;
        if (currentUser.isResetInfo()) {
            LoginFragments.showEditUserInfo(getHostActivity(), getHostActivity().getSupportFragmentManager());
        } else {
            Toast.makeText(getHostActivity(), "登录成功", Toast.LENGTH_SHORT).show();
            finishActivity();
        }
    }

    /**
     * Codes -706 and -707 lead to phone binding instead of an error. Every other failure is
     * reported to LoginTracker, and a toast is shown unless the code is -711, -710, -713 or -702.
     * For example, -710 shows nothing but still sets the result intent. The activity is not
     * finished, so the user can try again.
     */
    private void onLoginFailure(Result2<UserInfo> response, int inType) {
        int serverCode = response.error.code;
        if (serverCode == -706 || serverCode == -707) {
            // 去绑定
            switchToBindPhone(inType);
        } else {
            LoginTracker.reportFailure(inType, null);
            // 部分服务端错误码不提示，其他直接显示
            switch (serverCode) {
                case -711:
                case -710:
                case -713:
                case -702:
                    break;
                default:
                Toast.makeText(getHostActivity(), response.error.message, Toast.LENGTH_SHORT).show();
        }
            // The result carries the login type and failure message under "loginType" and
            // "failMessage" for whoever started the activity.
            Intent intent = new Intent();
            intent.putExtra("loginType", inType);
            intent.putExtra("failMessage", response.error.message);
            getHostActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * The title changes to offer a different login method; tapping it then removes the bind
     * fragment in onSwitchLoginClick.
     */
    private void switchToBindPhone(int inType) {
        titleText.setText("更换登录方式");
        LoginFragments.showOAuthBindPhone(getHostActivity(), getChildFragmentManager(), inType);
    }

    /**
     * The title names the other mode, because tapping it calls switchToPasswordLogin through
     * onSwitchLoginClick.
     */
    public void switchToPhoneCodeLogin() {
        titleText.setText("密码登录");
        LoginFragments.showPhoneCodeLogin(getChildFragmentManager());
    }

    public void switchToPasswordLogin() {
        titleText.setText("注册/验证码登录");
        LoginFragments.showPasswordLogin(getChildFragmentManager());
    }

    public void hideBindPhone() {
        LoginFragments.hideOAuthBindPhone(getChildFragmentManager());
    }

    /**
     * 广播监听网络连接
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * As an inner class it updates the fragment's banner directly. The null checks skip the
         * update when the connectivity service or the view is not available.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听网络连接，网络连接发生变化会收到；包括wifi 和 移动数据的打开和关闭.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                //获取联网状态的NetworkInfo对象
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    //判断当前网络是否已经连接
                    boolean success = info != null && info.isConnected();
                    if (networkErrorLayout != null) {
                        networkErrorLayout.setVisibility(success ? View.GONE : View.VISIBLE);
                    }

                }
            }
        }
    }


}
