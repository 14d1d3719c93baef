/*
 * Shows an error or empty-state message inside a frame, with an optional progress bar and a login
 * button that runs a login check and reports back. initAttributes inflates the layout and caches
 * the child views that the other methods then toggle, so it must have run before any setter is
 * used. Callers show text with showError, showEmpty or showErrorWithoutIcon, and hide the whole
 * widget with hide. They register a LoginResultListener to hear when the login check calls back.
 * Each visibility change is also passed to VdsAgent.
 */
package cc.zenbefen.dongjia.widget.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ErrorRefreshView extends FrameLayoutBase {
    public TextView messageText;
    private View iconView;
    private View loginButton;
    private LoginResultListener loginResultListener;
    public ProgressBar progressBar;

    public ErrorRefreshView(Context context) {
        super(context);
    }

    public ErrorRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        inflate(getContext(), R.layout.widgets_error_refresh, this);

        // -1 is View.NO_ID, so when the layout gave this view no id it takes
        // R.id.errorRefreshLayout, and code looking it up by that id still finds it.
        if (getId() == -1) {
            setId(R.id.errorRefreshLayout);
        }

        messageText = findView(R.id.tv_error_refresh);

        iconView = findView(R.id.error_ic_defalut);
        loginButton = findView(R.id.tv_login);
        progressBar = findView(R.id.error_refresh_progress);
    }

    /**
     * Works only after initAttributes has found progressBar; GONE rather than INVISIBLE, so the
     * bar frees its space when hidden.
     */
    public void setShowProgressBar(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        this.progressBar.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this.progressBar, visibility);
    }


    public void setText(String text) {
        messageText.setText(text);
    }

    public void setText(int textResId) {
        messageText.setText(textResId);
    }

    /**
     * Only the first message is shown, and an array that StringUtils reports empty returns with
     * nothing changed. This makes the inner R.id.error_refresh child visible but leaves this
     * view's own visibility alone, so after hide() the widget stays gone. The icon and spacer
     * hidden by showErrorWithoutIcon are not restored here.
     */
    public void showError(String... errorMsg) {
        if (StringUtils.isEmptyArray(errorMsg)) {
            return;
        }
        View errorRefresh = findView(R.id.error_refresh);
        setText(errorMsg[0]);
        errorRefresh.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(errorRefresh, View.VISIBLE);
    }

    /**
     * Nothing to show: the same view as an error, with the given text.
     */
    public void showEmpty(String... emptyMsg) {
        showError(emptyMsg);
    }

    /**
     * Acts on the whole widget, not on the inner error container that the show methods toggle.
     */
    public void hide() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
    }

    public void showErrorWithoutIcon(String... errorMsg) {
        if (StringUtils.isEmptyArray(errorMsg)) {
            return;
        }
        View errorRefresh = findView(R.id.error_refresh);
        setText(errorMsg[0]);
        iconView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(iconView, View.GONE);
        errorRefresh.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(errorRefresh, View.VISIBLE);
        // The spacer is hidden together with the icon, and no method here makes either visible
        // again.
        View spaceView = findView(R.id.space_view);
        spaceView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(spaceView, View.GONE);
    }

    public void hideLoginButton() {
        if (loginButton != null) {
            loginButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loginButton, View.GONE);
        }
    }

    /**
     * Registers the click handler again on each call. With no login button found in the layout,
     * nothing happens.
     */
    public void showLoginButton() {
        if (loginButton != null) {
            loginButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loginButton, View.VISIBLE);
            loginButton.setOnClickListener(this::onLoginClick);
        }
    }

    private void onLoginClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // The login check needs an Activity, so from any other context the click does nothing.
        // notifyLoginResult is handed to LoginGuard as the callback, so the listener fires from
        // there, not from this click.
        if (v.getContext() instanceof Activity) {
            LoginGuard.create((Activity) v.getContext()).requireLogin(this::notifyLoginResult);
        }
    }

    private void notifyLoginResult() {
        if (loginResultListener != null) {
            loginResultListener.onLoginResult();
        }
    }

    /**
     * Can be set before or after showLoginButton, because the field is read only when the login
     * callback runs. A null listener makes that callback a no-op.
     */
    public void setLoginResultListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    public interface LoginResultListener {
        void onLoginResult();
    }
}
