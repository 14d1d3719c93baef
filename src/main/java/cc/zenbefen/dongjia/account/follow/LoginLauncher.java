/*
 * Opens the login or register page by posting a Bundle to PortalManager under fixed event codes;
 * the two login variants differ only in the KEY_TO_LOGIN flag.
 */
package cc.zenbefen.dongjia.account.follow;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;

public class LoginLauncher {

	public static void showLoginPage() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("KEY_TO_LOGIN", false);
		PortalManager.getInstance().post(10000, bundle);
	}

	public static void showLoginPageForced() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("KEY_TO_LOGIN", true);
		PortalManager.getInstance().post(10000, bundle);
	}

	public static void showRegisterPage() {
		Bundle bundle = new Bundle();
		PortalManager.getInstance().post(10001, bundle);
	}
}
