/*
 * Receives ZooProto messages, plus one LiveProto ShareCouponsPush. onRefresh takes no argument,
 * and onShareCouponList gets ZooMessage datamodels instead of a proto. onCommentResult pairs the
 * response with a long ts, as AuctionPushListener.onAuctionOfferResult does.
 */
package cc.zenbefen.dongjia.scene.push;

import cc.zenbefen.dongjia.scene.datamodel.ZooMessage;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.zoo.proto.ZooProto;

import java.util.List;

public interface ZooPushListener {
    void onZooCount(ZooProto.ZooCountPush message);
    void onCommentResult(ZooProto.ZooCommentRes message, long ts);
    void onCommentInvalid(ZooProto.ZooCommentInvalidPush message);
    void onNotice(ZooProto.NoticePush message);

    void onLoginByOther(ZooProto.LoginByOtherPush message);
    void onShareCoupons(LiveProto.ShareCouponsPush pack);

    void onRefresh();
    void onShareCouponList(List<ZooMessage> zooMessages);
    void onUserOperationResult(ZooProto.UserOperationRes userOperationRes);
    void onZooHistory(ZooProto.ZooHistoryRes zooHistoryRes);
    void onPreOrderInfo(ZooProto.ItemPreOrderInfo preOrderInfo);
    void onPreOrderInfoResult(ZooProto.ItemPreOrderInfoRes itemPreOrderInfoRes);
}
