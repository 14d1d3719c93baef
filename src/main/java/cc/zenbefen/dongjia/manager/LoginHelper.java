/*
 * Runs a single login flow and reports its outcome either to a LoginListener or to one Observable
 * subscriber. login() and loginObservable() each start by calling release(), which drops the
 * previous listener and unsubscribes the previous subscriber. They then either report "already
 * logged in" right away or open the login page. Other code ends the flow by calling one of the
 * notify methods, which informs the listener, clears it, and emits a LoginStatus. LoginCallback
 * and checkLogin wrap the listener for older callers.
 */
package cc.zenbefen.dongjia.manager;

import android.content.Context;

import cc.zenbefen.dongjia.core.account.AccountCallback;
import cc.zenbefen.dongjia.core.account.AccountManager;
import cc.zenbefen.dongjia.account.follow.LoginLauncher;

import rx.Observable;
import rx.Subscriber;

public class LoginHelper {

	/**
	 * Lazily created on first getInstance() call, with no locking around the creation.
	 */
	private static LoginHelper instance;
	protected static final Object LOCK = new Object();
	/**
	 * Created once and cached, so every caller of loginObservable receives the same Observable.
	 */
	protected Observable<LoginStatus> observable;
	/**
	 * Holds the most recent subscriber. Each subscription overwrites it and release() clears it.
	 */
	protected Subscriber subscriber;

	public enum LoginStatus {
		ALREADY_LOGIN, SUCCESS, CANCEL
	}

	/**
	 * Starts as a no-op listener, so a notify that arrives before any login() call does nothing.
	 * After any notify it is null.
	 */
	public LoginListener listener = new LoginListener() {

		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure() {
		}

		@Override
		public void onAlreadyLoggedIn() {
		}
	};

	private LoginHelper() {
	}

	public static LoginHelper getInstance() {
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}

	public void login(final Context context, LoginListener listener) {
		release();
		this.listener = listener;

		// When the user is already logged in, the listener is called directly and stays stored.
		// Otherwise the result arrives later through a notify method.
		if (UserManager.getInstance().isLoggedIn()) {
			listener.onAlreadyLoggedIn();
		} else {
			LoginLauncher.showLoginPage();
		}
	}

	public void notifySuccess() {

		// Starts an account request before anyone is told, then informs the listener and finally
		// the subscriber.
		AccountManager.getInstance().request(new AccountCallback());

		if (listener != null) {
			listener.onSuccess();
		}

		listener = null;

		if (subscriber != null) {
			subscriber.onNext(LoginStatus.SUCCESS);
			subscriber.onCompleted();

		}
	}

	/**
	 * Unlike the other notify methods, this one clears the listener without calling it, because
	 * login() already calls onAlreadyLoggedIn itself.
	 */
	public void notifyAlreadyLoggedIn() {
		listener = null;
		if (subscriber != null) {
			subscriber.onNext(LoginStatus.ALREADY_LOGIN);
			subscriber.onCompleted();

		}
	}

	public void notifyFailure() {
		if (listener != null) {
			listener.onFailure();
		}
		listener = null;
		if (subscriber != null) {
			// Failure ends the stream with an error rather than a status, so subscribers see it in
			// onError and receive no onNext.
			subscriber.onError(new RuntimeException("login failure"));
		}
	}

	/**
	 * A cancel is reported to the listener as onFailure, but subscribers receive the distinct
	 * CANCEL status.
	 */
	public void notifyCancel() {
		if (listener != null) {
			listener.onFailure();
		}
		listener = null;
		if (subscriber != null) {
			subscriber.onNext(LoginStatus.CANCEL);
			subscriber.onCompleted();

		}
	}

	public Observable<LoginStatus> loginObservable(final Context context) {
		synchronized (LOCK) {
			// release() runs under LOCK before the cached Observable is returned, so a pending
			// subscriber from an earlier call is unsubscribed first.
			release();
			if (observable == null) {
				observable = Observable.create(new Observable.OnSubscribe<LoginStatus>() {

					@Override
					public void call(Subscriber<? super LoginStatus> t) {
						assert subscriber == null;

						// Stores the new subscriber so the notify methods can emit to it. The
						// already-logged-in branch emits ALREADY_LOGIN and completes within this
						// subscribe call.
						subscriber = t;

						if (UserManager.getInstance().isLoggedIn()) {
							notifyAlreadyLoggedIn();
						} else {
							LoginLauncher.showLoginPage();
						}
					}
				});
			}
		}
		return observable;
	}

	public void release() {
		listener = null;
		if (subscriber != null) {
			subscriber.unsubscribe();
			subscriber = null;
		}
	}

	/**
	 * Subscriber with empty completion and error handlers. Values that are not LoginStatus are
	 * ignored.
	 */
	public static abstract class LoginSubscriber<T> extends Subscriber<T> {

		@Override
		public void onCompleted() {
		}

		@Override
		public void onError(Throwable e) {
		}

		/**
		 * The older web screens take the login outcome here instead of in onNext.
		 */
		@Override
		public void onNext(T t) {
			if (t instanceof LoginStatus) {
				onLoginStatus((LoginStatus) t);
			}
		}

		public void onLoginStatus(LoginStatus status) {
		}

	}

	public interface LoginListener {
		void onSuccess();

		void onFailure();

		void onAlreadyLoggedIn();
	}

	/**
	 * Treats success and already-logged-in the same way by calling finish(). Failure does nothing
	 * unless overridden.
	 */
	public static abstract class LoginListenerAdapter implements LoginListener {

		@Override
		public void onSuccess() {
			finish();
		}

		@Override
		public void onFailure() {

		}

		@Override
		public void onAlreadyLoggedIn() {
			finish();
		}

		public void finish() {

		}
	}

	/**
	 * Older screens: success is a fresh login, resume an earlier one (handled as success unless
	 * overridden), cancel a failed or cancelled one.
	 */
	public static abstract class LoginCallback {
		public abstract void onLoginSuccess();

		public abstract void onLoginCancel();

		public void onLoginResume() {
			onLoginSuccess();
		}
	}

	/**
	 * Maps the listener calls onto LoginCallback: onFailure covers both failure and cancel and
	 * becomes onLoginCancel, and already-logged-in becomes onLoginResume.
	 */
	public void checkLogin(Context context, final LoginCallback callback) {
		login(context, new LoginListener() {
			@Override
			public void onSuccess() {
				callback.onLoginSuccess();
			}

			@Override
			public void onFailure() {
				callback.onLoginCancel();
			}

			@Override
			public void onAlreadyLoggedIn() {
				callback.onLoginResume();
			}
		});
	}

	/**
	 * Overload that only forwards to checkLogin.
	 */
	public void login(Context context, LoginCallback callback) {
		checkLogin(context, callback);
	}
}
