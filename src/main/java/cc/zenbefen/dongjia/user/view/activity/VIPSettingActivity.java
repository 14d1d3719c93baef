/*
 * Shows the member settings: one section of switches, plus a proxy-bidding row that is shown only
 * when the loaded settings grant that right. bindData registers observers on
 * ProxyBiddingSettingsViewModel and then starts the load, and each observer mirrors a view-model
 * flag onto its switch. A switch click disables that switch, sends the negation of the stored flag
 * through a view-model update call, and re-enables it in the matching result handler. The result
 * handler stores the new flag on success, or re-applies the old one and shows a toast on failure.
 * Turning proxy bidding on first needs confirmation in a dialog whose HTML rule text has its links
 * routed in-app.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserSettings;
import cc.zenbefen.dongjia.user.settings.ProxyBiddingSettingsViewModel;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@Route(path = "dj://app/user/vipset")
public class VIPSettingActivity extends BaseActivity {

    /**
     * Mirrors getVipVisibleData; clicks are handled by onSwitchButtonClick.
     */
    private SwitchCompat switchButton;
    private StatusLayout statusLayout;
    /**
     * Container for the proxy-bidding controls, hidden unless isHasProxyBiddingRights() is true.
     */
    private View proxyBidingLayout;
    private View proxyBidingRuleButton;
    private SwitchCompat proxyBidingSwitch;
    private SwitchCompat anonymousSwitch;

    private ProxyBiddingSettingsViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider provider) {
        // The observers below dereference the view fields, so they rely on initViews having bound
        // them before any value is delivered.
        viewModel = provider.get(ProxyBiddingSettingsViewModel.class);
        viewModel.settingsData.observeNonNull(this, new NonNullObserver<Result2<UserSettings>>() {
            @Override
            public void onValue(Result2<UserSettings> result) {
                if (result.success) {
                    // content
                    statusLayout.setStatus(1);
                    // This controls only visibility; the proxy-bidding switch's checked state
                    // comes from its own observer further down.
                    if (result.data.isHasProxyBiddingRights()) {
                        proxyBidingLayout.setVisibility(View.VISIBLE);
                    } else {
                        proxyBidingLayout.setVisibility(View.GONE);
                    }
                } else {
                    // error
                    statusLayout.setStatus(2);
                    showToast(result.error.message);
                }
            }
        });

        // These three observers are the only places the switches' checked state is set, so
        // re-posting a stored flag is how the handlers below roll a switch back.
        viewModel.getVipVisibleData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean vipVisible) {
                switchButton.setChecked(vipVisible);
            }
        });
        viewModel.getProxyBiddingEnabledData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean proxyBidingEnabled) {
                proxyBidingSwitch.setChecked(proxyBidingEnabled);
            }
        });
        viewModel.getAnonymousEnabledData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean anonymousEnabled) {
                anonymousSwitch.setChecked(anonymousEnabled);
            }
        });

        // Called after every observer is registered, so the first result finds them all in place.
        viewModel.loadSettings();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_vip_setting);

        setToolbarTitle("会员设置");

        switchButton = findViewById(R.id.switchButton);
        statusLayout = findViewById(R.id.statusLayout);
        proxyBidingLayout = findViewById(R.id.layoutProxyBiding);
        proxyBidingRuleButton = findViewById(R.id.btnTitleProxyBidingRule);
        proxyBidingSwitch = findViewById(R.id.switchButtonProxyBiding);
        anonymousSwitch = findViewById(R.id.switchButtonAnonymous);
    }

    @Override
    protected void initViewEvents() {
        // Plain click listeners are used because CompoundButton toggles its own checked state on
        // click, before the request is sent.
        switchButton.setOnClickListener(this::onSwitchButtonClick);
        proxyBidingSwitch.setOnClickListener(this::onProxyBidingSwitchClick);
        anonymousSwitch.setOnClickListener(this::onAnonymousSwitchClick);

        // loading
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onErrorRetry);
        // Debounced so rapid taps do not push the rule page more than once.
        DebouncedClickListener.attach(proxyBidingRuleButton).setClickListener(this::onRuleClick);
    }

    private void onSwitchButtonClick(View v) {
        // Stays disabled until onSwitchResult, which blocks a second request while one is pending.
        switchButton.setEnabled(false);
        // The target is derived from the view model's stored flag, not from the switch. For
        // example, stored true requests false, whatever the switch now shows.
        final boolean vipVisible = !viewModel.isVipVisible2();
        viewModel.updateProxyBidding(vipVisible, result -> onSwitchResult(vipVisible, result));
    }

    private void onSwitchResult(final boolean vipVisible, Result2 result) {
        switchButton.setEnabled(true);
        if (result.success) {
            viewModel.setVipVisible(vipVisible);
        } else {
            // Re-applies the unchanged stored flag so the observer resets the switch from its
            // self-toggled state.
            viewModel.setVipVisible(viewModel.isVipVisible2());
            showToast(result.error.message);
        }
    }

    private void onProxyBidingSwitchClick(View v) {
        proxyBidingSwitch.setEnabled(false);
        // Only the off-to-on direction asks for confirmation; on-to-off goes straight to the
        // request.
        if (!viewModel.isProxyBiddingEnabled2()) {
            showProxyBidingDialog();
        } else {
            turnOffProxyBiding();
        }
    }

    private void onAnonymousSwitchClick(View v) {
        anonymousSwitch.setEnabled(false);
        final boolean anonymousEnabled = !viewModel.isAnonymousEnabled2();
        // Same disable, negate and report pattern as the first switch, sending the toggled value
        // through updateVipVisible.
        viewModel.updateVipVisible(anonymousEnabled, result -> onAnonymousResult(anonymousEnabled, result));
    }

    private void onAnonymousResult(final boolean anonymousEnabled, Result2 result) {
        anonymousSwitch.setEnabled(true);
        if (result.success) {
            viewModel.setAnonymousEnabled(anonymousEnabled);
        } else {
            // Rolls the switch back to the stored flag, exactly as onSwitchResult does.
            viewModel.setAnonymousEnabled(viewModel.isAnonymousEnabled2());
            showToast(result.error.message);
        }
    }

    /**
     * Shows the loading state again, and the settingsData observer later replaces it with content
     * or error.
     */
    private void onErrorRetry(View v) {
        statusLayout.setStatus(3);
        viewModel.loadSettings();
    }

    private void onRuleClick(View v) {
        Router.getInstance().build(WebUrls.getProxyBidRuleUrl()).navigate(this);
    }

    private void showProxyBidingDialog() {
        String rule = viewModel.getConfigProxyBiddingRule();

        // With no rule text there is nothing to confirm, so the switch is re-enabled and no
        // request is made.
        if (rule == null) {
            proxyBidingSwitch.setEnabled(true);
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.user_vip_rule_dialog, null);
        // Not cancelable, so only the two buttons can close it, and both paths leave the switch
        // enabled again in the end.
        Dialog dialog = new AlertDialog.Builder(this, R.style.Base_Dialog_Center_Transparent)
                .setView(view)
                .setCancelable(false)
                .create();

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        View btnOk = view.findViewById(R.id.btnOk);
        View btnCancel = view.findViewById(R.id.btnCancel);
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        setHtmlText(tvMessage, rule);
        tvTitle.setText("温馨提示");
        btnOk.setOnClickListener(v -> onDialogConfirm(dialog, v));
        btnCancel.setOnClickListener(v -> onDialogCancel(dialog, v));

        dialog.show();

        // Window attributes are adjusted once the dialog is showing. The width is 300dp, capped at
        // the screen width on narrow screens.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = Math.min(DensityUtils.dp2px(300.0F), ScreenUtil.getScreenWidth());
            window.setAttributes(lp);
        }
    }

    /**
     * The switch stays disabled here; onProxyBidingResult re-enables it when the request finishes.
     */
    private void onDialogConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        turnOffProxyBiding();
    }

    private void onDialogCancel(Dialog dialog, View v) {
        dialog.dismiss();
        proxyBidingSwitch.setEnabled(true);
        // Re-posting the stored flag undoes the click's self-toggle, so the switch shows off
        // again.
        viewModel.setProxyBiddingEnabled(viewModel.isProxyBiddingEnabled2());
    }

    /**
     * Swaps a parsed link for a CustomURLSpan that opens the URL through the Router, and adds a
     * fixed foreground colour over the same range.
     */
    protected void replaceUrlSpan(SpannableStringBuilder builder, URLSpan span) {
        // Start, end and flags are read before removeSpan, because afterwards the builder no
        // longer knows this span.
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        builder.removeSpan(span);
        builder.setSpan(new CustomURLSpan(span.getURL(), () -> openUrl(span)), start, end, flags);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4A9BF8")), start, end, flags);
    }

    private void openUrl(URLSpan span) {
        Router.getInstance().build(span.getURL()).navigate(this);
    }

    /**
     * Parses HTML with flags 0, copies the result into a mutable builder and rewrites every
     * URLSpan, so links open in-app.
     */
    protected void setHtmlText(TextView tv, String html) {
        CharSequence spanned = HtmlCompat.fromHtml(html, 0);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] links = builder.getSpans(0, spanned.length(), URLSpan.class);
        if (links != null) {
            for (URLSpan url : links) {
                replaceUrlSpan(builder, url);
            }
        }
        tv.setText(builder);
        // Without LinkMovementMethod a TextView does not deliver taps to its spans, and the links
        // would do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void turnOffProxyBiding() {
        // Despite the name, this toggles: the negation of the stored flag. It requests true after
        // dialog confirmation (stored false) and false from a direct click (stored true).
        final boolean proxyBidingEnabled = !viewModel.isProxyBiddingEnabled2();
        // The toggled value is sent through updateAnonymousEnabled, and its result is applied to
        // the proxy-bidding flag in onProxyBidingResult.
        viewModel.updateAnonymousEnabled(proxyBidingEnabled, (result) -> onProxyBidingResult(proxyBidingEnabled, result));
    }

    /**
     * Re-enables the proxy-bidding switch left disabled since the click, then stores the new flag
     * or rolls back, as the other result handlers do.
     */
    private void onProxyBidingResult(boolean proxyBidingEnabled, Result2 result) {
        proxyBidingSwitch.setEnabled(true);
        if (result.success) {
            viewModel.setProxyBiddingEnabled(proxyBidingEnabled);
        } else {
            viewModel.setProxyBiddingEnabled(viewModel.isProxyBiddingEnabled2());
            showToast(result.error.message);
        }
    }

    private void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * URLSpan whose click runs the given action in place of URLSpan's default handling of its URL.
     */
    public static class CustomURLSpan extends URLSpan {

        private Runnable action;

        public CustomURLSpan(String url, Runnable action) {
            super(url);
            this.action = action;
        }

        /**
         * The action is supplied by replaceUrlSpan and navigates through the Router.
         */
        @Override
        public void onClick(View widget) {
            try {
                action.run();
            } catch (Exception e) {
            }
        }
    }
}
