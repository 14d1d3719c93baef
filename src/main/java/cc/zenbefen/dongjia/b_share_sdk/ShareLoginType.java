package cc.zenbefen.dongjia.b_share_sdk;

/**
 * The third-party accounts the older login screen signs in with.
 */
public enum ShareLoginType {
    QQ,
    WECHAT,
    WEIBO
}
