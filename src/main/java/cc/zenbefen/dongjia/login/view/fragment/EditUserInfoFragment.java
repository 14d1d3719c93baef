/*
 * Collects a nickname, a gender and an avatar after login, and submits them through
 * ResetPasswordViewModel.resetPassword. Every input change calls updateCompleteButton, which
 * enables the complete button only when all three values are present. On complete, the nickname is
 * validated, a loading dialog is shown, and a locally picked avatar is uploaded first so that
 * avatarUrl holds the uploaded address when the submit runs. A successful submit writes the same
 * values into UserSession and finishes the host activity. Skipping, whether by the skip button or
 * by back, also finishes the activity.
 */
package cc.zenbefen.dongjia.login.view.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.upload.MediaUploader;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.viewmodel.password.ResetPasswordViewModel;
import cc.zenbefen.dongjia.login.utils.InputValidator;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.SimpleTextWatcher;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public class EditUserInfoFragment extends BaseFragment {

    // 根视图
    private ConstraintLayout rootLayout;
    /**
     * The field comments name what each view is; the listeners that drive them are all wired in
     * initListener, which runs after initView has looked them up.
     */
    private TextView skipButton;          // 跳过按钮
    private EditText nameInput;                // 用户名输入框
    private AppCompatImageView avatarView;         // 头像
    private AppCompatImageView clearNameButton;    // 清除用户名按钮
    private MaterialButton maleButton;              // 性别 男
    private MaterialButton femaleButton;            // 性别 女
    private MaterialButton completeButton;         // 完成按钮
    // ErrorText
    private TextView nameErrorText;                        // 用户名错误提示
    // 头像地址，本地路径或上传后的地址
    private String avatarUrl = "";

    // data
    private ResetPasswordViewModel viewModel;

    /**
     * The view model comes from the provider the base class passes in; skip and submitUserInfo
     * both call into it.
     */
    @Override
    protected void initData(ViewModelProvider provider) {
        viewModel = provider.get(ResetPasswordViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_edit_user_info;
    }

    @Override
    protected void initView(View view) {
        rootLayout = view.findViewById(R.id.constraintLayout);

        skipButton = view.findViewById(R.id.tvSkip);
        nameInput = view.findViewById(R.id.etName);
        avatarView = view.findViewById(R.id.ivAvatar);
        clearNameButton = view.findViewById(R.id.ivClearName);
        maleButton = view.findViewById(R.id.btnGenderMale);
        femaleButton = view.findViewById(R.id.btnGenderFemale);
        completeButton = view.findViewById(R.id.btnComplete);
        nameErrorText = view.findViewById(R.id.tvNameError);

    }

    @Override
    protected void initListener() {
        // Each edit rechecks the complete button, shows the clear icon only while there is text,
        // and hides any nickname error left from the last submit attempt.
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateCompleteButton();
                clearNameButton.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
                nameErrorText.setVisibility(View.GONE);
            }
        });
        nameInput.setOnEditorActionListener((view, i, keyEvent) -> onNameEditorAction(view, i, keyEvent));
        rootLayout.setOnClickListener(view -> onRootClick(view));
        clearNameButton.setOnClickListener(view -> onClearNameClick(view));
        maleButton.setOnClickListener(view -> onMaleClick(view));
        femaleButton.setOnClickListener(view -> onFemaleClick(view));
        avatarView.setOnClickListener(view -> onAvatarClick(view));
        completeButton.setOnClickListener(view -> onCompleteClick(view));
        skipButton.setOnClickListener(view -> onSkipClick(view));
    }

    /**
     * Returning false leaves the action unconsumed, so the default IME handling still runs after
     * the keyboard is hidden.
     */
    private boolean onNameEditorAction(TextView view, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            // hide keyboard
            KeyboardUtils.hideKeyboardFrom(getHostActivity(), nameInput);
        }
        return false;
    }

    private void onRootClick(View view) {
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), nameInput);
    }

    private void onClearNameClick(View view) {
        nameInput.setText("");
    }

    /**
     * Clearing the other button first and then toggling this one makes the two buttons exclusive
     * but lets both be off: tapping an already selected male button leaves neither selected, which
     * disables complete.
     */
    private void onMaleClick(View view) {
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), nameInput);
        setGenderSelected(femaleButton, false);
        setGenderSelected(maleButton, !maleButton.isSelected());
        updateCompleteButton();
    }

    private void onFemaleClick(View view) {
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), nameInput);
        setGenderSelected(maleButton, false);
        setGenderSelected(femaleButton, !femaleButton.isSelected());
        updateCompleteButton();
    }

    private void onAvatarClick(View view) {
        pickAvatar();
    }

    /**
     * The line-break and edge-space check runs first so that its more specific message wins. For
     * example, " abc" fails it before the length and character rule is tried. A failure reopens
     * the keyboard on the name field and stops before any loading is shown.
     */
    private void onCompleteClick(View view) {
        // 昵称检测
        String nickname = nameInput.getText().toString();
        if (InputValidator.hasLineBreakOrEdgeSpace(nickname)) {
            KeyboardUtils.showKeyboard(getHostActivity(), nameInput);
            nameErrorText.setText("昵称不支持换行和前后空格，请修改");
            nameErrorText.setVisibility(View.VISIBLE);
            return;
        }
        if (!InputValidator.isValidNickname(nickname)) {
            KeyboardUtils.showKeyboard(getHostActivity(), nameInput);
            nameErrorText.setText("昵称须由2-16位汉字、字符或数字组成");
            nameErrorText.setVisibility(View.VISIBLE);
            return;
        }
        // hide keyboard
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), nameInput);
        // show loading view
        LoadingDialog.showLoading(getHostActivity());
        // The loading dialog shown just above is dismissed either in the upload error callback or
        // in onSubmitResult.
        uploadAvatarAndSubmit();
    }

    private void onSkipClick(View view) {
        skip();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("register_info");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Returning true routes the back key to onBackPressed below, so back behaves exactly like the
     * skip button.
     */
    @Override
    protected boolean interceptBackPressed() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        skip();
    }

    /**
     * 跳过
     */
    private void skip() {
        // Skip closes the activity without submitting anything. The result code is set twice, and
        // the value left last is the one the caller receives.
        getHostActivity().setResult(Activity.RESULT_CANCELED);
        // tracking...
        EventTracker.create().setPageName("click").addProperty("position", "skip").send();
        viewModel.requestCode();
        getHostActivity().setResult(Activity.RESULT_OK);
        finishActivity();
    }

    /**
     * When ImageUrlHelper does not report avatarUrl as a root path, the value is submitted as it
     * stands. Otherwise the file is uploaded and avatarUrl is replaced by the returned address
     * before submitting. On upload error, avatarUrl keeps the local path, so pressing complete
     * again retries the upload.
     */
    private void uploadAvatarAndSubmit() {
        if (!ImageUrlHelper.isRootPath(avatarUrl)) {
            submitUserInfo();
            return;
        }
        MediaUploader.uploadImage(avatarUrl, new MediaUploader.MediaUploadCallback() {
            @Override
            public void onProgress(float percent) {
            }

            @Override
            public void onSuccess(String url) {
                avatarUrl = url;
                submitUserInfo();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getHostActivity(), error, Toast.LENGTH_SHORT).show();
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Reads the nickname again here rather than receiving it, so it submits whatever the field
     * holds when the upload finishes.
     */
    private void submitUserInfo() {
        // tracking...
        EventTracker.create().setPageName("click").addProperty("position", "finish").send();
        String name = nameInput.getText().toString();
        // Neither button selected would give "2", but complete is only enabled once one gender
        // button is selected.
        String gender = maleButton.isSelected() ? "1" : "2";
        viewModel.resetPassword(avatarUrl, name, gender, result -> onSubmitResult(result, name, gender));
    }

    /**
     * Dismisses the loading dialog in both branches. On failure the screen stays open with the
     * inputs intact for a retry.
     */
    private void onSubmitResult(Result2 result, String name, String gender) {
        LoadingDialog.dismissLoading();
        if (result.success) {
            // The session user is changed in place with the submitted values, then stored back
            // through setUserInfo.
            UserInfo user = UserSession.INSTANCE.getUserInfo();
            user.setUsername(name);
            user.setAvatar(avatarUrl);
            user.setGender(gender);
            UserSession.INSTANCE.setUserInfo(user);
            getHostActivity().setResult(Activity.RESULT_OK);
            finishActivity();
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for at most one image, with editing enabled and a forced 1:1 crop, so the round avatar
     * preview is square before circle cropping.
     */
    private void pickAvatar() {
        // 选择并裁剪头像
        ImageOptions options = new ImageOptions();
        options.setMaxCount(1);
        options.setEditEnabled(true);
        options.setForceCropRatio("1:1");
        MediaPicker.ofImage(getHostActivity())
                .setImageOptions(options)
                .setListener((list) -> onAvatarPicked(list))
                .start();
    }

    /**
     * An empty result leaves the previous avatar untouched. The first item's compressed path
     * becomes avatarUrl, and only a non-empty path updates the preview and the button.
     */
    private void onAvatarPicked(List list) {
        if (list.size() <= 0) {
            return;
        }
        avatarUrl = ((MediaItem) list.get(0)).getCompressedPath();
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.with(getHostActivity()).load(avatarUrl).circleCrop().into(avatarView);
            updateCompleteButton();
        }
    }

    /**
     * All three conditions must hold. For example, a name of "  " trims to empty and keeps the
     * button disabled at half opacity even when gender and avatar are set.
     */
    private void updateCompleteButton() {
        boolean genderSelected = femaleButton.isSelected() || maleButton.isSelected();
        boolean nicknameInput = !TextUtils.isEmpty(nameInput.getText().toString().trim());
        boolean avatarSelected = !TextUtils.isEmpty(avatarUrl);
        boolean canComplete = genderSelected && nicknameInput && avatarSelected;
        if (canComplete) {
            completeButton.setEnabled(true);
            completeButton.setAlpha(1.f);
        } else {
            completeButton.setEnabled(false);
            completeButton.setAlpha(.5f);
        }
    }

    /**
     * Returns early when the state already matches, so repeated calls do not re-tint. Selected
     * buttons get the primary color fill and stroke with white text and icon; unselected ones get
     * a white fill, a grey stroke and grey text.
     */
    private void setGenderSelected(MaterialButton button, boolean selected) {
        if (button.isSelected() == selected) {
            return;
        }
        button.setSelected(selected);
        if (selected) {
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getHostActivity(), R.color.primaryColor1)));
            button.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getHostActivity(), R.color.primaryColor1)));
            button.setTextColor(Color.parseColor("#FFFFFF"));
            button.setIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            button.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#999999")));
            button.setTextColor(Color.parseColor("#666666"));
            button.setIconTint(ColorStateList.valueOf(Color.parseColor("#666666")));
        }
    }
}
