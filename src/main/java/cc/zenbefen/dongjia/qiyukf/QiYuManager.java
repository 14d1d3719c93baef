/*
 * Wraps the Unicorn customer-service SDK for the app. It performs the one-time SDK init and keeps
 * a lazily created singleton that fetches the robot id and pushes the signed-in user's profile.
 * Static builders produce goods, order and refund card URLs. The static robotId is shared with
 * QiYuChatActivity, which treats 0 as not yet fetched; requestQiYuInit sets it and logout resets
 * it. The URLs carry qyType, qyId and qyUid parameters that the chat screen parses back when a
 * card is tapped.
 */
package cc.zenbefen.dongjia.qiyukf;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.data.network.bean.QiYuInitBean;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.ThirdPartyKeys;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.message.api.MessageClient;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.gson.Gson;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class QiYuManager {

    static private QiYuManager instance;
    /**
     * Zero means no robot id has been fetched since start or the last logout.
     */
    static public int robotId=0;


    public static void init(Application application) {
        Unicorn.init(application, ThirdPartyKeys.qiyukfKey , buildOptions(application), new QiyuImageLoader(application));
    }

    private QiYuManager(Application application) {

    }

    /**
     * Lazily creates the single instance behind a class lock; the constructor ignores its
     * Application argument.
     */
    public static QiYuManager getInstance() {
        if (instance == null) {
            synchronized (QiYuManager.class) {
                if (instance == null) {
                    instance = new QiYuManager(AppContext.getApplication());
                }
            }
        }
        return instance;
    }

    public void requestQiYuInit(QiYuInitCallback callback) {
        // Craftsmen request type 2 and all other users type 1.
        int type = UserSession.INSTANCE.isCraftsman()?2:1 ;
        MessageClient.create(null).getQiYuInit(type, new ResultCallback<QiYuInitBean>() {
            @Override
            public void callback(Result2<QiYuInitBean> result) {
                // On success the robot id is stored before the callback runs. On failure the
                // callback gets null and robotId keeps its previous value.
                if(result.success){
                    QiYuManager.robotId = result.data.getRobotId();
                    if (callback!=null) callback.onQiYuInit(result.data);
                    Log.d("QiYuManager>", "onNext: 机器人id：" + robotId);
                }else {
                    if (callback!=null) callback.onQiYuInit(null);
                }
            }
        });
    }


    public void updateUserInfo() {
        YSFUserInfo ysfUserInfo;
        String data;
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        if (userInfo!=null){
            ysfUserInfo = new YSFUserInfo();
            ysfUserInfo.userId = String.valueOf(userInfo.getUid());
            String avatar = ImageUrlHelper.resolveUrl(userInfo.getAvatar());
            boolean craftMan = UserSession.INSTANCE.isCraftsman();
            // Hand-built JSON array of profile fields. The username passes through escapeJson so
            // quotes in it keep the string well formed. mobile_phone is always empty, and the
            // level gets a V prefix, so level 3 is sent as V3.
            data = "[{\"key\":\"real_name\",\"value\":\"" + escapeJson(userInfo.getUsername()) + "\"},"
                    + "{\"index\":4,\"key\":\"avatar\",\"label\":\"avatar\",\"value\":\"" + avatar + "\"},"
                    +"{\"index\":5,\"key\":\"usertype\", \"label\":\"用户类型\", \"value\":\""+(craftMan?"匠人": "普通用户")+"\"},"
                    +"{\"index\":6,\"key\":\"uid\", \"label\":\"uid\", \"value\":\""+userInfo.getUid()+"\"},"
                    +"{\"index\":7,\"key\":\"mobile_phone\", \"label\":\"手机号码\", \"value\":\""+""+"\"},"
                    +"{\"index\":8,\"key\":\"level\", \"label\":\"用户VIP等级\", \"value\":\""+"V"+userInfo.getLevel()+"\"}"
                    + "]";
            ysfUserInfo.data = data;
            Unicorn.setUserInfo(ysfUserInfo, new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    Log.e("QiYuManager", "setUserInfo success");
                }

                @Override
                public void onFailed(int code) {
                    Log.e("QiYuManager", "setUserInfo failed: " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e("QiYuManager", "setUserInfo error: ");
                    exception.printStackTrace();
                }
            });
            Log.e("QiYuManager", "setUserInfo : " + userInfo.getUid());
        }else{
            // With no user in the session, the SDK user is cleared instead.
            Unicorn.setUserInfo(null);
            Log.e("QiYuManager", "setUserInfo : null");
        }
    }

    // 转义 JSON 字符串值中的引号和反斜杠
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes are not doubled; for
        // example a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }



    public void openChat(android.content.Context context, String title, String sourceUrl) {
        QiYuChatActivity.instance(context,  title, sourceUrl);
    }


    public static String getGoodsUrl(long goodsId){
        // Result is the configured base URL, then the id, then the query; for id 42 the tail is
        // 42?qyType=1&qyId=42.
        return ServiceFactory.create(SettingService.class).getSystemSettingsItemUrl()+ goodsId + "?qyType=" + QYType.goods.getType()+ "&qyId=" + goodsId;
    }

    public static String getOrderUrl(String orderId,long uid){
        return ServiceFactory.create(SettingService.class).getSystemSettingsOrderUrl()+orderId+ "?qyType=" + QYType.order.getType()+ "&qyId=" + orderId+ "&qyUid=" + uid;
    }

    public static String getRefundUrl(long refundId){
        return ServiceFactory.create(SettingService.class).getSystemSettingsRefundUrl()+refundId+ "?qyType=" + QYType.refund.getType()+ "&qyId=" + refundId;
    }


    public void addUnreadListener(UnreadCountChangeListener listener, boolean multiSession) {
        Unicorn.addUnreadCountChangeListener(listener, multiSession);
    }

    /**
     * Resetting robotId makes the next chat screen request init again; exceptions from the SDK
     * logout are swallowed.
     */
    public void logout(){
        robotId=0;
        try{
            Unicorn.logout();
        }catch (Exception e)
        {}
    }


    /**
     * 配置信息
     */
    private static YSFOptions buildOptions(Application context) {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.isPullMessageFromServer = true;
        return options;
    }

    /**
     * Receives the init bean on success, or null when the request failed.
     */
    public interface QiYuInitCallback {
        void onQiYuInit(QiYuInitBean initBean);
    }


    public enum QYType {
        /**
         * These codes are compared with the qyType query parameter when a card link is tapped.
         */
        goods("1"), order("2"),refund("3");

        private String type = "";

        QYType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


    public static GoodsItem parseGoodsDetail(String msg) {

        try {
            // Null input yields null from Gson, and malformed JSON is caught, so callers only need
            // to check for null.
            return new Gson().fromJson(msg,GoodsItem.class);
        } catch (Exception e) {
            return null;
        }
    }

}
