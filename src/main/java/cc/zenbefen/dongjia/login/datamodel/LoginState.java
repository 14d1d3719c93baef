/*
 * Immutable value carrying a login type code, a country code and a phone number between view
 * models and the login cache.
 */
package cc.zenbefen.dongjia.login.datamodel;

public class LoginState {

    public final int type;

    public final String countryCode;

    public final String phone;

    public LoginState(int type, String countryCode, String phone) {
        this.type = type;
        this.countryCode = countryCode;
        this.phone = phone;
    }

}
