/*
 * Public mutable holder; its fields may be set directly or all at once through the constructor.
 */
package cc.zenbefen.dongjia.data.network.param.user;

/**
 * Binds a phone number to a third-party account (the older login screen).
 */
public class BindParam {

    public String unique;
    public String phone;
    public String nickName;
    public String code;
    public String password;
    public String avatar;
    public String openId;

    public BindParam() {
    }

    /**
     * All seven arguments are Strings, so a swapped pair such as phone and code still compiles;
     * keep this order.
     */
    public BindParam(String unique, String phone, String nickName, String code, String password, String avatar,
                     String openId) {
        this.unique = unique;
        this.phone = phone;
        this.nickName = nickName;
        this.code = code;
        this.password = password;
        this.avatar = avatar;
        this.openId = openId;
    }
}
