package com.brivazo.tt.ui.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.im.orderpage.OrderPageDialog;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.user.api.AccountApi;
import cc.zenbefen.dongjia.user.view.activity.GoodsListActivity;

import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.entity.ChatPermissionEntity;
import com.brivazo.tt.message.manager.ContactManager;
import com.brivazo.tt.message.manager.MsgManager;
import com.brivazo.tt.ui.callback.OrderPageCallback;

import java.util.ArrayList;
import java.util.List;

import imagepicker.ImagePicker;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 旧 IM 与 app 之间的桥：当前账号，打开订单/退款/商品/用户等 app 页面，选图片和商品，
 * 订单/退款选择面板
 */
public class ChatActionManager {

    private static final ChatActionManager INSTANCE = new ChatActionManager();

    public static ChatActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 当前账号的 uid（文字形式，和消息体里的 userId 比较）
     */
    public String getUserId() {
        return String.valueOf(UserSession.INSTANCE.getUserInfo().getUid());
    }

    public String getLoginUser() {
        return getUserId();
    }

    public String getLoginToken() {
        return UserSession.INSTANCE.getUserInfo().getToken();
    }

    public String getAppVersion() {
        return AppConfig.VERSION_NAME;
    }

    /**
     * 商品消息里的图片只是路径，前面补上图片服务器地址
     */
    public String getImageUrlPrefix() {
        return ServerUrls.fileServerUrl == null ? "" : ServerUrls.fileServerUrl;
    }

    /**
     * 卖家才能发商品
     */
    public boolean isGoodsEnabled() {
        return UserSession.INSTANCE.isCraftsman();
    }

    public void openOrderAsBuyer(Context context, String orderId) {
        Router.getInstance().orderDetail(orderId).start(context);
    }

    public void openOrderAsSeller(Context context, String orderId) {
        if (context instanceof Activity) {
            Router2.from((Activity) context).putString("oid", orderId).go("dj://app/order/detail/seller");
        }
    }

    public void openRefund(Context context, String refundId) {
        try {
            Router.getInstance().refundDetail(Long.parseLong(refundId)).start(context);
        } catch (NumberFormatException e) {
            // 退款 id 不是数字时不跳转
        }
    }

    public void openGoodsDetail(Context context, String goodsId) {
        Router.getInstance().toGoodsDetail(goodsId).start(context);
    }

    public void openUserProfile(Context context, String uid) {
        Router.getInstance().toUserPage(uid).start(context);
    }

    /**
     * 卖家查看这个买家的历史订单
     */
    public void openOrderHistory(Context context, String buyerId, String sellerId) {
        Router.getInstance().toOrderList(Long.parseLong(buyerId), "").start(context);
    }

    /**
     * 卖家查看这个买家的历史退款
     */
    public void openRefundHistory(Context context, String buyerId, String sellerId) {
        Router.getInstance().toRefundList(Long.parseLong(buyerId), "").start(context);
    }

    /**
     * type 1 订单、2 历史订单，name 为对方名字
     */
    public void recordHistoryView(int type, String name) {
        LogUtils.log("im history view " + type + " " + name);
    }

    /**
     * 选商品页，结果 json 在 "intent_key_goods"
     */
    public void openGoodsPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GoodsListActivity.class), requestCode);
    }

    /**
     * 相册多选，最多 9 张
     */
    public void openAlbum(Activity activity, int requestCode) {
        ImagePicker.create().multiSelect(true).limit(9).build().start(activity, requestCode);
    }

    public List<String> getSelectedImagePaths(Intent data) {
        List<String> paths = ImagePicker.getAllPaths(data);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /**
     * 对方能否收消息（app 的 IM 开关）；结果以 ChatPermissionEntity 事件发给聊天页
     */
    public void requestChatPermission(Activity activity) {
        UserEntity peer = ContactManager.getInstance().findContact(MsgManager.getInstance().getCurrentPeer());
        long uid;
        try {
            uid = Long.parseLong(peer == null ? "" : peer.getMainName());
        } catch (NumberFormatException e) {
            uid = MsgManager.getInstance().getCurrentPeer();
        }
        AccountApi.create(new CompositeDisposable()).checkAccountFlag(uid, result -> {
            ChatPermissionEntity permission = new ChatPermissionEntity();
            permission.code = result.success ? 0 : -1;
            permission.chat = result.success && Boolean.TRUE.equals(result.data);
            permission.normal_users_chat = true;
            permission.send_video = true;
            permission.blocked_by_oppsite = false;
            EventDispatcher.getInstance().postEvent(permission);
        });
    }

    /**
     * 订单（type 1）或退款（type 2）选择面板，停在输入区上方（panelHeight）。actionType 决定列出哪些订单
     * （见 OrderPageDialog），选中的订单以消息正文交给 callback
     */
    public void showOrderPanel(Activity activity, int type, int actionType, long targetId, int panelHeight,
                               OrderPageCallback callback) {
        OrderPageDialog.newInstance(panelHeight, type, actionType, targetId, callback)
                .show(activity.getFragmentManager(), ORDER_PAGE_TAG);
    }

    // 订单面板的 fragment tag
    public static final String ORDER_PAGE_TAG = "orderPage";
}
