/*
 * Collects a username, gender, optional avatar and, in one mode, a password, then either updates
 * the signed-in user's profile or registers a new account. Phone, verification code, password and
 * invite code for registration come from intent extras. onCreate reads those extras before
 * building views, and the next button validates the input and picks a submit path from
 * improveUserInfo. Both paths upload the picked avatar first, then flatMap its result into an API
 * call, showing loading at subscription start. The avatar is chosen through ImagePicker and lands
 * in avatarFile via onActivityResult; fields such as password and avatarFile are shared between
 * the click handler and the submit methods.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUploader;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.im.ChatNavigator;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.functions.Func1;
import rx.Observable;

public class EditBaseInfoAcitivity extends BaseActivity {

    /**
     * Request code passed to ImagePicker.start and matched again in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Boolean intent extra: when true, a successful registration opens MainActivity with a cleared
     * back stack instead of returning a result.
     */
    public final static String KEY_BACK_HOME = "key_back_home";
    private EditText usernameEdit, passwordEdit;
    private RadioGroup genderGroup;
    private View nextButton;
    /**
     * Boolean intent extra choosing the profile-update path and showing the password field; absent
     * means registration.
     */
    public final static String EXTRA_IMPROVE_USER_INFO = "imporve_user_info";
    /**
     * Set only from an image picker result; while null, nothing is added to the upload list.
     */
    private File avatarFile;
    private boolean improveUserInfo;
    /**
     * Registration values from the extras "phone", "phone_code", "password" and "in_code";
     * password is overwritten from the password field when that field is visible.
     */
    private String phone, phoneCode, password, inCode;
    private CircleImageView avatarView;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because updatePasswordVisibility reads improveUserInfo.
        readIntentExtras();

        setContentView(R.layout.activity_base_info);
        // Runs before initViews, which hands mTitleLayout to TitleBarHolder.
        bindViews();
        initViews();
    }

    private void initViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_complete_info))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
        // The click listeners read usernameEdit, genderGroup and passwordEdit only when tapped, so
        // assigning them after setupNextButton is enough.
        setupAvatarPicker();
        bindUsernameView();
        bindGenderGroup();
        setupNextButton();
        updatePasswordVisibility();
    }

    /**
     * Assigns passwordEdit and hides it outside update mode, which makes the next button skip the
     * password length check.
     */
    private void updatePasswordVisibility() {
        passwordEdit = findViewById(R.id.eidttext_password);
        if (improveUserInfo) {
            passwordEdit.setVisibility(View.VISIBLE);
        } else {
            passwordEdit.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        improveUserInfo = getIntent().getBooleanExtra(EXTRA_IMPROVE_USER_INFO, false);
        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phone_code");
        password = getIntent().getStringExtra("password");
        inCode = getIntent().getStringExtra("in_code");
    }

    private void bindUsernameView() {
        usernameEdit = findViewById(R.id.eidttext_username);
    }

    private void bindGenderGroup() {
        genderGroup = findViewById(R.id.radiogroup_gender);
    }

    private void setupNextButton() {
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks run in order and stop at the first failure: "a b" hits the space toast,
                // "" the empty toast, and only then gender and lengths are checked.
                if (usernameEdit.getText().toString().contains(" ")) {
                    showToast(getString(R.string.toast_error_username_space));
                } else if (usernameEdit.getText().toString().replace(" ", "").length() == 0) {
                    showToast(getString(R.string.toast_error_username_empty));
                } else if (genderGroup.getCheckedRadioButtonId() == -1) {
                    showToast(getString(R.string.toast_error_gender_empty));
                } else {
                    // The password is checked only when the field is visible, so registration
                    // keeps the password from the intent. Valid lengths are 6 to 16: "abcde" is
                    // rejected, "abcdef" accepted, and 17 characters are rejected.
                    if (passwordEdit.getVisibility() == View.VISIBLE) {
                        password = passwordEdit.getText().toString();
                        boolean passwordValid = password.length() > 5 && password.length() < 17;
                        if (!passwordValid) {
                            showToastRes(R.string.password_notice);
                            return;
                        }
                    }
                    // Username length must be 2 to 16 characters inclusive, so "a" shows the error
                    // toast and "ab" passes.
                    final boolean usernameValid = usernameEdit.getText().toString().length() >= 2 && usernameEdit.getText().toString().length() <= 16;
                    if (!usernameValid) {
                        showToast(getString(R.string.toast_error_username));
                    }
                    else if (improveUserInfo) {
                        submitImproveInfo();
                    } else {
                        submitRegister();
                    }
                }
            }
        });
    }

    /**
     * Profile-update path: uploads the avatar if present, sends username, an empty string, avatar,
     * gender code and password to updateBaseInfo, and on success copies name, avatar and gender
     * into the stored user and returns RESULT_OK.
     */
    private void submitImproveInfo() {
        List<String> list = new ArrayList<String>();
        // A missing or deleted file leaves the list empty; an empty upload result later becomes a
        // null avatar.
        if (avatarFile != null && avatarFile.exists()) {
            list.add(avatarFile.getAbsolutePath());
        }
        ImageUploader
                .from(list)
                .tag((Object) this)
                .with(this)
                .upload()
                .flatMap(new Func1<List<String>, Observable<User>>() {
                    @Override
                    public Observable<User> call(List<String> list) {
                        // The first element of the upload result is taken as the avatar, or null
                        // when the result is empty.
                        final String avatar = StringUtils.isEmpty(list) ? null : list.get(0);
                        final String username = usernameEdit.getText().toString();
                        final String gender = String.valueOf(getGenderCode());
                        return ApiClient.updateBaseInfo(username, "", avatar, gender, password)
                                .compose(new ResponseTransformer<Void>())
                                .map(new Func1<Void, User>() {
                                    @Override
                                    public User call(Void v) {
                                        // The response body is Void, so the returned User is built
                                        // from the locally entered values.
                                        User user = new User();
                                        user.setUn(username);
                                        user.setAvt(avatar);
                                        user.setGdr(gender);
                                        return user;
                                    }
                                });
                    }
                })
                .compose(new RxMainThreadTransformer<User>())
                .compose(ActivityLoadingTransformer.create(this))
                .subscribe(new ApiSubscriber<User>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading is shown on subscribe and hidden in onError; onNext finishes the
                        // activity instead.
                        showLoading();
                    }

                    @Override
                    public void onNext(User user) {
                        // Only name, avatar and gender are overwritten, so the stored user keeps
                        // all its other fields.
                        User current = UserManager.getInstance().getUser();
                        current.setUn(user.getUn());
                        current.setAvt(user.getAvt());
                        current.setGdr(user.getGdr());
                        UserManager.getInstance().saveUser(current);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        NetworkException.from(e);
                        ToastUtils.show(EditBaseInfoAcitivity.this, e.getMessage());
                    }
                });
    }

    /**
     * Registration path: disconnects chat, logs the submit, uploads the avatar, then registers
     * with invite code, phone, password, username, an empty string, avatar, gender code and phone
     * code.
     */
    private void submitRegister() {
        ChatNavigator.disconnect();
        LogHub.RegisterLog.INSTANCE.logSubmit(this);
        List<String> list = new ArrayList<String>();
        if (avatarFile != null && avatarFile.exists()) {
            list.add(avatarFile.getAbsolutePath());
        }
        ImageUploader
                .from(list)
                .tag((Object) this)
                .with(this)
                .upload()
                .flatMap(new Func1<List<String>, Observable<User>>() {
                    @Override
                    public Observable<User> call(List<String> list) {
                        String avatar = StringUtils.isEmpty(list) ? null : list.get(0);
                        return ApiClient.register(inCode,
                                phone,
                                password,
                                usernameEdit.getText().toString(),
                                "",
                                avatar,
                                String.valueOf(getGenderCode()),
                                phoneCode).compose(new ResponseTransformer<User>());
                    }
                })
                .compose(new RxMainThreadTransformer<User>())
                .compose(ActivityLoadingTransformer.create(this))
                .subscribe(new ApiSubscriber<User>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onNext(User user) {
                        hideLoading();
                        AppPreference.getInstance().setLastLoginView(AppPreference.AccountLastLoginView.PHONE_CODE);
                        // Marks the returned user with bnd set to true before it is stored.
                        user.bnd = true;
                        UserManager.getInstance().saveUser(user);
                        ChatNavigator.connect(EditBaseInfoAcitivity.this);
                        // Chat is reconnected and the user saved before finishAfterSave closes or
                        // redirects this screen.
                        finishAfterSave();
                        LogHub.RegisterLog.INSTANCE.logSuccess(EditBaseInfoAcitivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        NetworkException ne = NetworkException.from(e);
                        // Error code -107 shows the deny_word string instead of the exception
                        // message.
                        if (ne.getCode() == -107) {
                            showToastRes(R.string.deny_word);
                        } else {
                            ToastUtils.show(EditBaseInfoAcitivity.this, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Any checked button other than radio_male maps to 2. It is only called after a button is
     * known to be checked, so female gives "2" after String.valueOf.
     */
    private int getGenderCode() {
        return genderGroup.getCheckedRadioButtonId() == R.id.radio_male ? 1 : 2;
    }

    private void setupAvatarPicker() {
        avatarView = findViewById(R.id.imageview_camera);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Asks for a single cropped image; the result comes back to onActivityResult under
                // REQUEST_PICK_IMAGE.
                ImagePicker.create()
                        .multiSelect(false)
                        .crop(true)
                        .build()
                        .start(EditBaseInfoAcitivity.this, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves avatarFile and the preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // A new pick replaces the previous file, so only the latest image is uploaded.
                    avatarFile = new File(ImagePicker.getFirstPath(data));
                    Glide.with(EditBaseInfoAcitivity.this)
                            .load(avatarFile)
                            .centerCrop()
                            .signature(new com.bumptech.glide.signature.ObjectKey(UUID.randomUUID().toString()))
                            .placeholder(R.drawable.ic_default)
                            .into(avatarView);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void trackPageView() {
        // Starts the registration log session before logging this page.
        LogHub.RegisterLog.INSTANCE.start();
        LogHub.RegisterLog.INSTANCE.logPage(this);
    }

    /**
     * Same values that getGenderCode returns for male and female.
     */
    public final static int GENDER_MALE = 1;
    public final static int GENDER_FEMALE = 2;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down on the activity outside the child views hides the keyboard; the event still
        // goes on to super.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Logs entry into the app, then either resets the task to MainActivity when KEY_BACK_HOME is
     * set or returns RESULT_OK to the caller.
     */
    private void finishAfterSave() {
        LogHub.LoginLog.INSTANCE.logEnterApp(this);
        boolean backHome = getIntent().getBooleanExtra(KEY_BACK_HOME, false);
        if (backHome) {
            // 清空返回栈, 停留在首页
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
