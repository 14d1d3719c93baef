package cc.zenbefen.dongjia.manager;

import cc.zenbefen.dongjia.account.follow.UserSession;

/**
 * Login state of the older screens.
 */
public class LoginManager {

    /**
     * Forgets the signed-in account on this device (the server is told elsewhere).
     */
    public static void clearLoginState() {
        UserSession.INSTANCE.logout();
    }
}
