package cc.zenbefen.dongjia.data.network.param.user;

/**
 * One sign-in request of the older login screen: the account (phone), its password or SMS code,
 * and two more values some requests carry (invite code / third-party unique id, and code /
 * open id).
 */
public class LoginParam {

    public String account;
    public String password;
    public String extra;
    public String code;

    public LoginParam() {
    }

    public LoginParam(String account, String password, String extra, String code) {
        this.account = account;
        this.password = password;
        this.extra = extra;
        this.code = code;
    }
}
