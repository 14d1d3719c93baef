/*
 * Process-wide holder of the signed-in user. The UserInfo is loaded lazily from UserInfoStore,
 * replaced by setUserInfo and dropped by logout, and each of these also updates the EventTracker
 * user id. Login status comes from the loaded token and uid, and the craftsman checks build on it.
 * userInfo is guarded by the UserSession.class lock, while recordActiveTime uses the separate
 * classLock.
 */
package cc.zenbefen.dongjia.account.follow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cc.zenbefen.dongjia.account.UserInfoStore;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;

public class UserSession {

	public static final UserSession INSTANCE = new UserSession();

	private Context context;

	private static final Object classLock = new Object();

	private volatile UserInfo userInfo;

	private boolean enabled = true;

	/**
	 * Throws when AppConfig has no context; because INSTANCE is built in a static initializer,
	 * this surfaces as a class initialization failure.
	 */
	private UserSession() {
		context = AppConfig.getAppContext();
		if (context == null) {
			throw new IllegalArgumentException("需要初始化config模块");
		}
	}

	/**
	 * Double-checked locking on the volatile field loads the stored user once. After logout nulls
	 * it, the next call reloads from the cleared store.
	 */
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			synchronized (UserSession.class) {
				if (userInfo == null) {
					userInfo = UserInfoStore.from(context).load();
					EventTracker.setUserId(userInfo.getUid());
				}
			}
		}
		return userInfo;
	}

	/**
	 * info must be non-null, since its uid is read before saving.
	 */
	public void setUserInfo(UserInfo info) {
		synchronized (UserSession.class) {
			userInfo = info;
			EventTracker.setUserId(info.getUid());
			UserInfoStore.from(context).save(info);
		}
	}

	public void logout() {
		synchronized (UserSession.class) {
			userInfo = null;
			// Posts the enabled-change event and turns off isCraftsmanEnabled until
			// setEnabled(true) is called.
			setEnabled(false);
			EventTracker.setUserId(0L);
			UserInfoStore.from(context).clear();
		}
	}

	public boolean isBound() {
		return getUserInfo().isBind();
	}

	public boolean isLoggedIn() {
		return !UserInfo.DEFAULT_TOKEN.equals(getUserInfo().getToken()) && getUserInfo().getUid() > 0;
	}

	public boolean isCraftsman() {
		return isLoggedIn() && !TextUtils.isEmpty(getUserInfo().getCraftsmenTitle());
	}

	public boolean isNotCraftsman() {
		return !isCraftsman();
	}

	public boolean isCraftsmanEnabled() {
		return isCraftsman() && enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		Bundle bundle = new Bundle();
        PortalManager.getInstance().post(10017, bundle);
	}

	public boolean isCurrentUser(long uid) {
		return isLoggedIn() && getUserInfo().getUid() == uid;
	};

	@SuppressWarnings("ConstantConditions")
	@Deprecated
	public static boolean isCurrentUserId(String id) {
		// Null or non-numeric ids make Long.valueOf throw, so the method returns false; "42"
		// matches only a logged-in user whose uid is 42.
		try {
			Long anId = Long.valueOf(id);
			return INSTANCE.isCurrentUser(anId);
		} catch (Exception ignore) {
			return false;
		}
	}

	public static void recordActiveTime() {
		synchronized (classLock) {
			UserInfoStore.from(AppContext.getApplication()).setRefreshTime(System.currentTimeMillis());
		}
	}

	/**
	 * Signed in with the user's data loaded.
	 */
	public boolean isValid() {
		return isLoggedIn() && getUserInfo() != null;
	}
}
