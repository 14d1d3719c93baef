/*
 * Lets the signed-in user edit their username, short bio, gender and avatar. onCreate loads the
 * current user, and each init method fills its field from UserManager. A tap on the avatar opens
 * GalleryActivity, and the picked image returns through onActivityResult as a file in the cache
 * directory. The next button checks the username length, then submitInfo sends every field plus
 * the optional avatar in one multipart request. On success the returned user replaces the stored
 * one, and the activity finishes with RESULT_OK so the caller can refresh.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.CookieHelper;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.UserResponse;
import cc.zenbefen.dongjia.widget.LoadingDialog;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import garbebex.ui.GalleryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditInfoActvity extends BaseActivity {
  public static final int REQUEST_CROP = 1;
  public static final int RESULT_MALE = 2;
  /**
   * Request code passed to GalleryActivity and matched in onActivityResult.
   */
  public static final int REQUEST_PICK_IMAGE = 1;

  /**
   * Values sent as gdr; getSelectedGender only ever produces the male or female value.
   */
  private static final int FILTER_GENDER_MALE = 1;
  private static final int FILTER_GENDER_FEMALE = 2;
  private static final int FILTER_GENDER_OTHER = 3;

  private View scrollView;
  private ImageView cancelImage;
  private EditText usernameEdit;
  private View nextButton;
  private Dialog loadingDialog;
  /**
   * Null until an image is picked; while it is null, no avatar part is uploaded.
   */
  private File croppedFile;
  private View genderLayout;
  private TextView genderLabel;

  private CircleImageView avatarView;
  private View cameraButton;
  private ImageView cameraImage;

  private EditText briefEdit;

  private RadioGroup genderGroup;

  private View cancelButton;

  private User user;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_info);
    loadUser();
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful result for the picker request is handled, so a cancelled pick leaves
    // croppedFile and the preview unchanged.
    if (RESULT_OK == resultCode && REQUEST_PICK_IMAGE == requestCode) {
      croppedFile = new File(getCacheDir(), "cropped");
      if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
        croppedFile = new File(getCacheDir(), "cropped");

        // a random signature forces the freshly cropped file to be reloaded
        Glide.with(EditInfoActvity.this).load(croppedFile).centerCrop()
            .signature(new com.bumptech.glide.signature.ObjectKey(UUID.randomUUID().toString())).placeholder(R.drawable.ic_default).into(cameraImage);
      }
    }
  }

  /**
   * Compresses the picked file through ImageUtils.compressToBytes with the arguments 1280 and
   * 1280, and labels the bytes image/jpeg as avatar.jpg. Returns null when nothing was picked, so
   * the request carries no new avatar.
   */
  private ByteArrayTypedOutput buildAvatarPart() {
    ByteArrayTypedOutput part =
        croppedFile == null ? null : new ByteArrayTypedOutput("image/jpeg", ImageUtils.compressToBytes(croppedFile.getPath(),
            1280, 1280), "avatar.jpg");

    return part;
  }

  private void loadUser() {
    user = UserManager.getInstance().getCurrentUser();
  }

  /**
   * Runs after loadUser. Each field is filled from UserManager's current user, so these calls
   * would throw if no user were signed in.
   */
  private void initViews() {
    this.initCancel();
    this.initAvatar();
    this.initGender();
    this.initBrief();
    this.initUsername();
    this.initNextButton();
    this.initLoadingDialog();
    this.initScrollListener();
  }

  private void initScrollListener() {
    scrollView = findViewById(R.id.scrollview);

    // Returning false lets the touch still reach the scroll view, so scrolling works and the
    // keyboard hides on any touch.
    scrollView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
      }
    });
  }

  /**
   * The window token comes from the focused view, so nothing is hidden when no view has focus.
   */
  private void hideKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View focused = getCurrentFocus();
    if (focused != null) {
      imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }
  }

  private void initBrief() {
    briefEdit = findViewById(R.id.edittext_brief);
    briefEdit.setText(UserManager.getInstance().getCurrentUser().brf);
  }

  private void initLoadingDialog() {
    loadingDialog = LoadingDialog.create(this, getString(R.string.loading));
  }

  private void initCancel() {

    cancelImage = findViewById(R.id.imageview_cancle);
    cancelImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initAvatar() {
    cameraImage = findViewById(R.id.imageview_camera);
    cameraImage.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("choose_mode", 5);
        turnToActivity(GalleryActivity.class, bundle, REQUEST_PICK_IMAGE);
      }
    });

    // The stored avt value is turned into a full URL by ImageUrlUtils before Glide loads it.
    String showImage = ImageUrlUtils.toImageUrl(UserManager.getInstance().getCurrentUser().avt);
    // Loading is skipped once the activity is finishing.
    if (!isFinishing()) {
      Glide.with(EditInfoActvity.this).load(showImage).centerCrop().placeholder(R.drawable.ic_default)
          .into(cameraImage);
    }
  }

  private void initGender() {
    genderGroup = findViewById(R.id.radiogroup_gender);
    // A stored gdr of "1" selects male; any other value, or none, selects female.
    int gender =
        "1".equals(UserManager.getInstance().getCurrentUser().gdr) ? R.id.radio_male : R.id.radio_female;
    genderGroup.check(gender);
  }

  private void initUsername() {
    usernameEdit = findViewById(R.id.eidttext_username);
    // The watcher is attached before the setText below, so the stored username goes through
    // KeyboardUtil.filterInput as well as anything typed.
    usernameEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        KeyboardUtil.filterInput(s);
      }
    });
    usernameEdit.setText(UserManager.getInstance().getCurrentUser().un);
  }

  private void initNextButton() {
    nextButton = findViewById(R.id.button_next);
    nextButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Accepts 2 to 16 characters; for example, a one-letter name shows the notice and sends
        // nothing.
        if (usernameEdit.getText().toString().length() < 2
            || usernameEdit.getText().toString().length() > 16) {
          showShortToast(getString(R.string.notice_username));
        } else {
          submitInfo();
        }
      }
    });
  }

  /**
   * Sends gdr, un, brf and reload=1 in a signed multipart map for the logged-in user, together
   * with the avatar part or null. The loading dialog is shown first and dismissed on every
   * callback path.
   */
  private void submitInfo() {
    loadingDialog.show();
    HashMap<String, String> map = NetUtils.getVersionedParams();
    map.put("gdr", String.valueOf(getSelectedGender()));
    map.put("un", usernameEdit.getText().toString());
    map.put("brf", briefEdit.getText().toString());
    map.put("reload", 1 + "");
    ApiUser.updateInfoTask.updateInfo(NetUtils.getMutilpartLoginedSignedMap(map), buildAvatarPart(), new Callback<UserResponse>() {

      @Override
      public void success(UserResponse result, Response response) {

        // -107: the content was rejected by the word filter
        if (result.code == -107) {
          showShortToast(getString(R.string.deny_word));
          loadingDialog.dismiss();
        } else {
          // Code 0 means success; any other code apart from -107 is reported as the username
          // already being taken.
          if (result != null && result.code == 0) {
            CookieHelper.saveCookie(response);
            // bnd is copied from the user being replaced, so the stored flag carries over rather
            // than coming from the response.
            result.res.bnd = UserManager.getInstance().getCurrentUser().bnd;

            showShortToast(getString(R.string.text_modify_success));
            // saveUser persists the profile and setCurrentUser updates the in-memory user, so
            // later screens read the new values.
            UserManager.getInstance().saveUser(result.res);
            UserManager.getInstance().setCurrentUser(result.res);
            setResult(RESULT_OK);
            finish();
          } else {
            showShortToast(getString(R.string.toast_username_exsit));
          }
          loadingDialog.dismiss();
        }

      }

      @Override
      public void failure(RetrofitError error) {
        loadingDialog.dismiss();
        showShortToast(getString(R.string.upload_pic_failed));
      }
    });
  }

  /**
   * Maps the checked button to the gdr code: male gives 1 and anything else gives 2, matching how
   * initGender reads a stored "1".
   */
  private int getSelectedGender() {
    return genderGroup.getCheckedRadioButtonId() == R.id.radio_male ? FILTER_GENDER_MALE
        : FILTER_GENDER_FEMALE;
  }
}
