/*
 * Edits the cached user's un field in a text box with a clear icon, and saves it through the title
 * bar's save text. A text-change subscription hides the clear icon whenever the box is empty.
 * saveNickname trims the input, closes if nothing changed, and rejects lengths outside 2 to 16
 * with a toast. Otherwise it calls ApiClient.updateUserInfo, and only on success is the cached
 * user updated and saved and RESULT_OK returned.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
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

public class EditNicknameActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.et_username)
    EditText mEtUsername;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_username);

        bindViews();

        initTitleBar();
        // Prefilled with the saved un; the next line puts the cursor after the last character.
        mEtUsername.setText(UserManager.getInstance().getUser().un);
        mEtUsername.setSelection(mEtUsername.getText().toString().length());
        // textChanges emits the current text when subscribed, so the clear icon starts in the
        // right state: hidden for an empty name, shown otherwise.
        RxTextView.textChanges(mEtUsername).subscribe(new Action1<CharSequence>() {
            @Override public void call(CharSequence charSequence) {
                updateClearIcon(charSequence);
            }

            private void updateClearIcon(CharSequence charSequence) {
                mIvClear.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

        private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_edit_nickname))
                .setRightText(getString(R.string.text_save), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        saveNickname();
                    }
                })
                .setRightTextColor(getResources().getColor(R.color.main_white))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        hideSoftware();
                        finish();
                    }
                });
    }

    @OnClick(R.id.iv_clear)
    void clear() {
        // Setting empty text fires the subscription in onCreate, which hides the clear icon.
        mEtUsername.setText("");
    }

    private void saveNickname() {
        // Trimmed, so "  ab  " is checked and saved as "ab". The length checks count UTF-16 chars,
        // not visible glyphs.
        final String nickname = mEtUsername.getText().toString().trim();
        // The trimmed name is compared with the stored un; an unchanged name closes with no
        // request and no RESULT_OK.
        if (nickname.equals(UserManager.getInstance().getUser().un)) {
            hideSoftware();
            finish();
        }else if (nickname.length() < 2 || nickname.length()>16) {
            showToast(getString(R.string.toast_error_username));
        } else {
            // The keyboard is hidden before the request is sent, not after it returns.
            hideSoftware();
            ApiClient.updateUserInfo(nickname, null, null, null)
                    .compose(new ResponseTransformer())
                    .compose(new RxMainThreadTransformer())
                    .subscribe(new ApiSubscriber<Void>(this) {
                        @Override public void onNext(Void data) {
                            onNicknameSaved(data);
                        }

                        // Saves the trimmed nickname captured when save was tapped, not whatever
                        // the box holds now, and only after the server call succeeds.
                        private void onNicknameSaved(Void data) {
                            User user = UserManager.getInstance().getUser();
                            user.un = nickname;
                            UserManager.getInstance().saveUser(user);
                            showToast(R.string.text_modify_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

}
