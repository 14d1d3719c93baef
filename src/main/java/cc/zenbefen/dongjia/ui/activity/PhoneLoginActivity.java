/*
 * Signs a user in with a phone number and password, then sets up the session. The sign-in button
 * checks the password length and sends signed parameters to the sign-in API. On success it stores
 * the Set-Cookie value, the credentials and the user, uploads the push device token, then fetches
 * the followed ids and replaces the local follow table. Only after that follow request ends,
 * whether it succeeded or failed, does it open the main screen and log into chat. Intent extras
 * can supply a notice text and a phone number, which is then prefilled and locked.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.chat.ChatHelper;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.FollowsIdResponse;
import cc.zenbefen.dongjia.network.response.UserResponse;
import cc.zenbefen.dongjia.widget.LoadingDialog;

import com.easemob.EMCallBack;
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

public class PhoneLoginActivity extends BaseActivity {
	/**
	 * When this extra is present, the number is prefilled and made read-only; when absent, the
	 * field stays editable.
	 */
	public static final String PHONE_EXTRA = "phone";
	/**
	 * Shown as-is in the notice view at the top of the screen.
	 */
	public static final String CONTENT_EXTRA = "content";
	
	private TextView noticeView;
	private EditText phoneNumberEdit;
	private EditText passwordEdit;
	private Dialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_with_phone);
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

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bindNoticeView();
		bindPhoneNumberView();
		bindSignInButton();
		// Binding the password field after the button is harmless, since the click listener reads
		// passwordEdit only when tapped, after initViews has finished.
		bindPasswordView();
		createLoadingDialog();
	}

	private void bindPasswordView() {
		passwordEdit = findViewById(R.id.edit_text_password);
	}

	private void bindNoticeView() {
		noticeView = findViewById(R.id.textview_notice);
		noticeView.setText(getIntent().getStringExtra(CONTENT_EXTRA));
	}
	
	private void bindPhoneNumberView() {
		phoneNumberEdit = findViewById(R.id.edit_text_phone_number);
		String number = getIntent().getStringExtra(PHONE_EXTRA);
		if(number != null) {
			phoneNumberEdit.setText(number);
			// The filter is installed after setText because filters also apply to setText, and the
			// prefilled number would otherwise be dropped.
			configurePhoneInput(phoneNumberEdit);
		}
	}

	// Makes a prefilled phone number read-only: typed input is dropped, deletions are undone.
	private void configurePhoneInput(EditText phoneNumberEdit) {
		phoneNumberEdit.setFilters(new InputFilter[] {  
			new InputFilter() {
				@Override
				public CharSequence filter(
						CharSequence source, int start, int end,
						Spanned dest, int dstart, int dend) {

					// An empty source means a deletion; returning the replaced range of dest puts
					// it back. For example, a backspace over the last of 11 digits gives source
					// "", dstart 10 and dend 11, and the same digit is returned, so the text is
					// unchanged. Typing "5" gives a source of length 1 and is replaced by "".
					if (source.length() < 1) {
						return dest.subSequence(dstart, dend);
					}
					return "";
				}
		} });  
		phoneNumberEdit.setCursorVisible(false);  
	}
	
	private void bindSignInButton() {
		findViewById(R.id.btn_signin_in).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Accepts passwords of 6 to 16 characters inclusive: 5 characters shows the
				// notice, while 6 and 16 both go on to sign in.
				boolean passed = (passwordEdit.getText().toString().length() > 5 && passwordEdit.getText().toString().length() < 17);
				if(!passed) {
					showShortToast(getString(R.string.password_notice));
				} else {
					login2();
				}
			}
		});
	}
	
	private void createLoadingDialog() {
		loadingDialog = LoadingDialog.create(this, getString(R.string.loading));
	}
	
	private void login2() {
		loadingDialog.show();
		// Phone number and password are added to the versioned parameters as "u" and "p" and
		// signed with the logged-out signing, as no session exists yet.
		HashMap<String, String> params = NetUtils.getVersionedParams();
		params.put("u", phoneNumberEdit.getText().toString());
		params.put("p", passwordEdit.getText().toString());
		ApiUser.signInTask.signin(
				NetUtils.getUnLoginedSignedMap(params), new Callback<UserResponse>() {

			@Override
			public void success(UserResponse result, Response response) {
				onLoginSuccess(result, response);
			}
			
			public void onLoginSuccess(UserResponse userResponse, Response response) {
				// A null res is the server's rejection; its msg is shown and the dialog is
				// dismissed so the user can retry. On success the dialog stays up until goToMain.
				if(userResponse.res != null) {
					showShortToast(getString(R.string.login_success));
					// The cookie is stored before the token upload and follow sync requests are
					// sent.
					saveCookies(response);
					// The bound flag is forced to true before the user is cached and saved.
					userResponse.res.bnd = true;
					UserManager.getInstance().saveCredentials(passwordEdit.getText().toString(), phoneNumberEdit.getText().toString());
					// The user must be set here, because loginChat later reads the current user
					// and returns without logging into chat if there is none.
					UserManager.getInstance().setUser(userResponse.res);
					UserManager.getInstance().saveUserInfo(userResponse.res);
					setResult(RESULT_OK);
					registerPush();
					// Leaving for the main screen and the chat login happen only once the follow
					// sync has finished, whether it succeeded or failed.
					syncFollows();
					
				} else {
					showShortToast(userResponse.msg);
					loadingDialog.dismiss();
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				loadingDialog.dismiss();
				showShortToast(getString(R.string.network_error));
			}
		});
	}
	
	private void saveCookies(Response response) {
		for(Header h : response.getHeaders()) {
			// The name match is case-sensitive, and every Set-Cookie header writes the same key,
			// so when several arrive only the last value remains.
			if(h.getName() != null && h.getName().equals("Set-Cookie")) {
				ZenbeFenApplication.preferences.edit().putString("cookie", h.getValue()).commit();
			}
		}
	}
	
	private void registerPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		UMConfigure.setLogEnabled(true);
        mPushAgent.enable(null);
        String mDeviceToken = UmengRegistrar.getRegistrationId(this);
        // With no registration id yet, the token upload is skipped; the upload's result is ignored
        // either way.
        if(mDeviceToken != null) {
        	HashMap<String, String> params = NetUtils.getVersionedParams();
        	params.put("dt", mDeviceToken);
        	ApiUser.uploadTokenTask.uploadToken(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {

				@Override
				public void success(BaseResponse result, Response response) {
					onRegisterSuccess(result, response);
				}
				
				public void onRegisterSuccess(BaseResponse response, Response response2) {
					
				}
				
				@Override
				public void failure(RetrofitError error) {
					
				}
			});
        }
	}
	
	private void syncFollows() {
		HashMap<String, String> params = NetUtils.getVersionedParams();
		ApiUser.getAllFollowsTask.getUserFollowsAll(NetUtils.getLoginedSignedMap(params), new Callback<FollowsIdResponse>() {

			@Override
			public void success(FollowsIdResponse result, Response response) {
				onFollowsSuccess(result, response);
				
			}
			
			public void onFollowsSuccess(FollowsIdResponse response, Response response2) {
				// When the response or its list is null, the stored follow table is left
				// untouched.
				if(response != null && response.res != null) {
					List<String> uids = response.res;
					saveFollowIds(uids);
				}
				goToMain();
				loginChat();
			}
			
			@Override
			public void failure(RetrofitError error) {
				goToMain();
				loginChat();
			}
		});
	}
	
	private void saveFollowIds(List<String> uids) {
		if(uids != null) {
			FollowIdsDao followIdDao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
			// The table is cleared first so that it holds exactly the ids from this response
			// rather than a merge with older ones.
			followIdDao.deleteAll();
			for(String uid : uids) {
				followIdDao.insert(new FollowIds(uid));
			}
		}
	}
	
	private void goToMain() {
		Bundle b = new Bundle();
		// Passed to MainActivity under the key "sync_follows".
		b.putBoolean("sync_follows", true);
		turnToActivity(MainActivity.class, b);
		loadingDialog.dismiss();
		finish();
		setResult(RESULT_OK);
	}
	
	private void loginChat() {

		final User user = UserManager.getInstance().getCurrentUser();
		// The user was read one line above but is used only past this check, so a missing user
		// ends here before any chat call.
		if (UserManager.getInstance().getCurrentUser() == null) {
			return;
		}
		EMChatManager.getInstance().login(ChatHelper.getChatUsername(user.uid), ChatHelper.getChatPassword(user.uid), new EMCallBack() {
			@Override
			public void onSuccess() {
				// The calls that load conversations and set the nickname are posted to the UI
				// thread rather than run on the thread that delivers the callback.
				runOnUiThread(new Runnable() {
					public void run() {
						EMChatManager.getInstance().loadAllConversations();
						EMChatManager.getInstance().updateCurrentUserNick(user.un);
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {}
			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						
					}
				});
			}
		});
	}
}
