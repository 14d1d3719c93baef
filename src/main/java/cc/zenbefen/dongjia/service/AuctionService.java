package cc.zenbefen.dongjia.service;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.scene.utils.AuctionServiceImpl"
)
public interface AuctionService {

    String KEY_REAL = "real";

    /* 推送相关 */
    int PUSH_OFF = 0;
    int PUSH_ON = 1;
    int PUSH_PENDING = 2;
    int PUSH_FAILED = 3;
    int PUSH_CANCELLED = 4;
    int PUSH_EXPIRED = 5;
    int PUSH_REFUNDED = 6;
    int PUSH_CLOSED = 7;

    /* 短信相关 */
    String KEY_NIGHT_SMS_START_TIME = "nightSmsStartTime";
    String KEY_NIGHT_SMS_END_TIME = "nightSmsEndTime";
    String KEY_NIGHT_SMS_STATE = "nightSmsState";

    /**
     * These share values 0 to 2 with SMS_ENABLED/DISABLED/NONE but mean other things: 2 is pending
     * here and disabled below. Never mix the two sets.
     */
    int SMS_PENDING = 2;
    int SMS_ON = 1;
    int SMS_OFF = 0;
    int SMS_LIMIT = 5;

    /* 保证金相关 */
    String KEY_BALANCE_ID = "balanceId";
    /**
     * Same string as the KEY_ERROR_MSG in the other services, so their error Bundles use one key.
     */
    String KEY_ERROR_MSG = "errorMsg";

    /**
     * This is a separate state set from SMS_ON/OFF/PENDING. Compare only against values from the
     * same call.
     */
    int SMS_ENABLED = 1,
            SMS_DISABLED = 2,
            SMS_NONE = 0;

    /**
     * 分享拍卖H5页面
     *
     * @param shareTitle         分享Title
     * @param shareDesc          分享desc
     * @param shareCover         分享cover
     * @param shareUrl           分享url
     * @param type               分享类型
     * @param inviteUserId       邀请人id
     *
     * @param successCallback
     */
    void shareAuctionH5(Activity activity, String shareTitle, String shareDesc,
                        String shareCover, String shareUrl, int type, long inviteUserId,
                        Callback2<String> successCallback);


    /**
     * 设置拍卖推送状态
     *
     * @param auctionId
     * @param successCallback
     * @param errorCallback
     */
    void setAuctionPush(long auctionId, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 取消拍卖推送状态
     *
     * @param auctionId
     * @param successCallback
     * @param errorCallback
     */
    void cancelAuctionPush(long auctionId, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 查询夜间短信提醒状态
     *
     * @param successCallback
     * @param errorCallback
     */
    void isReceiveNightSms(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 设置夜间短信提醒状态
     *
     * @param receive
     * @param successCallback
     * @param errorCallback
     */
    void setReceiveNightSms(boolean receive, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    /**
     * 请求保证金缴纳
     *
     * @param auctionId
     * @param successCallback
     * @param errorCallback
     */
    void requestSecurityDepositPay(long auctionId, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

    Fragment getAuctionAttentionFragment();

}
