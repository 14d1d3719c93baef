package cc.zenbefen.dongjia.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.account.AccountDispatcher;
import cc.zenbefen.dongjia.account.AccountListener;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserOauth;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.ui.activity.returnaddress.EditAddressActivity;

import com.google.gson.Gson;

import retrofit.client.Response;

/**
 * The older screens' view of the signed-in user. The account itself lives in UserSession; this
 * class hands it out as the older User model and writes User changes back into the session. Both
 * models use the same json keys, so one is turned into the other through json.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }

    /**
     * Reads the stored session once at start, so the first getUser() on the main thread finds it
     * loaded.
     */
    public void init() {
        getUser();
    }

    /**
     * A copy of the session user; changing it changes nothing until it is saved. Logged out, the
     * uid is 0.
     */
    public User getUser() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(UserSession.INSTANCE.getUserInfo()), User.class);
    }

    public User getCurrentUser() {
        return getUser();
    }

    public boolean isLoggedIn() {
        return UserSession.INSTANCE.isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Whether the signed-in account is being switched for another (the older sign-in then does not
     * return to a running main screen).
     */
    private boolean switchingAccount;

    public boolean isSwitchingAccount() {
        return switchingAccount;
    }

    /**
     * Replaces the session user with this one and stores it.
     */
    public void saveUser(User user) {
        Gson gson = new Gson();
        UserSession.INSTANCE.setUserInfo(gson.fromJson(gson.toJson(user), UserInfo.class));
    }

    /**
     * Older sign-in screens: remembers the phone the user signed in with; the password is not kept.
     */
    public void saveCredentials(String password, String phone) {
        cc.zenbefen.dongjia.lib.util.AppContext.getApplication()
                .getSharedPreferences("credentials", Context.MODE_PRIVATE)
                .edit()
                .putString("phone", phone)
                .remove("password")
                .apply();
    }

    public void saveUser(UserOauth user) {
        Gson gson = new Gson();
        UserSession.INSTANCE.setUserInfo(gson.fromJson(gson.toJson(user), UserInfo.class));
    }

    public void saveUserInfo(User user) {
        saveUser(user);
    }

    public void setUser(User user) {
        saveUser(user);
    }

    public void setCurrentUser(User user) {
        saveUser(user);
    }

    public void updateUser(User user) {
        saveUser(user);
    }

    public void updateUser(UserOauth user) {
        saveUser(user);
    }

    /**
     * False for a null or non-numeric id.
     */
    public boolean isCurrentUser(String uid) {
        return UserSession.isCurrentUserId(uid);
    }

    public boolean isSelf(String uid) {
        return isCurrentUser(uid);
    }

    public boolean isCraftsman() {
        return UserSession.INSTANCE.isCraftsman();
    }

    /**
     * A craftsman carries a title.
     */
    public static boolean isCraftsman(User user) {
        return user != null && !TextUtils.isEmpty(user.ctf);
    }

    public boolean isSeller() {
        return isCraftsman();
    }

    public boolean isPhoneBound() {
        return UserSession.INSTANCE.isBound();
    }

    public void addListener(AccountListener listener) {
        AccountDispatcher.getInstance().addListener(listener);
    }

    public void removeListener(AccountListener listener) {
        AccountDispatcher.getInstance().removeListener(listener);
    }

    public void login(Activity activity) {
        ServiceFactory.create(LoginService.class).login(activity, null, null, null);
    }

    // 收货地址是否已确认（旧直播间出价前检查）
    private boolean addressVerified;

    public boolean isAddressVerified() {
        return addressVerified;
    }

    /**
     * Looks up the user's default address: with one the address counts as verified; without one
     * the address editor opens (classify 2) and the user bids again afterwards.
     */
    public void verifyAddress(final Activity activity) {
        new ApiClient(activity).fetchAddress(new ApiCallback<AddressResponse>() {
            @Override
            public void success(AddressResponse addressResponse, Response response) {
                if (addressResponse.res != null) {
                    addressVerified = true;
                } else {
                    ActivityRouter.with(activity).putExtra("classify", 2).to(EditAddressActivity.class).start();
                }
            }
        });
    }

    /**
     * Older widgets hold only their context; it is the screen's activity.
     */
    public void login(Context context) {
        login((Activity) context);
    }

    /**
     * The account screens (password, phone) need a signed-in user.
     */
    public boolean hasAccountAccess() {
        return isLoggedIn();
    }

    /**
     * Asks for access by opening the login page.
     */
    public void requestAccountAccess(Activity activity) {
        login(activity);
    }

    /**
     * Logs out through the login module, which tells the server and clears the local account.
     */
    public static void logout() {
        ServiceFactory.create(LoginService.class).logout(null, null);
    }

    /**
     * Logs out; with showLogin the login page opens once the logout has gone through.
     */
    public void signOut(final Activity activity, final boolean showLogin) {
        ServiceFactory.create(LoginService.class).logout(bundle -> {
            if (showLogin) {
                login(activity);
            }
        }, null);
    }

    /**
     * Older web pages: the user must bind a phone first.
     */
    public void startBindPhone(Activity activity) {
        activity.startActivity(new android.content.Intent(activity, cc.zenbefen.dongjia.ui.activity.BindPhoneActivity.class));
    }
}
