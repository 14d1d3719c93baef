/*
 * Collects a free-text report about one target and submits it. The category, target type and
 * target id come from the launch Intent. The category picks the toolbar title, and the input shows
 * a live count out of 140. Submitting trims the text, refuses an empty report, then calls
 * reportTargetDetail through a repository bound to reportDisposables, which onDestroy disposes.
 * Only a successful result sets RESULT_OK and closes the screen.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

public class ReportActivity extends BaseActivity {

    private final CompositeDisposable reportDisposables = new CompositeDisposable();
    /**
     * Created by the field initialiser, so it shares reportDisposables from construction on.
     */
    private CommunityRepository reportService = CommunityRepository.create(reportDisposables);

    private EditText feedbackInput;
    private TextView numberText;
    private int classify;//举报分类，1-其他、2-虚假信息、3-违法违规、4-不当言论
    private String type;//举报类型
    private String pid;//举报对象id

    private String extraText;

    public static final String INTENT_KEY_CLASSIFY = "classify";
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_PID = "pid";

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // Values are read from getIntent(). A missing classify stays 0 and falls through to the
        // default title in bindViews.
        classify = getIntent().getIntExtra(INTENT_KEY_CLASSIFY, 0);
        type = getIntent().getStringExtra(INTENT_KEY_TYPE);
        pid = getIntent().getStringExtra(INTENT_KEY_PID);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_feedback);
        findViewById(R.id.btn_right).setOnClickListener(this::onSubmitClick);
        bindViews();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider modelProvider) {

    }

    private void onSubmitClick(View view) {
        submitReport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposal runs after super.onDestroy, and the keyboard is hidden as the screen closes.
        reportDisposables.dispose();
        KeyboardUtils.hideKeyboard(this);
    }

    private void bindViews() {
        feedbackInput = findViewById(R.id.et_feedback);
        numberText = findViewById(R.id.tv_number);

        String title;
        // Categories 1 to 4 each get their own title; any other value, 0 included, uses the
        // generic report-details title.
        switch (classify) {
            case 1:
                title = "其他";
                break;
            case 2:
                title = "虚假信息";
                break;
            case 3:
                title = "违法违规";
                break;
            case 4:
                title = "不当言论";
                break;
            default:
                title = "举报详情";
        }
        setToolbarTitle(title);

        numberText.setText(String.format(Locale.CHINA, "%d/140", 0));
        feedbackInput.setHint("请输入举报详情");
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current untrimmed length, so typing five characters gives 5/140.
                numberText.setText(String.format(Locale.CHINA, "%d/140", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void submitReport() {
        // The text is trimmed first, so input of only spaces counts as empty and shows the prompt
        // toast.
        String input = feedbackInput.getText().toString().trim();
        if (StringUtils.isEmpty(input)) {
            ToastUtils.showToast(this, "请填写举报内容");
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        LoadingDialog.show3(this);
        // classify is sent as its decimal string, so 2 becomes "2".
        reportService.reportTargetDetail(pid, type, String.valueOf(classify), input, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                // The loading dialog is dismissed before the finishing check, so it closes even
                // when the screen is already going away. On failure nothing else happens and the
                // user stays on the form.
                LoadingDialog.dismiss();
                if (isFinishing()) {
                    return;
                }
                if (result.success) {
                    ToastUtils.showToast(ReportActivity.this, "您的举报已提交，谢谢！");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


}
