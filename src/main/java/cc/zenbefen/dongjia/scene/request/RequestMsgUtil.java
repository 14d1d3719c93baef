/*
 * Builds the byte frames for socket requests. Each static method fills one protobuf request, wraps
 * its serialized bytes in a ZooProto.ZooPack with a fixed service number, and returns the pack's
 * toByteArray. No state is kept. Only the live-state, comment and offer builders set the pack
 * time: the live-state builder takes it from the clock, the other two from the caller's ts.
 */
package cc.zenbefen.dongjia.scene.request;

import android.util.Log;

import cc.zenbefen.dongjia.lib.util.AppContext;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

import com.google.protobuf.ByteString;
import com.google.protobuf.TextFormat;

public class RequestMsgUtil {

    /**
     * Used only by the debug log in buildLiveStateRequest.
     */
    private static final String TAG = "ReqMsgUtil";


    /**
     * This is the only builder that logs. The pack time is System.currentTimeMillis at build time,
     * not a caller value.
     */
    public static byte[] buildLiveStateRequest(long lid){
        LiveProto.LianMaiStateRequest request = LiveProto.LianMaiStateRequest.newBuilder()
                .setLiveId(lid)
                .build();
        // The protobuf text form is printed only when AppContext reports a debug build.
        if (AppContext.isDebug()) {
            Log.d(TAG, "socket#live#lianmai#send#" + TextFormat.printToString(request));
        }
        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(2008)
                .setSerialized(request.toByteString())
                .setTime(System.currentTimeMillis())
                .build();
        return pack.toByteArray();
    }

    /**
     * getBytes() with no charset uses the platform default, which is UTF-8 on Android. A null
     * comment throws NullPointerException.
     */
    public static byte[] buildCommentRequest(String comment, long ts) {
        ZooProto.ZooCommentReq req = ZooProto.ZooCommentReq.newBuilder()
                .setComment(ByteString.copyFrom(comment.getBytes()))
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(3)
                .setSerialized(ByteString.copyFrom(req.toByteArray()))
                .setTime(ts)
                .build();

        return pack.toByteArray();
    }

    /**
     * price travels as a String, so the caller's formatting is sent verbatim. Generated protobuf
     * setters throw on null, so a null price fails here.
     */
    public static byte[] buildOfferRequest(long iid, String price, long ts) {
        AuctionProto.AuctionOfferReq auctionOfferReq = AuctionProto.AuctionOfferReq.newBuilder()
                .setIid(iid)
                .setPrice(price)
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(1000)
                .setSerialized(ByteString.copyFrom(auctionOfferReq.toByteArray()))
                .setTime(ts)
                .build();

        return pack.toByteArray();
    }

    /**
     * No time is set, so the pack's time field keeps its protobuf default.
     */
    public static byte[] buildAuctionDetailRequest(long iid){
        AuctionProto.AuctionDetailReq auctionDetailReq = AuctionProto.AuctionDetailReq.newBuilder()
                .setIid(iid)
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(1006)
                .setSerialized(ByteString.copyFrom(auctionDetailReq.toByteArray()))
                .build();

        return pack.toByteArray();
    }

    /**
     * Leaves type unset. The two builders below send the same service 2 request with type 1, or
     * with type 2 or 3.
     */
    public static byte[] buildHistoryRequest(long zmid) {
        ZooProto.ZooHistoryReq req = ZooProto.ZooHistoryReq.newBuilder()
                .setZmid(zmid)
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(2)
                .setSerialized(ByteString.copyFrom(req.toByteArray()))
                .build();

        return pack.toByteArray();
    }
    public static byte[] buildTypedHistoryRequest(long zmid) {
        ZooProto.ZooHistoryReq req = ZooProto.ZooHistoryReq.newBuilder()
                .setType(1)
                .setZmid(zmid)
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(2)
                .setSerialized(ByteString.copyFrom(req.toByteArray()))
                .build();

        return pack.toByteArray();
    }

    /**
     * isShareCouponOnly true sends type 3; false sends type 2.
     */
    public static byte[] buildHistoryRequestByType(long zmid, boolean isShareCouponOnly) {
        ZooProto.ZooHistoryReq req = ZooProto.ZooHistoryReq.newBuilder()
                .setType(isShareCouponOnly ? 3 : 2)
                .setZmid(zmid)
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(2)
                .setSerialized(ByteString.copyFrom(req.toByteArray()))
                .build();

        return pack.toByteArray();
    }


    /**
     * isFreeRefund is encoded as 1 or 0. pic and itemName must be non-null, because generated
     * protobuf string setters throw NullPointerException on null. No pack time is set.
     */
    public static byte[] buildPreOrderRequest(int amount, int itemType, long iid, long price, long userId, long updateTime,
                                              boolean isFreeRefund, String pic, String itemName) {
        ZooProto.ItemPreOrderInfo req = ZooProto.ItemPreOrderInfo.newBuilder()
                .setIid(iid)
                .setPic(pic)
                .setItemName(itemName)
                .setAmount(amount)
                .setPrice(price)
                .setIsFreeRefund(isFreeRefund ? 1 : 0)
                .setItemType(itemType)
                .setUserId(userId)
                .setUpdateTime(updateTime)
                .build();

        ZooProto.ZooPack pack = ZooProto.ZooPack.newBuilder()
                .setService(9)
                .setSerialized(ByteString.copyFrom(req.toByteArray()))
                .build();

        return pack.toByteArray();
    }
}
