/*
 * Reuses the upload-progress layout as a single text form, hiding the image and video rows and
 * showing a live character count. On submit the trimmed reason is checked: it must not be empty or
 * over 120 characters. It is then passed to submit, which calls the view model. The submitResult
 * observer finishes with RESULT_OK on success or shows the error. getPageTitle, getHintText and
 * submit are protected hooks, so a subclass can reuse this screen for another reason-entry action.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.viewmodel.CustomViewModel;

/**
 * 匠人拒绝一次定制，写明原因（最多 120 字）；成功后以 RESULT_OK 回到详情页。
 */
public class SellerCustomRefuseActivity extends BaseActivity {

    /**
     * Protected, like the view model, so a subclass's submit can use them.
     */
    protected long customizationId;
    protected CustomViewModel viewModel;
    private EditText reasonInput;
    private View submitButton;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        customizationId = getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CustomViewModel.class);
        // Only a successful result closes the screen; a failure leaves the text in place so it can
        // be sent again.
        viewModel.submitResult.observe(this, result -> {
            if (result.success) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initViews() {
        // The image and video rows must be hidden because this screen only sends text.
        setContentView(R.layout.custom_activity_upload_process);
        setToolbarTitle(getPageTitle());
        findViewById(R.id.rl_images).setVisibility(View.GONE);
        findViewById(R.id.rl_videos).setVisibility(View.GONE);
        reasonInput = findViewById(R.id.ed_input);
        // The hint comes from the hook, so a subclass changes the wording without touching the
        // layout.
        reasonInput.setHint(getHintText());
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The counter counts the raw text, spaces included, while validation uses the trimmed
            // text: "  abc " shows 6/120 but sends "abc".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((TextView) findViewById(R.id.tv_max)).setText(String.format("%s/120", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initViewEvents() {
        submitButton.setOnClickListener(v -> {
            // Trimmed first, so text made only of spaces counts as empty.
            String reason = reasonInput.getText().toString().trim();
            if (reason.isEmpty()) {
                Toast.makeText(this, "请填写原因", Toast.LENGTH_SHORT).show();
            } else if (reason.length() > 120) {
                Toast.makeText(this, "最多120字", Toast.LENGTH_SHORT).show();
            } else {
                submit(reason);
            }
        });
    }

    /**
     * Hook for the toolbar title, read once in initViews.
     */
    protected String getPageTitle() {
        return "拒绝定制";
    }

    protected String getHintText() {
        return "请写明拒绝的原因";
    }

    /**
     * Default action sends a refusal; the result comes back through submitResult.
     */
    protected void submit(String reason) {
        viewModel.refuse(customizationId, reason);
    }
}
