/*
 * Shows the deposit agreement in a web view and makes the user wait out a countdown before the
 * agree button can be used. The countdown observer set up in bindData touches tvAgree, and
 * initViewEvents uses viewModel, so the base class must run bindData and initViews before
 * initViewEvents and before the first countdown value arrives. Agreeing sends a request through
 * the view model and finishes with RESULT_OK only on success. Disagree and back both finish with
 * RESULT_CANCELED.
 */
package cc.zenbefen.dongjia.protocol.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.user.viewmodel.CodeCountdownViewModel;
import cc.zenbefen.dongjia.web.WebViewManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

@Route(path = "dj://app/deposit/protocol")
public class CraftsDepositProtocolActivity extends BaseActivity {
    private CodeCountdownViewModel viewModel;
    private WebView webView;
    private TextView tvDisagree;
    private TextView tvAgree;

    /**
     * When true, the bottom bar is hidden. Defaults to false when the intent is missing or lacks
     * the extra.
     */
    private boolean displayOnly = false;

    @Override
    protected void initArguments(@Nullable Intent getIntent) {
        super.initArguments(getIntent);
        if (getIntent == null) {
            return;
        }
        displayOnly = getIntent.getBooleanExtra("displayOnly", false);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CodeCountdownViewModel.class);
        viewModel.getSecondsLeft().observeNonNull(this, new NonNullObserver<Integer>() {
            @Override
            public void onNonNullChanged(@NonNull Integer integer) {
                // Zero ends the countdown, and only then is the button restyled and enabled. Any
                // other value just refreshes the label, e.g. 5 gives "请先仔细阅读协议 (5s)".
                if (integer == 0) {
                    tvAgree.setBackgroundResource(R.drawable.trade_line_background_red_button_enable);
                    tvAgree.setEnabled(true);
                    tvAgree.setText("我已阅读完毕，同意协议");
                } else {
                    tvAgree.setText(String.format(Locale.CHINA, "请先仔细阅读协议 (%ds)", integer));
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_crafts_deposit_protocol);

        setToolbarTitle("保证金协议");
        webView = findViewById(R.id.webView);
        tvDisagree = findViewById(R.id.tvDisagree);
        tvAgree = findViewById(R.id.tvAgree);
    }

    @Override
    protected void initViewEvents() {
        // Needs viewModel from bindData. The countdown runs in displayOnly mode too.
        viewModel.startCountdown();

        if (displayOnly) {
            View layoutBottom = findViewById(R.id.layoutBottom);
            layoutBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutBottom, View.GONE);
        }

        // The button starts disabled with the plain label; the countdown observer is the only code
        // that enables it.
        tvAgree.setBackgroundResource(R.drawable.trade_line_background_red_button_disable);
        tvAgree.setEnabled(false);
        tvAgree.setText("请先仔细阅读协议");

        // Zoom is switched off on the web view's settings before WebViewManager sets the view up
        // and the page loads.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        WebViewManager.create(getSupportFragmentManager()).setup(webView);
        String url = WebUrls.getBaseActivityUrl();
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);

        tvAgree.setOnClickListener(this::onAgreeClick);
        tvDisagree.setOnClickListener(this::onDisagreeClick);
    }

    private void onAgreeClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // The result comes back in onAgreeResult, and the activity stays open until that request
        // reports success.
        viewModel.agreeProtocol(1, this::onAgreeResult);
    }

    private void onAgreeResult(Result2 response) {
        // On failure the server's error message is shown and the user can tap agree again; only
        // success hands RESULT_OK back to the caller.
        if (!response.success) {
            Toast toast = Toast.makeText(this, response.error.message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onDisagreeClick(View v) {
        VdsAgent.lambdaOnClick(v);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onBackPressedCompat() {
        // Back counts as declining, the same as the disagree button.
        setResult(RESULT_CANCELED);
        finish();
    }
}
