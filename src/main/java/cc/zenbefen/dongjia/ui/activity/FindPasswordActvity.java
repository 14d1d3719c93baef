/*
 * Resets a forgotten password by phone: the user enters a number, requests an SMS code, then
 * submits the code with a new password. A successful reset also signs the user in by saving the
 * cookie, credentials and user. If chat is not yet logged in, it also registers for push and logs
 * into chat, and then it opens MainActivity on a cleared task. The time of the last code request
 * is kept in shared preferences, and startCountDown reads it both at startup and after each
 * request. As a result, the one-minute lock on the code button survives leaving and reopening the
 * screen. LogHub calls record the page view, the code being sent and the login outcome.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.chat.ChatHelper;
import cc.zenbefen.dongjia.log.tracker.event.EventTracker;
import cc.zenbefen.dongjia.log.tracking.LogHub;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.UserResponse;
import cc.zenbefen.dongjia.widget.LoadingDialog;
import cc.zenbefen.dongjia.widget.ProgressDialog2;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class FindPasswordActvity extends BaseActivity {

  /**
   * Request code whose RESULT_OK return ends this screen in onActivityResult.
   */
  public static final int REQUEST_LOGIN = 1;

  /**
   * Minimum gap between code requests, enforced by startCountDown.
   */
  public static final int PHONE_CODE_INTERVAL_MS = 60 * 1000;
  public static final int SECOND_MS = 1000;

  public static final String PREF_PHONE_CODE_CLICK_TIME = "phone_code_click_time";

  /**
   * Accepts 11-digit numbers whose first two digits are 13, 14, 15, 17 or 18, followed by eight
   * more digits.
   */
  public static final String PHONE_NUMBER_PATTERN = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";

  public static final String EMPTY_STRING = "";


  public static final String EXTRA_PHONE = "phone";
  public static final String EXTRA_PHONE_CODE = "phone_code";
  public static final String EXTRA_PASSWORD = "password";

  private View submitButton;
  private ImageView backButton;
  private ProgressDialog2 progressDialog;
  private TextView unusedTextView;
  private TextView getCodeButton;
  private EditText phoneEdit;
  private EditText phoneCodeEdit;
  private EditText passwordEdit;

  private Dialog loadingDialog;

  /**
   * Holds the running lock timer so onDestroy can cancel it.
   */
  private CountDownTimer countDownTimer;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_password);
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
    // Cancelling stops onTick and onFinish from touching the button after the activity is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
      finish();
    }
  }

  /**
   * startCountDown must run after initGetCodeButton, because it disables and relabels
   * getCodeButton.
   */
  private void initViews() {
    initSubmitButton();
    initBackButton();
    initUnused();
    initPhoneField();
    initGetCodeButton();
    startCountDown();
    initPhoneCodeField();
    initPasswordField();
    initLoadingDialog();
  }

  private void initLoadingDialog() {
    loadingDialog = LoadingDialog.create(this, getString(R.string.loading));
  }

  private void initSubmitButton() {
    submitButton = findViewById(R.id.btn_signin_up);
    submitButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        boolean correctPhone = checkEditText(phoneEdit, getString(R.string.topic_phone), PHONE_NUMBER_PATTERN);
        // The code must be exactly 4 characters and the password 6 to 16; for example, a
        // 5-character password fails with the password notice.
        boolean correctCode = phoneCodeEdit.getText().toString().length() == 4;
        boolean correctPwd =
            passwordEdit.getText().toString().length() > 5 && passwordEdit.getText().toString().length() < 17;

        // The checks run in order, and only the first failure is shown.
        if (!correctPhone)
          showShortToast(getString(R.string.notice_error_phone));
        else if (!correctCode)
          showShortToast(getString(R.string.phone_code_error));
        else if (!correctPwd)
          showShortToast(getString(R.string.password_notice));
        else if (correctPhone && correctCode && correctPwd)
         submitPasswordReset();
      }
    });
  }

  /**
   * Sends the code, phone and new password in an unsigned-login map, because there is no session
   * yet. On code 0 the response is treated as a login.
   */
  private void submitPasswordReset() {
    loadingDialog.show();
    HashMap<String, String> map = NetUtils.getVersionedParams();
    map.put("chcd", phoneCodeEdit.getText().toString());
    map.put("mbl", phoneEdit.getText().toString());
    map.put("pwd", passwordEdit.getText().toString());
    ApiUser.findPassWordTask.findPassword(
        NetUtils.getUnLoginedSignedMap(map),
        new Callback<UserResponse>() {
          @Override
          public void success(UserResponse result, Response response) {
            if (result.code == 0) {
              showShortToast(getString(R.string.password_changed_toast));
              saveCookie(response);
              // The stored credentials are the new password and the phone number, read from the
              // fields when the response arrives.
              UserManager.getInstance().saveCredentials(passwordEdit.getText().toString(), phoneEdit.getText().toString());
              result.res.bnd = true;
              UserManager.getInstance().saveUser(result.res);
              UserManager.getInstance().setCurrentUser(result.res);
              logLoginResult(true, null);
              setResult(RESULT_OK);
              // When chat is already logged in, loginChat and push registration are skipped and
              // the dialog closes here; otherwise loginChat closes it in its callbacks.
              if(!EMChat.getInstance().isLoggedIn()){
                loginChat();
              }else {
                navigateToMain();
                loadingDialog.dismiss();
              }
            } else {
              logLoginResult(false, "requestLoginFailed");
              // The server's own message is shown as the error.
              showShortToast(result.msg);
              loadingDialog.dismiss();
            }
          }

          @Override
          public void failure(RetrofitError error) {
            // A network failure only logs the outcome and closes the dialog, with no toast.
            logLoginResult(false, "requestLoginFailed");
            loadingDialog.dismiss();
          }
        });
  }

  public void logLoginResult(boolean success, String msg) {
    cc.zenbefen.dongjia.log.event.LogHub.LoginLog.INSTANCE.logAccountLogin(this, success, msg);
  }


  /**
   * Registers push, then logs the current user into chat with credentials that ChatHelper derives
   * from uid. Both onSuccess and onError continue to MainActivity, so a chat failure does not
   * block the finished reset. runOnUiThread moves the dialog and navigation work onto the main
   * thread.
   */
  private void loginChat() {
    registerPush();
    final User user = UserManager.getInstance().getCurrentUser();
    if (UserManager.getInstance().getCurrentUser() != null) {
      EMChatManager.getInstance().login(
          ChatHelper.getChatUsername(user.uid),
          ChatHelper.getChatPassword(user.uid),
          new EMCallBack() {

            @Override
            public void onSuccess() {
              runOnUiThread(new Runnable() {
                public void run() {
                  loadingDialog.dismiss();
                  // Conversations are loaded and the chat nickname is set to the username before
                  // leaving.
                  EMChatManager.getInstance().loadAllConversations();
                  EMChatManager.getInstance().updateCurrentUserNick(user.un);
                  navigateToMain();
                }
              });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
              runOnUiThread(new Runnable() {
                public void run() {
                  loadingDialog.dismiss();
                  navigateToMain();
                }
              });
            }
          });
    }
  }

  /**
   * Enables the push agent and, when a registration id is already available, uploads it as dt. A
   * successful upload sets hasToken in preferences; failures are ignored.
   */
  private void registerPush() {

    PushAgent mPushAgent = PushAgent.getInstance(this);
    UMConfigure.setLogEnabled(true);
    mPushAgent.enable(null);

    String token = UmengRegistrar.getRegistrationId(this);
    if (token != null) {
      HashMap<String, String> map = NetUtils.getVersionedParams();
      map.put("dt", token);
      ApiUser.uploadTokenTask.uploadToken(NetUtils.getLoginedSignedMap(map),
          new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse result, Response response) {
              ZenbeFenApplication.sharedPreferences.edit().putBoolean("hasToken", true).commit();

            }

            @Override
            public void failure(RetrofitError error) {

            }
          });
    }
  }

  private void initBackButton() {
    backButton = findViewById(R.id.btn_back);
    backButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        EventTracker.trackBack(FindPasswordActvity.this);
        finish();
      }
    });
  }

  private void initUnused() {
  }

  private void initPhoneField() {
    phoneEdit = findViewById(R.id.edit_text_phone_number);
  }

  private void initGetCodeButton() {
    getCodeButton = findViewById(R.id.tv_get_phone_code);
    getCodeButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // A code is requested only for a number matching PHONE_NUMBER_PATTERN; otherwise this
        // click sends nothing.
        if (checkEditText(phoneEdit, getString(R.string.topic_phone), PHONE_NUMBER_PATTERN)) {
          HashMap<String, String> map = NetUtils.getVersionedParams();
          map.put("mbl", phoneEdit.getText().toString());
          ApiUser.getPhoneCodeTask.getPhoneCode(NetUtils.getUnLoginedSignedMap(map), new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse result, Response response) {
              // The server message is shown whatever the result code.
              showShortToast(result.msg);
              // The timestamp is saved only after the server confirms the code was sent. A failed
              // request therefore starts no countdown.
              if (result.code == 0) {
                ZenbeFenApplication.sharedPreferences.edit().putLong(PREF_PHONE_CODE_CLICK_TIME, System.currentTimeMillis()).commit();
                startCountDown();
                LogHub.ForgetPasswordLog.INSTANCE.onCodeSent(FindPasswordActvity.this);
              }
            }

            @Override
            public void failure(RetrofitError error) {
              showShortToast(error.getMessage());
            }
          });
        }
      }
    });
  }

  // keeps the code button disabled until a minute has passed since the last request
  private void startCountDown() {
    long previousTime = ZenbeFenApplication.sharedPreferences.getLong(PREF_PHONE_CODE_CLICK_TIME, 0);
    long now = System.currentTimeMillis();

    // With no saved time the default of 0 makes the gap huge, so no countdown starts. For example,
    // a request 15 s ago leaves a 45000 ms timer: the label counts down from about 45, and
    // onFinish re-enables the button.
    if (now - previousTime < PHONE_CODE_INTERVAL_MS) {
      getCodeButton.setClickable(false);

      countDownTimer = new CountDownTimer(PHONE_CODE_INTERVAL_MS - (now - previousTime), SECOND_MS) {

        @Override
        public void onTick(long millisUntilFinished) {
          // Whole seconds remaining, followed by the time_left text.
          getCodeButton.setText(millisUntilFinished / SECOND_MS + getString(R.string.time_left));
        }

        @Override
        public void onFinish() {
          getCodeButton.setClickable(true);
          getCodeButton.setText(R.string.get_phone_code);
        }
      }.start();
    }
  }

  private void initPhoneCodeField() {
    phoneCodeEdit = findViewById(R.id.edittext_phone_code);
  }

  private void initPasswordField() {
    passwordEdit = findViewById(R.id.edittext_password);
  }

  private void navigateToMain() {
    // On API 11 and later, NEW_TASK with CLEAR_TASK drops every activity below MainActivity, so
    // Back does not lead back into this flow; older versions only get CLEAR_TOP.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      Intent i = new Intent(FindPasswordActvity.this, MainActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
      finish();
    } else {
      Intent i = new Intent(FindPasswordActvity.this, MainActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
      finish();
    }
  }

  /**
   * Copies each Set-Cookie value into the cookie preference; when there are several such headers,
   * each write replaces the previous one, so the last one is kept.
   */
  private void saveCookie(Response response) {
    List<Header> headers = response.getHeaders();
    for (Header h : headers) {
      if (h.getName() != null && h.getName().equals("Set-Cookie")) {
        ZenbeFenApplication.sharedPreferences.edit().putString("cookie", h.getValue()).commit();
      }
    }
  }

  /**
   * Starts a new forgot-password log session and records a page view each time BaseActivity
   * invokes this hook.
   */
  @Override
  public void onMarkResume() {
    LogHub.ForgetPasswordLog.INSTANCE.newSession();
    LogHub.ForgetPasswordLog.INSTANCE.onPageView(this);
  }

}
