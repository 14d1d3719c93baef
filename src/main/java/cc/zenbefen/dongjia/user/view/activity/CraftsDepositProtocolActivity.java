/*
 * Shows the deposit agreement in a web view and keeps the agree button disabled until the
 * countdown from CodeCountdownViewModel reaches 0. Agreeing calls agreeProtocol and finishes with
 * RESULT_OK on success; disagreeing or going back finishes with RESULT_CANCELED. With the
 * displayOnly extra the layoutBottom view is hidden.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.viewmodel.CodeCountdownViewModel;
import cc.zenbefen.dongjia.web.view.fragment.WebViewManagerX;

import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

@Route(path = "dj://app/deposit/protocol")
public class CraftsDepositProtocolActivity extends BaseActivity {

    private WebView webView;

    private TextView disagreeView;
    private TextView agreeView;

    private CodeCountdownViewModel viewModel;

    /**
     * Read from the displayOnly extra; false when the intent or the extra is missing.
     */
    private boolean displayOnly;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        if(intent == null) {
            return;
        }

        displayOnly = intent.getBooleanExtra("displayOnly", false);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CodeCountdownViewModel.class);

        viewModel.getSecondsLeft().observeNonNull(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(@NonNull Integer secondsLeft) {
                // At 0 the button is enabled and gets its final text; any other value shows the
                // seconds left, for example 5 ends the prompt with "(5s)".
                if(secondsLeft == 0) {
                    agreeView.setBackgroundResource(R.drawable.user_bg_red_button_enable);
                    agreeView.setEnabled(true);
                    agreeView.setText("我已阅读完毕，同意协议");
                } else {
                    agreeView.setText(String.format(Locale.CHINA, "请先仔细阅读协议 (%ds)", secondsLeft));
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_crafts_deposit_protocol);;

        setToolbarTitle("保证金协议");

        webView = findViewById(R.id.webView);
        disagreeView = findViewById(R.id.tvDisagree);
        agreeView = findViewById(R.id.tvAgree);
    }

    @Override
    protected void initViewEvents() {
        // The countdown starts here, and each secondsLeft update drives the button through the
        // observer set in bindData.
        viewModel.startCountdown();

        if(displayOnly) {
            findViewById(R.id.layoutBottom).setVisibility(View.GONE);
        }

        // Disabled until the countdown reports 0.
        agreeView.setBackgroundResource(R.drawable.user_bg_red_button_disable);
        agreeView.setEnabled(false);
        agreeView.setText("请先仔细阅读协议");

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Zoom is off; the page loads through WebViewManagerX, which is added as a fragment with
        // commitAllowingStateLoss before its URL is requested.
        WebViewManagerX webview = WebViewManagerX.newInstance(webView);

        getSupportFragmentManager().beginTransaction().add(webview, "webviewfragment").commitAllowingStateLoss();

        webview.requestUrl(WebUrls.getBaseActivityUrl());

        agreeView.setOnClickListener(this::onAgreeClick);
        disagreeView.setOnClickListener(this::onDisagreeClick);
    }

    private void onAgreeClick(View view) {
        // Sends agreeProtocol with 1; the screen closes only on success, otherwise the error is
        // toasted and the user can try again.
        viewModel.agreeProtocol(1, result -> onProtocolResult(result));
    }

    private void onProtocolResult(Result2 result) {
        if(result.success) {
            // The caller gets RESULT_OK only from this path; disagree and back both return
            // RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void onDisagreeClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onBackPressedCompat() {
        // Back behaves the same as disagree.
        setResult(RESULT_CANCELED);
        finish();
    }
}
