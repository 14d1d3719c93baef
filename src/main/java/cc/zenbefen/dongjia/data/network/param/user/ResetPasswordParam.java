/*
 * Holds the fields of a password-reset request as public strings; the no-argument constructor
 * leaves all five null, while the other constructor sets every one in a single call.
 */
package cc.zenbefen.dongjia.data.network.param.user;

/**
 * Sets a new password by SMS code (the older login screen).
 */
public class ResetPasswordParam {

    public String mobile;
    public String oldPassword;
    public String rePassword;
    public String code;
    public String password;

    public ResetPasswordParam() {
    }

    public ResetPasswordParam(String mobile, String oldPassword, String rePassword, String code, String password) {
        this.mobile = mobile;
        this.oldPassword = oldPassword;
        this.rePassword = rePassword;
        this.code = code;
        this.password = password;
    }
}
