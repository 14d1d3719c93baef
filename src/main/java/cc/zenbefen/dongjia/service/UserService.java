package cc.zenbefen.dongjia.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * updateUserInfo takes a map keyed by the KEY_ constants below. addHeirloomFestivalDrawCount also
 * takes an order id not listed in its doc.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.user.UserServiceImpl"
)
public interface UserService {

    /**
     * 用户信息更新返回参数
     */
    String KEY_BACKGROUND = "background";
    String KEY_BIRTHDATE = "birthdate";
    String KEY_AVATAR = "avatar";
    String KEY_USERNAME = "username";
    String KEY_GENDER = "gender";
    String KEY_BRIEF = "brief";
    /**
     * Error keys for the updateUserInfo failure Bundle; this is the same string as KEY_ERROR_MSG
     * in the other services.
     */
    String KEY_ERROR_MSG = "errorMsg";
    String KEY_ERROR_CODE = "errorCode";
    String KEY_BUTTON_TEXT = "buttonText";
    String KEY_FOLLOWED = "followed";

    /**
     * 更新用户信息
     * @param param {@link UserService#KEY_AVATAR} {@link UserService#KEY_BACKGROUND} {@link UserService#KEY_BIRTHDATE} {@link UserService#KEY_USERNAME} {@link UserService#KEY_GENDER} {@link UserService#KEY_BRIEF}
     * @param successCallback 成功回调
     * @param errorCallback 失败回调 错误对象 {@link UserService#KEY_ERROR_MSG} {@link UserService#KEY_ERROR_CODE} {@link UserService#KEY_BUTTON_TEXT}
     */
    void updateUserInfo(HashMap<String, Object> param, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 添加金蛋
     * @param festivalId 节日id
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    void addHeirloomFestivalDrawCount(long festivalId, long orderId, Callback2<Boolean> successCallback, Callback2<Boolean> errorCallback);

    /**
     * 获取用户的关注相关等数据
     */
    void requestUserPackageInfo();

    /**
     * 是否有权限
     */
    boolean isProxyBidingEnable();

    /**
     * 查询是否同意该协议
     *
     * @param protocolType
     */
    void queryProtocol(int protocolType, Callback2<Boolean> agreeCallback);

    /**
     * 清除协议
     */
    void clearProtocol();

    /**
     * Takes only an error callback.
     */
    void tryShowProtocols(Activity activity, Callback2<Bundle> errorCallback);

    /**
     * Answers at once, while getFollowStatus answers through a callback.
     */
    boolean isFollow(long userId);

    /**
     * 更新关注信息
     *
     * @param userId 用户ID
     * @param isFollow 是否关注
     */
    void updateFollowData(long userId, boolean isFollow);

    /**
     * 获取关注状态
     *
     * @param activity
     * @param uid
     * @param successCallback
     */
    void getFollowStatus(Activity activity, long uid, Callback2<Bundle> successCallback);

    /**
     * 关注/取消关注
     *
     * @param activity
     * @param uid
     * @param isFollow
     * @param successCallback
     * @param errorCallback
     */
    void followUser(Activity activity, long uid, boolean isFollow, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 设置是否展示竞价动画
     *
     * @param show
     */
    void setShowBidderAnimation(boolean show, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 获取是否展示竞价动画
     *
     * @return
     */
    boolean isShowBidderAnimation();



    /**
     * 是否提醒过生日
     * @param context
     * @return
     */
    boolean getShowBirthDayRedPoint(Context context);

    /**
     * Pairs with getShowBirthDayRedPoint; both take a Context.
     */
    void setShowBirthDayRedPoint(Context context, boolean isNeed);

    /**
     * Pairs with getAuctionUnPayDialogPopTime; store and read the value in the same unit.
     */
    void setAuctionUnPayDialogPopTime(long time);

    long getAuctionUnPayDialogPopTime();
}
