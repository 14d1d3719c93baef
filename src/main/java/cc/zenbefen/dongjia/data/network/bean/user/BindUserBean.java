package cc.zenbefen.dongjia.data.network.bean.user;

/**
 * Answer of binding a phone: the account and the phone now bound to it.
 */
public class BindUserBean {

    private String uid;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }
}
