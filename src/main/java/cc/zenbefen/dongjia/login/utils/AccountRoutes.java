/*
 * Holds the deep-link route strings for account screens, each built as APP_SCHEME plus an /account
 * path; ChangePhoneActivity registers its @Route with CHANGE_PHONE_URL.
 */
package cc.zenbefen.dongjia.login.utils;

/**
 * 用户账号相关路由加这里
 */
public class AccountRoutes
{
    /**
     * Prefix shared by all four routes, so changing it moves every route at once.
     */
    private static final String APP_SCHEME = "dj://app";

    /**
     * 登录模块接口
     */
    public static final String LOGIN_URL                   = APP_SCHEME + "/account/login";

    /**
     * 编辑用户信息页面
     */
    public static final String EDIT_USER_INFO_URL          = APP_SCHEME + "/account/edituserinfo";

    /**
     * 三方认证 绑定手机号界面
     */
    public static final String OAUTH_BIND_PHONE_URL        = APP_SCHEME + "/account/oautbindphone";
    /**
     * 更换手机号界面
     */
    public static final String CHANGE_PHONE_URL = APP_SCHEME + "/account/changephone";
}
