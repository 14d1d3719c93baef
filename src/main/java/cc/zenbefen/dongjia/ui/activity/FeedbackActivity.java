/*
 * Lets the user type feedback text and submit it. On create it binds views, sets up a title bar
 * with back and submit buttons, and keeps a character count label in step with the text field.
 * Submitting trims the text and rejects blank input with a toast; otherwise it hides the keyboard
 * and sends the text through ApiClient's feedback call. Only a successful response that arrives
 * while the activity is still open shows the toast_feedback message and closes the screen.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_feedback)
    EditText mEtFeedback;

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.tv_number)
    TextView mTvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        bindViews();
        setupTitleBar();
        bindWordCount();
    }

    private void bindWordCount() {
        // Shows 0 before the first text-change event arrives.
        mTvNum.setText(getString(R.string.word_number_hint, 0));
        RxTextView.textChanges(mEtFeedback)
                .subscribe(new rx.functions.Action1<CharSequence>(){
                    @Override
                    public void call(CharSequence charSequence) {
                        // Counts raw characters including spaces, so "hi " shows 3, although the
                        // submitted text is trimmed.
                        mTvNum.setText(getString(R.string.word_number_hint, charSequence.length()));
                    }
                });
    }

    private void setupTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.feedback_title))
                .setTitleColor(getResources().getColor(R.color.main_white))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        hideSoftware();
                        finish();
                    }
                }).setRightButton(getString(R.string.feedback_submit), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitFeedback();
            }
        });

    }

    public void submitFeedback() {
        // Surrounding whitespace is trimmed before the blank check, and the trimmed text is what
        // gets sent.
        final String s = mEtFeedback.getText().toString().trim();
        if (StringUtils.isBlank(s)) {
            showToastRes(R.string.toast_input_feedback);
        } else {
            hideSoftware();
            new ApiClient(this).getService()
                    .feedback(s, new ApiCallback<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse, retrofit.client.Response response) {
                            handleResult(baseResponse, response);
                        }

                        private void handleResult(BaseResponse baseResponse, retrofit.client.Response response) {
                            // The response can arrive after the screen was closed, in which case
                            // nothing is shown.
                            if (!isFinishing()) {
                                if (baseResponse.isSuccess()) {
                                    showToastRes(R.string.toast_feedback);
                                    finish();
                                }
                            }
                        }
                    });
        }
    }
}
