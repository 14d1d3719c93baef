/*
 * Lets the user edit the cached user's brf text in a text box with a live character count, and
 * sends it to the server on submit. onCreate binds the views, then sets up the title bar, then
 * fills the box. Submitting unchanged text only closes the screen. Changed text goes to
 * ApiClient.updateUserInfo. Only when that call succeeds is the cached user updated and saved, and
 * RESULT_OK is then returned so EditInfoActivity redraws its rows.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;

public class EditBriefActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.et_feedback)
    EditText mEditText;
    @Bind(R.id.tv_number)
    TextView mTvNum;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Must run before initTitleBar and initEditText, which both use mTitleLayout, mEditText
        // and mTvNum.
        bindViews();

        initTitleBar();
        initEditText();
    }

    private void initEditText() {
        mEditText.setHint(R.string.hint_input_brief);
        // The box is prefilled only when StringUtils.isEmpty reports the saved brf as non-empty;
        // otherwise the hint stays visible.
        if (!StringUtils.isEmpty(UserManager.getInstance().getUser().brf)) {
            mEditText.setText(UserManager.getInstance().getUser().brf);
        }
        // Moves the cursor past the last character, e.g. to index 5 for a prefilled "hello".
        mEditText.setSelection(mEditText.getText().toString().length());

        // The initial 0 is replaced at once, because RxTextView.textChanges emits the current text
        // when subscribed, so a prefilled "hello" shows 5.
        mTvNum.setText(getString(R.string.word_number_hint, 0));
        RxTextView.textChanges(mEditText).subscribe(new Action1<CharSequence>() {
            @Override public void call(CharSequence charSequence) {
                updateWordCount(charSequence);
            }

            // CharSequence.length counts UTF-16 chars, so an emoji stored as a surrogate pair adds
            // 2 to the count.
            private void updateWordCount(CharSequence charSequence) {
                mTvNum.setText(getString(R.string.word_number_hint, charSequence.length()));
            }
        });
    }

    private void initTitleBar() {
        // Back hides the keyboard and closes without saving; the right-hand text is the only path
        // to submit().
        new TitleBarHolder(mTitleLayout)
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        hideSoftware();
                        finish();
                    }
                })
                .setTitle(getString(R.string.mp_text_brf))
                .setRightText(getString(R.string.text_submit), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        submit();
                    }
                })
                .setRightTextColor(getResources().getColor(R.color.main_white));
    }

    private void submit() {
        hideSoftware();
        final String brief = mEditText.getText().toString();
        // TextUtils.equals treats two nulls as equal and otherwise uses equals, so untouched text
        // closes with no request and no RESULT_OK. A null saved brf against an empty box is not
        // equal, so that case is sent.
        if (TextUtils.equals(brief, UserManager.getInstance().getUser().brf)) {
            finish();
        } else {
            // Only the brf position is non-null. The response passes ResponseTransformer and then
            // RxMainThreadTransformer before ApiSubscriber gets it, and nothing in this class
            // changes the cached user unless onNext runs.
            ApiClient.updateUserInfo(null, brief, null, null)
                    .compose(new ResponseTransformer())
                    .compose(new RxMainThreadTransformer())
                    .subscribe(new ApiSubscriber<Void>(this) {
                        @Override public void onNext(Void data) {
                            saveBrief(data);
                        }

                        // Writes the brief captured at submit time, not any later edit, into the
                        // cached user and persists it. RESULT_OK makes EditInfoActivity call
                        // refreshInfo.
                        private void saveBrief(Void data) {
                            User user = UserManager.getInstance().getUser();
                            user.brf = brief;
                            UserManager.getInstance().saveUser(user);
                            showToast(R.string.text_modify_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

}
