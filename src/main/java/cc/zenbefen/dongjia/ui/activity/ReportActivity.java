/*
 * Collects a free-text report about an item and submits it. onCreate reads pid, classify and type
 * from the intent, then the toolbar gives back and submit actions, and initViews picks the title
 * from classify and keeps a character counter updated. Submitting sends the trimmed text with pid,
 * type and classify through ApiService; on success it returns RESULT_OK and finishes, which lets
 * the calling screen close as well.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.network.api.ApiService;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ReportActivity extends BaseActivity {
    /**
     * Intent keys shared with the classify screen, which fills them before starting this one.
     */
    public static final String INTENT_KEY_PID = "pid";
    public static final String INTENT_KEY_CLASSIFY = "classify";
    public static final String INTENT_KEY_TYPE = "type";

    private EditText feedbackInput;
    private TextView numberText;
    ToolbarHelper titleBar;

    /**
     * pid is stored as text whatever type the extra has; type may be null when the extra is
     * absent.
     */
    private String pid;
    private int classify;
    private String type;

    private ApiService apiService = ApiService.create(disposables);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        pid = readPid();
        // Missing classify falls back to 0, the generic report title.
        classify = getIntent().getIntExtra(INTENT_KEY_CLASSIFY, 0);
        type = getIntent().getStringExtra(INTENT_KEY_TYPE);
        setupToolbar();

        initViews();
    }

    private String readPid(){
        // String.valueOf turns any extra into text, e.g. a long 123 becomes "123", and a missing
        // key yields the text "null".
        return String.valueOf(getIntent().getExtras().get(INTENT_KEY_PID));
    }

    private void setupToolbar() {
        titleBar = new ToolbarHelper(findViewById(R.id.toolbar));
        titleBar.setOnBackClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackClicked(v);
        });
        titleBar.setRightText(R.string.text_submit);
        titleBar.setOnRightClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onSubmitClicked(v);
        });
    }

    private void onBackClicked(View view){
        hideSoftware();
        finish();
    }

    private void onSubmitClicked(View view){
        submitReport();
    }

    private void initViews() {
        feedbackInput = findViewById(R.id.et_feedback);
        numberText = findViewById(R.id.tv_number);
        String title;
        switch (classify){
            // default sits above case 0 and falls through to it, so any unlisted value, e.g. 7,
            // gets the generic report title.
            default:
            case 0:
                title = getString(R.string.report_title);
                break;
            case 1:
                title = getString(R.string.report_other);
                break;
            case 2:
                title = getString(R.string.report_fake_message);
                break;
            case 3:
                title = getString(R.string.report_lawbreaking);
                break;
            case 4:
                title = getString(R.string.report_undeserved_speech);
                break;
        }
        titleBar.setTitleText(title);
        // The counter starts at 0 before any typing.
        numberText.setText(getString(R.string.word_number_hint, 0));
        feedbackInput.setHint(R.string.report_hint);
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the raw length including spaces, while submit trims them; e.g. "  ab "
                // shows 5.
                numberText.setText(getString(R.string.word_number_hint, charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void submitReport() {
        // Trimming means input of only spaces counts as empty and sends nothing.
        String content = feedbackInput.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showShortToast(R.string.toast_input_report);
            return;
        }

        hideSoftware();
        showProgressDialog();

        // classify goes to the server as text, e.g. 3 becomes "3".
        apiService.report(pid, type, String.valueOf(classify), content, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> response) {
                // Dismissed before the finishing check so the dialog is closed even if the
                // activity is leaving.
                dismissProgressDialog();
                if (isFinishing()) {
                    return;
                }

                // On failure the screen stays open with the text kept, so the user can submit
                // again.
                if (response.success) {
                    showShortToast(R.string.toast_report_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

    }
}
