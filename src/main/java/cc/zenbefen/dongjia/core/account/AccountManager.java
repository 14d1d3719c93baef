package cc.zenbefen.dongjia.core.account;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.user.api.UserApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The signed-in account as the login screens see it: the session lives in UserSession, and
 * request asks the server for the current user's profile.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UserSession getSession() {
        return UserSession.INSTANCE;
    }

    public boolean isLogin() {
        return UserSession.INSTANCE.isLoggedIn();
    }

    /**
     * Loads the profile of the session user and hands it to the callback.
     */
    public void request(AccountCallback callback) {
        if (!isLogin()) {
            return;
        }
        UserApi.create(new CompositeDisposable())
                .fetchProfile(UserSession.INSTANCE.getUserInfo().getUid(), callback);
    }
}
