package cc.zenbefen.dongjia.account;

/**
 * Called by AccountDispatcher while its listener lock is held.
 */
public interface AccountListener {
    void onLogin(AccountChangeEvent event);

    void onLogout(AccountChangeEvent event);
}
