package cc.zenbefen.dongjia.service;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.login.utils.LoginServiceImpl"
)
public interface LoginService {

    String KEY_ERROR_MSG = "errorMsg";

    /**
     * 直接登陆
     *
     * @param activity 需要跳转登陆的页面
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     * @param finishCallback 结束回调
     */
    void login(Activity activity, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback,
                      Callback2<Bundle> finishCallback);

    /**
     * 完整登陆流程
     *
     * @param activity 跳转登陆的上下文
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     * @param finishCallback 结束回调
     */
    void loginFull(Activity activity, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback,
                          Callback2<Bundle> finishCallback);

    /**
     * 登出当前账户
     *
     * @param successCallback 成功回调，回调的结果为bundle
     * @param errorCallback 失败回调，回调的结果为bundle，返回一个{@link LoginService#KEY_ERROR_MSG}为标记的字符串
     */
    void logout(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 是否登录
     *
     * @return
     */
    boolean isLogin();

}
