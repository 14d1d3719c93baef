/*
 * Declares the settings contract that other modules call for app-wide configuration. It covers URL
 * and text getters, mini-app ids, switches such as PIP, dark mode and subscription, the
 * notification-permission dialog, screen-capture privacy as LiveData, and global configuration
 * requests. Plain getters return their values directly, while request-style calls report through
 * Callback2, mostly with Bundle payloads. The int and String constants give callers and the
 * implementation shared values for jump types and keys.
 */
package cc.zenbefen.dongjia.service;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.portal.ImplementedBy;
import cc.zenbefen.dongjia.service.model.SubscriptionResult;

/**
 * The annotation carries the fully qualified name of the class that implements this interface.
 */
@ImplementedBy(className = "cc.zenbefen.dongjia.setting.SettingServiceImpl")
public interface SettingService {

    /**
     * Named int values for the jumpType argument of requestGlobalJumpInfo.
     */
    int JUMP_TYPE_1 = 1; //首页顶部跳转

    int JUMP_TYPE_2 = 2;//首页发现模块跳转

    int JUMP_TYPE_3 = 3;//活动模块跳转

    int JUMP_TYPE_5 = 5; //首页入口跳转


    /**
     * Shared key strings, so that both sides refer to these settings by the same names.
     */
    String KEY_SHOW_BIDDER_ANIMATION = "showBidderAnimation";

    String KEY_JUMP_CONFIG = "jumpConfig";

    /**
     * 获取系统配置
     *
     * @return
     */
    String getSystemSettingsOrderUrl();

    /**
     * 获取系统配置
     *
     * @return
     */
    String getSystemSettingsRefundUrl();

    /**
     * 获取系统配置
     *
     * @return
     */
    String getSystemSettingsItemUrl();

    /**
     * 获取系统配置
     *
     * @return
     */
    String getServicePhoneNumber();

    /**
     * Returns the discover tab list as a single String, and any parsing is left to the caller.
     */
    String getDiscoverTabList();

    /**
     * 获取当前PIP开关状态
     *
     * @return 是否关闭
     */
    boolean isPipClose();

    /**
     * 是否开打黑夜模式
     *
     * @return
     */
    boolean isBlackMode();
    /**
     * 获取通知权限状态
     *
     * @param context
     * @return
     */
    boolean isShowNotificationDialog(Context context);

    /**
     * 展示通知权限
     *
     * @param activity
     */
    void showNotificationDialog(FragmentActivity activity, FragmentManager fragmentManager, Callback2<Bundle> action);

    /**
     * 获取是否打开客户报价动态效果开关
     */
    void getOfferDynamicEffect(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 设置默认的用户简介
     *
     * @return
     */
    String getUserDefaultBrief();

    /**
     * 获取修改用户名的时间限制
     *
     * @return
     */
    String getUserNameModifyTimeLimitTip();

    /**
     * 获取用户个人信息修改的提醒
     *
     * @return
     */
    String getCraftUpdateText();

    /**
     * 获取拍卖MiniApp地址
     *
     * @return
     */
    String getMinAppIdAuction();

    /**
     * 获取图灵拍品地址
     *
     * @return
     */
    String getMinAppTlID();

    /**
     * 获取公板MiniApp地址
     *
     * @return
     */
    String getMinAppIdBoard();

    /**
     * 获取晒单任务跳转到晒单详情填写的配置
     * @return
     */
    String getShaiDanConfig();

    /**
     * 订阅设置是否开启
     *
     * @return
     */
    boolean isSubscriptionSettingOn();

    /**
     * 打开通知订阅
     */
    void openSubscriptionSetting(Callback2<SubscriptionResult> callback);

    /**
     * 获取隐私设置
     * @return
     */
    LiveData<Boolean> disableScreenCaptureLiveData();

    /**
     * 请求全局配置
     */
    void requestGlobalConfiguration();

    /**
     * 请求全局配置跳转信息
     * @param jumpType
     * @param callback
     */
    void requestGlobalJumpInfo(int jumpType, Callback2<Bundle> callback);
}
