/*
 * Gates an action behind sign-in for one Activity. If UserSession already reports a login, the
 * action runs at once; otherwise the LoginService obtained from ServiceFactory is started with
 * callbacks that run the action later.
 */
package cc.zenbefen.dongjia.account.follow;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;

public class LoginGuard {

	private static final int LOGIN_REQUEST_CODE = 0x9999;

	private Activity activity;

	private LoginGuard(Activity activity) {
		this.activity = activity;
	}

	public static LoginGuard create(Activity activity) {
		return new LoginGuard(activity);
	}

	/**
	 * Runs proceed immediately when logged in. Otherwise only the first login callback is
	 * supplied, so proceed runs whenever the service invokes it, without rechecking the session.
	 */
	public void requireLogin(final LoginCallback callback) {

		if (UserSession.INSTANCE.isLoggedIn()) {
			callback.proceed();
			return;
		}

		ServiceFactory.create(LoginService.class).login(activity, new Callback2() {

			@Override
			public void callback(Object o) {
				handleResult((Bundle) o);
			}

			public void handleResult(Bundle data) {
				callback.proceed();
			}
		}, null, null);
	}

	public void requireLoginWithFallback(final Runnable loggedIn, final Runnable fallback) {

		if (UserSession.INSTANCE.isLoggedIn()) {
			loggedIn.run();
			return;
		}

		// Same gate with two callbacks: loggedIn runs from the first and fallback from the second.
		ServiceFactory.create(LoginService.class).login(activity, new Callback2() {

			@Override
			public void callback(Object o) {
				handleResult((Bundle) o);
			}

			public void handleResult(Bundle data) {
				loggedIn.run();
			}
		}, new Callback2() {

			@Override
			public void callback(Object o) {
				handleResult((Bundle) o);
			}

			public void handleResult(Bundle data) {
				fallback.run();

			}
		}, null);

	}

	public interface LoginCallback {

		void proceed();
	}
}
