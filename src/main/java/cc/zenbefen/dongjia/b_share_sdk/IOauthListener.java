package cc.zenbefen.dongjia.b_share_sdk;

/**
 * Result of a third-party sign-in started through IShareService.login.
 */
public interface IOauthListener {

    /**
     * What went wrong: the user info could not be read, the authorization failed, or another
     * error (then the cause says what).
     */
    enum InfoType {
        ERROR_INFO,
        ERROR_AUTHORIZE,
        ERROR_OTHER
    }

    void onError(InfoType infoType, Throwable cause);

    /**
     * accountIs is the third-party account's credential that the server login takes.
     */
    void onSuccess(String accountIs);

    void onCancel();
}
