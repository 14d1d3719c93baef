/*
 * Edits the user's nickname and submits it. bindData observes the ViewModel's config result, which
 * decides whether the input, clear button and submit button are enabled and which tip is shown.
 * initViewEvents wires the text watcher and submit click, then calls loadConfig, so the submit
 * button stays hidden until a successful config allows changes. submitNickname trims the text,
 * closes without a request if it equals the stored name, validates it with containsIllegalChar and
 * a 2–16 length check, then sends it through UserService.updateUserInfo and finishes with
 * RESULT_OK on success.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.NicknameModifyLimit;
import cc.zenbefen.dongjia.setting.viewmodel.VersionCheckViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑昵称
 */
public class EditNicknameActivity extends BaseActivity {

    EditText nicknameInput;
    ImageView clearButton;
    TextView tipsView;
    private TextView rightButton;
    private VersionCheckViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(VersionCheckViewModel.class);

        viewModel.getConfigData().observe(this, new NonNullObserver<Result2<NicknameModifyLimit>>() {
            @Override
            public void onValue(Result2<NicknameModifyLimit> configResult) {
                // If the config load fails, the controls keep their initial state: the input stays
                // editable but the submit button remains hidden.
                if (configResult.success) {

                    if (configResult.data.isCanModify()) {
                        rightButton.setVisibility(View.VISIBLE);
                        nicknameInput.setEnabled(true);
                        nicknameInput.setFocusable(true);
                        clearButton.setEnabled(true);
                    } else {
                        rightButton.setVisibility(View.GONE);
                        nicknameInput.setEnabled(false);
                        nicknameInput.setFocusable(false);
                        clearButton.setEnabled(false);
                        clearButton.setVisibility(View.GONE);
                    }
                    // When changes are allowed the tip comes from SettingService; otherwise the
                    // server's limit tip is shown only if it is non-empty, and the previous text
                    // stays if not.
                    if(configResult.data.isCanModify()){
                        tipsView.setText(ServiceFactory.create(SettingService.class).getUserNameModifyTimeLimitTip());
                    } else if (!TextUtils.isEmpty(configResult.data.getModifyTimeLimitTip())) {
                        tipsView.setText(configResult.data.getModifyTimeLimitTip());
                    }

                } else {
                    ToastUtils.showToast(EditNicknameActivity.this, configResult.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_edit_username);
        nicknameInput = findViewById(R.id.et_username);
        clearButton = findViewById(R.id.iv_clear);
        rightButton = findViewById(R.id.btn_right);
        // Hidden until the config result allows changes.
        rightButton.setVisibility(View.GONE);
        tipsView = findViewById(R.id.tv_tips_modify);
        findViewById(R.id.iv_clear).setOnClickListener(this::onClearClicked);
        nicknameInput.setText(UserSession.INSTANCE.getUserInfo().getUsername());
        // Places the cursor after the prefilled name.
        nicknameInput.setSelection(nicknameInput.getText().toString().length());
        setToolbarTitle("昵称修改");
    }

    private void onClearClicked(View view) {
        clearInput();
    }

    @Override
    protected void initViewEvents() {
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
                clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNickname();
            }
        });
        // Starts the config request whose result the observer registered in bindData applies to
        // the views.
        viewModel.loadConfig();
    }


    void clearInput() {
        nicknameInput.setText("");
    }

    private void submitNickname() {
        String nickName = nicknameInput.getText().toString().trim();
        /**
         * 用户没有做任何修改直接返回
         */
        if (nickName.equals(UserSession.INSTANCE.getUserInfo().getUsername())) {
            KeyboardUtils.hideKeyboard(this);
            finish();
            return;
        }
        // Runs on the trimmed text, so only a line break inside the name can trigger it here.
        if (containsIllegalChar(nickName)) {
            Toast.makeText(this, "昵称不支持换行和前后空格，请修改", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts UTF-16 units of the trimmed text: "ab" passes, while "a" or any
        // 17-character name is rejected.
        if (nickName.length() < 2 || nickName.length() > 16) {
            Toast.makeText(this, "昵称须由2-16位汉字、字符或数字组成", Toast.LENGTH_SHORT).show();
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        //提交修改
        LoadingDialog.show3(this);
        HashMap<String, Object> data = new HashMap<>();
        // The nickname is sent under the "username" key.
        data.put("username", nickName);
        ServiceFactory.create(UserService.class).updateUserInfo(data, new Callback2() {
            @Override
            public void callback(Object o) {
                onSuccess((Bundle) o);
            }

            public void onSuccess(Bundle data) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(EditNicknameActivity.this, "修改成功!");
                // RESULT_OK lets the caller reload its list from the session.
                setResult(RESULT_OK);
                finish();
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                onSuccess((Bundle) o);
            }

            public void onSuccess(Bundle data) {
                LoadingDialog.dismiss();
                // The failure Bundle must carry "errorMsg"; its toString value is shown.
                ToastUtils.showToast(EditNicknameActivity.this, data.get("errorMsg").toString());
            }
        });
    }

    @Override
    protected void onBackPressedCompat() {
        super.onBackPressedCompat();
        // Hides the keyboard after the base back handling.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns true for a leading or trailing space, or for any carriage return or line feed
     * anywhere: "a b" passes, while " ab" and "a\nb" do not.
     */
    public static boolean containsIllegalChar(String input) {
        if (input.startsWith(" ") || input.endsWith(" ")) {//检测首尾空格
            return true;
        }
        String search = "[\\r\\n]";// 换行
        Pattern pattern = Pattern.compile(search);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }
}
