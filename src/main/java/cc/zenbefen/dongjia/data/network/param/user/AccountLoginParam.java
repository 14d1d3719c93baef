package cc.zenbefen.dongjia.data.network.param.user;

/**
 * A third-party sign-in: the way (AccountLoginWay.value) and the third-party credential.
 */
public class AccountLoginParam {

    public String way;
    public String param;

    public AccountLoginParam() {
    }

    public AccountLoginParam(String way, String param) {
        this.way = way;
        this.param = param;
    }
}
