package cc.zenbefen.dongjia.common.ui;

import cc.zenbefen.dongjia.b_share_sdk.ShareLoginType;

/**
 * What the login step fragments ask of the screen that hosts them (LoginActivity).
 */
public interface LoginListener {

    void onCountryCodeClick();

    void onAvatarClick();

    void onPasswordLogin(String account, String password);

    /**
     * accountIs non-null marks a login that started from the password page.
     */
    void onQuickLogin(String account, String code, String accountIs, String deviceInfo);

    void onRegister(String account, String code, String password, String accountIs);

    void onBindAccount(String phone, String smsCode, String nick, String account, String password, String avatar,
                       String accountIs);

    void onResetPassword(String phone, String smsCode, String password, String confirmPassword);

    void onThirdPartyLogin(ShareLoginType type);
}
