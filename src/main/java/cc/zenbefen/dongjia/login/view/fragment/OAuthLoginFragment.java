/*
 * Shows WeChat, QQ and Weibo login icons, marks the last-used one with a badge, and starts
 * authorization with the chosen provider. A click goes ahead only when loginViewModel.isLoading()
 * is true; otherwise a privacy toast is shown. Authorization runs through QuickShare behind a
 * loading dialog, and a token is handed to the activity-scoped LoginViewModel with type 3 for
 * WeChat, 4 for QQ or 5 for Weibo. The badge uses the same numbers read from LoginSession. An
 * error or cancel dismisses the dialog and shows a failure toast.
 */
package cc.zenbefen.dongjia.login.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.login.utils.LoginTracker;
import cc.zenbefen.dongjia.share.QuickShare;

import com.google.android.material.button.MaterialButton;

public class OAuthLoginFragment extends BaseFragment {

    private static final String TAG = "OAuthLoginFragment";
    private ImageView sinaIcon;
    private ImageView qqIcon;
    private ImageView wechatIcon;
    private MaterialButton lastLoginButton;
    private ConstraintLayout constraintLayout;
    private View triangleView;

    private LoginViewModel loginViewModel;

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // The activity scope shares this instance with other fragments of the same activity.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_oauth_login;
    }

    @Override
    protected void initViews(View view) {
        constraintLayout = view.findViewById(R.id.constraintLayout);
        sinaIcon = view.findViewById(R.id.ivSina);
        qqIcon = view.findViewById(R.id.ivQQ);
        wechatIcon = view.findViewById(R.id.ivWechat);
        lastLoginButton = view.findViewById(R.id.btnLastLogin);
        triangleView = view.findViewById(R.id.viewTriangle);
    }

    @Override
    protected void initListeners() {
        // The badge is placed once, before the listeners are attached.
        updateLastLoginPosition();

        qqIcon.setOnClickListener(view -> onQqClick(view));

        wechatIcon.setOnClickListener(view -> onWechatClick(view));

        sinaIcon.setOnClickListener(view -> onSinaClick(view));
    }

    /**
     * 点击Icon回调
     */

    private void onQqClick(View view) {
        // When isLoading() returns false the privacy toast is shown; only a true value starts QQ
        // authorization.
        if (!loginViewModel.isLoading()) {
            ToastUtils.showToastRes(getActivity(), R.string.login_privacy_unagree);
        } else {
            authQq();
        }
    }

    private void onWechatClick(View view) {
        if (!loginViewModel.isLoading()) {
            ToastUtils.showToastRes(getActivity(), R.string.login_privacy_unagree);
        } else {
            authWechat();
        }
    }

    private void onSinaClick(View view) {
        if (!loginViewModel.isLoading()) {
            ToastUtils.showToastRes(getActivity(), R.string.login_privacy_unagree);
        } else {
            authSina();
        }
    }

    /**
     * 更新最近登录位置
     */
    private void updateLastLoginPosition() {
        // 3, 4 and 5 match the types passed to requestSmsCode for WeChat, QQ and Weibo; any other
        // value hides the badge.
        int loginType = LoginSession.getLoginType();
        switch (loginType) {
            case 3:
                anchorLastLoginTo(wechatIcon);
                break;
            case 4:
                anchorLastLoginTo(qqIcon);
                break;
            case 5:
                anchorLastLoginTo(sinaIcon);
                break;
            default:
                anchorLastLoginTo(null);
        }
    }

    /**
     * 设置最近登录位置
     */
    private void anchorLastLoginTo(View anchor) {
        // A null or not-visible anchor hides both the button and the triangle, so the badge never
        // points at a hidden icon.
        if (anchor == null || anchor.getVisibility() != View.VISIBLE) {
            lastLoginButton.setVisibility(View.GONE);
            triangleView.setVisibility(View.GONE);
            return;
        }

        lastLoginButton.setVisibility(View.VISIBLE);
        triangleView.setVisibility(View.VISIBLE);
        // The current constraints are copied, and the button's start and end are tied to the
        // anchor's start and end, centering it over that icon; applyTo commits the change. Only
        // the button is reconnected here.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(lastLoginButton.getId(), ConstraintSet.START, anchor.getId(), ConstraintSet.START);
        set.connect(lastLoginButton.getId(), ConstraintSet.END, anchor.getId(), ConstraintSet.END);
        set.applyTo(constraintLayout);
    }

    /**
     * 微信授权
     */
    private void authWechat() {
        cc.zenbefen.dongjia.login.track.LoginTracker.trackWeixinClick();
        LoadingDialog.showLoading(getHostActivity());
        QuickShare.newWeChat(getHostActivity()).share(new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(String token) {
                // Only the token and type 3 go to the view model; the loading dialog stays up
                // here.
                loginViewModel.requestSmsCode(3, token);
            }

            @Override
            public void onError(String error) {
                // Errors are reported with the same type number before the dialog is dismissed; a
                // cancel is not reported.
                LoginTracker.reportFailure(3, error);
                LoadingDialog.dismissLoading();
                Toast.makeText(getHostActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                LoadingDialog.dismissLoading();
                Toast.makeText(getHostActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 新浪微博授权
     */
    private void authSina() {
        cc.zenbefen.dongjia.login.track.LoginTracker.trackWeiboClick();
        LoadingDialog.showLoading(getHostActivity());
        QuickShare.newWeibo(getHostActivity()).share(new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(String token) {
                // Weibo tokens use type 5, the value that places the badge on the Weibo icon.
                loginViewModel.requestSmsCode(5, token);
            }

            @Override
            public void onError(String error) {
                LoginTracker.reportFailure(5, error);
                LoadingDialog.dismissLoading();
                Toast.makeText(getHostActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                LoadingDialog.dismissLoading();
                Toast.makeText(getHostActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * QQ授权
     */
    private void authQq() {
        cc.zenbefen.dongjia.login.track.LoginTracker.trackQqClick();
        LoadingDialog.showLoading(getHostActivity());
        QuickShare.newQq(getHostActivity()).share(new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(final String token) {
                // QQ tokens use type 4, matching the QQ case in updateLastLoginPosition.
                loginViewModel.requestSmsCode(4, token);
            }

            @Override
            public void onError(final String error) {
                LoginTracker.reportFailure(4, error);
                LoadingDialog.dismissLoading();
                Toast.makeText(getHostActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                LoadingDialog.dismissLoading();
                Toast.makeText(getHostActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置Icon是否接受点击
     */
    public void setIconsClickable(boolean clickable) {
        // Called from outside this class to turn taps on all three icons on or off together; the
        // views must already be bound by initViews.
        qqIcon.setClickable(clickable);
        sinaIcon.setClickable(clickable);
        wechatIcon.setClickable(clickable);
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }
}
