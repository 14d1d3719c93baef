/*
 * Keeps one process-wide live-room socket session. connect subscribes a message listener to the
 * shared SocketMessenger and opens a URI that carries the zid, and the send and req methods wrap
 * RequestMsgUtil payloads in ByteStrings for that socket. Each binary frame is parsed as a ZooPack
 * and routed by its service number to a typed handler. That handler passes the raw protobuf to the
 * SocketEventAdapter listener and, for auction and chat data, maps it into model objects for the
 * SceneDataListener callback. Message pushes are also queued and drained into the listener every
 * 500 ms on the main looper. Offer and lianmai sends can arm a countdown on the AuctionMessage,
 * which reports a failed copy if it fires.
 */
package cc.zenbefen.dongjia.scene.socket;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.datamodel.ItemPage;
import cc.zenbefen.dongjia.scene.datamodel.ItemTiming;
import cc.zenbefen.dongjia.scene.datamodel.MaskedName;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.datamodel.SceneItemList;
import cc.zenbefen.dongjia.scene.datamodel.ZooMessage;
import cc.zenbefen.dongjia.scene.push.AuctionPushListener;
import cc.zenbefen.dongjia.scene.push.LivePushListener;
import cc.zenbefen.dongjia.scene.push.SceneDataListener;
import cc.zenbefen.dongjia.scene.push.ZooPushListener;
import cc.zenbefen.dongjia.scene.request.RequestMsgUtil;
import cc.zenbefen.dongjia.scene.utils.ZooMessageMapper;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.TextFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播Socket管理
 */
public class LiveSocketManager {
    private static final String TAG = "LiveSocketManager";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread skipping
     * the lock never sees a partly constructed instance.
     */
    private static volatile LiveSocketManager instance;

    /**
     * Bound to the main looper, so pollMessages and the listener's batch callback always run on
     * the main thread.
     */
    private Handler handler;
    /**
     * Created once in schedulePoll and reposted by pollMessages itself, so a single runnable
     * drives the whole poll loop.
     */
    private Runnable pollRunnable;

    /**
     * Receives the raw protobuf pushes. When it is null, most services are still parsed but then
     * dropped, and the listener-only services (gift, lianmai, activity) skip parsing entirely.
     */
    private SocketEventAdapter listener;
    /**
     * Receives the mapped model objects (AuctionMessage, BidRecord, SceneAction and so on). Every
     * handler checks it for null before use.
     */
    private SceneDataListener callback;
    /**
     * Fetched once when the manager is built, so every connect, disconnect and send goes through
     * the same messenger singleton.
     */
    private SocketMessenger socketClient = SocketMessenger.getInstance();
    /**
     * Text frames are ignored; only binary frames are decoded as protobuf packs.
     */
    private SocketMessageListener socketListener = new SocketMessageListener() {
        @Override
        public void onText(String message) {
        }

        @Override
        public void onBinary(ByteString byteString) {
            // Any exception from parsing or from a listener is caught and logged here, so one bad
            // frame does not escape into the messenger's receive path and later frames are still
            // handled.
            try {
                dispatchPack(byteString);
            } catch (Exception e) {
                Log.e(TAG, "dispatchPack failed", e);
            }
        }
    };

    /**
     * A fair, bounded queue of 500 that onMsgPush fills and pollMessages empties. put waits for
     * space when 500 messages are already pending.
     */
    private final BlockingQueue<ZooMessage> msgQueue = new ArrayBlockingQueue<>(500, true);

    /**
     * Private because instances come only from getInstance. The poll loop starts with the first
     * getInstance call.
     */
    private LiveSocketManager() {
        handler = new Handler(Looper.getMainLooper());

        // Starts the 500 ms drain cycle immediately. It runs whether or not a socket is connected.
        schedulePoll();
    }

    /**
     * The first null check avoids taking the lock on every call. The second check, made inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static LiveSocketManager getInstance() {
        if (instance == null) {
            synchronized (LiveSocketManager.class) {
                if (instance == null) {
                    instance = new LiveSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removing before adding lets callers register the same listener repeatedly without stacking
     * entries, as long as removeStatusListener drops an existing one. Null listeners are ignored.
     */
    public void registerListener(StatusListener listener) {
        if (listener != null) {
            socketClient.removeStatusListener(listener);
            socketClient.addStatusListener(listener);
        }
    }

    /**
     * Passes the listener straight through with no null check.
     */
    public void unregisterListener(StatusListener listener) {
        socketClient.removeStatusListener(listener);
    }

    /**
     * A single slot: a new callback replaces the previous one, and null turns off all model-level
     * notifications.
     */
    public void setCallback(SceneDataListener callback) {
        this.callback = callback;
    }

    /**
     * A single slot for the raw-push listener. Setting null also makes pollMessages discard the
     * batches it drains.
     */
    public void setListener(SocketEventAdapter listener) {
        this.listener = listener;
    }

    /**
     * socketListener is assigned only at its declaration, so this check always passes. The
     * remove-then-add keeps repeated connect calls from attaching the listener twice, given that
     * removal drops an existing entry.
     */
    public void connect(long zid) {
        if (socketListener != null) {
            socketClient.removeMessageListener(socketListener);
            socketClient.addMessageListener(socketListener);
        }
        // For example, zid 42 connects to the configured socket URL with zid=42 appended as a
        // query parameter.
        socketClient.connect(buildZidUri(zid));
    }

    /**
     * The message listener is detached before the messenger disconnects, so frames arriving during
     * shutdown are no longer dispatched here.
     */
    public void disconnect() {
        socketClient.removeMessageListener(socketListener);
        socketClient.disconnect();
    }

    /**
     * 发送消息
     */
    public boolean sendBytes(ByteString byteString) {
        // Returns whatever the messenger reports for the send. Most callers in this class discard
        // it, and only sendLianmaiQuit logs it.
        return socketClient.sendBytes(byteString);
    }

    public void sendLianmai(String cover, long zid) {
        // Builds the lianmai payload with RequestMsgUtil.buildCommentRequest from the cover and
        // zid. The send result is not checked.
        sendBytes(ByteString.of(RequestMsgUtil.buildCommentRequest(cover, zid)));
    }

    public void sendLianmaiQuit(long zid) {
        // Uses buildLiveStateRequest for the quit payload and logs the boolean send result under
        // the lianmai tag.
        boolean b = sendBytes(ByteString.of(RequestMsgUtil.buildLiveStateRequest(zid)));
        Log.d(TAG, "socket#live#lianmai#send#result -> " + b);
    }

    // 连麦请求延时
    public void sendLianmaiWithCallback(String cover, long zid, AuctionMessage message) {
        // The countdown is armed before the request goes out, so the timeout is already pending by
        // the time any response can arrive. If it fires, onLianmaiSent reports the failure.
        message.startCountdown(() -> onLianmaiSent(message));

        sendLianmai(cover, zid);
    }

    // 延时时间到，修改连麦处理状态为失败
    private void onLianmaiSent(AuctionMessage liveMessage) {
        // A copy is reported so that the caller's message object is left unchanged. The copy
        // carries code 0 and status 3, and the original's timer is disposed so it stops.
        AuctionMessage offerError = liveMessage.copy();
        offerError.setCode(0);
        offerError.setStatus(3);
        liveMessage.disposeTimer();

        // The timeout is only reported when a callback is set. The timer is disposed either way.
        if (callback != null) {
            callback.onSendCommentRespTimeout(offerError);
        }
    }

    public void sendOffer(long itemId, String offerPrice, long offerId) {
        // offerId is logged under the label "time". The price travels as a string, as given, into
        // buildOfferRequest.
        Log.d(TAG, "offer iid: " + itemId + " price :" + offerPrice + " time:" + offerId);
        sendBytes(ByteString.of(RequestMsgUtil.buildOfferRequest(itemId, offerPrice, offerId)));
    }

    public void sendOfferWithCallback(long itemId, String offerPrice, long offerId, AuctionMessage liveMessage) {
        // Same ordering as the lianmai path: the countdown is armed first, and replyOfferError
        // runs if it expires.
        liveMessage.startCountdown(() -> replyOfferError(liveMessage));

        sendOffer(itemId, offerPrice, offerId);
    }

    // 延时时间到，修改出价处理状态为失败
    private void replyOfferError(AuctionMessage liveMessage) {
        // Differs from the lianmai timeout only in adding a user-facing retry text and in
        // reporting through onSendOfferRespTimeout.
        AuctionMessage offerError = liveMessage.copy();
        offerError.setCode(0);
        offerError.setStatus(3);
        offerError.setInfo("网络出现错误，请重新出价");

        liveMessage.disposeTimer();

        if (callback != null) {
            callback.onSendOfferRespTimeout(offerError);
        }
    }

    public void reqLiveSession(long zid) {
        // Sends a buildHistoryRequest payload for the zid and ignores the send result.
        sendBytes(ByteString.of(RequestMsgUtil.buildHistoryRequest(zid)));
    }

    // 请求评论消息
    public void reqCommentHistory(long zid) {
        Log.d(TAG, "reqCommentHistory: " + zid);
        sendBytes(ByteString.of(RequestMsgUtil.buildTypedHistoryRequest(zid)));
    }

    // 请求拍卖信息
    public void reqOfferHistory(long zid, boolean reServer) {
        Log.d(TAG, "reqOfferHistory: " + zid);
        // reServer is passed unchanged into buildHistoryRequestByType.
        sendBytes(ByteString.of(RequestMsgUtil.buildHistoryRequestByType(zid, reServer)));
    }

    public void getAuctionDetail(long zid) {
        Log.d(TAG, "getAuctionDetail: " + zid);
        sendBytes(ByteString.of(RequestMsgUtil.buildAuctionDetailRequest(zid)));
    }

    public void sendLiveConfig(int clientId, int action, long instructionId, long merchant_id,
                               long uid, long itemId, boolean show, String avatar, String username) {
        // All nine arguments are forwarded in the same order to buildPreOrderRequest, and the send
        // result is discarded.
        sendBytes(ByteString.of(RequestMsgUtil.buildPreOrderRequest(clientId,action, instructionId, merchant_id, uid, itemId, show, avatar, username)));
    }

    private String buildZidUri(long zid) {
        // Uri.Builder encodes the value and adds it with "?" or "&" depending on whether the base
        // URL already has a query.
        Uri uri = Uri.parse(ServerUrls.auctionSocketUrl)
                .buildUpon()
                .appendQueryParameter("zid", String.valueOf(zid))
                .build();
        return uri.toString();
    }

    /**
     * 处理Socket数据包，按service分发
     */
    private void dispatchPack(ByteString byteString) throws InvalidProtocolBufferException {
        // The outer pack carries a service number and an inner serialized message. A parse failure
        // here, or in any case below, throws InvalidProtocolBufferException, which onBinary
        // catches. Service numbers without a case fall to default and are ignored.
        ZooProto.ZooPack zooPack = ZooProto.ZooPack.parseFrom(byteString.toByteArray());
        switch (zooPack.getService()) {
            // In services 9, 10, 12, 8 and 11 the payload is parsed before the listener check, so
            // a malformed payload throws even when no listener is set.
            case 9: {
                final ZooProto.ItemPreOrderInfoRes push = ZooProto.ItemPreOrderInfoRes.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onPreOrderInfoResult(push);
                }
            }
            break;
            case 10: {
                final ZooProto.ItemPreOrderInfo push = ZooProto.ItemPreOrderInfo.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onPreOrderInfo(push);
                }
            }
            break;
            case 12: {
                final ZooProto.ZooCountPush push = ZooProto.ZooCountPush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onZooCount(push);
                }
            }
            break;
            case 8: {
                final ZooProto.NoticePush push = ZooProto.NoticePush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onNotice(push);
                }
            }
            break;
            case 11: {
                final ZooProto.UserOperationRes push = ZooProto.UserOperationRes.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onUserOperationResult(push);
                }
            }
            break;
            // Services 2–5 and the 1000-range auction services go through handler methods below,
            // which notify both the listener and the callback.
            case 2: {
                final ZooProto.ZooHistoryRes push = ZooProto.ZooHistoryRes.parseFrom(zooPack.getSerialized());
                onHistoryRes(push);
            }
            break;
            case 3: {
                final ZooProto.ZooCommentRes push = ZooProto.ZooCommentRes.parseFrom(zooPack.getSerialized());
                onCommentRes(zooPack, push);
            }
            break;
            case 4: {
                final ZooProto.ZooMsgPush push = ZooProto.ZooMsgPush.parseFrom(zooPack.getSerialized());
                onMsgPush(zooPack, push);
            }
            break;
            case 5: {
                final ZooProto.ZooCommentInvalidPush push = ZooProto.ZooCommentInvalidPush.parseFrom(zooPack.getSerialized());
                onCommentInvalid(push);
            }
            break;
            case 1010: {
                final AuctionProto.SubscribedBroadcast push = AuctionProto.SubscribedBroadcast.parseFrom(zooPack.getSerialized());
                onSubscribedBroadcast(push);
            }
            break;
            case 1000: {
                final AuctionProto.AuctionOfferRes push = AuctionProto.AuctionOfferRes.parseFrom(zooPack.getSerialized());
                onOfferRes(zooPack, push);
            }
            break;
            case 1001: {
                final AuctionProto.AuctionStartPush push = AuctionProto.AuctionStartPush.parseFrom(zooPack.getSerialized());
                onAuctionStart(push);
            }
            break;
            case 1002: {
                final AuctionProto.AuctionEndPush push = AuctionProto.AuctionEndPush.parseFrom(zooPack.getSerialized());
                onAuctionEnd(push);
            }
            break;
            case 1003: {
                final AuctionProto.AuctionOfferInvalidPush push = AuctionProto.AuctionOfferInvalidPush.parseFrom(zooPack.getSerialized());
                onOfferInvalid(push);
            }
            break;
            case 1013: {
                final AuctionProto.AuctionCountDownEnd push = AuctionProto.AuctionCountDownEnd.parseFrom(zooPack.getSerialized());
                onCountDownEnd(push);
            }
            break;
            case 1014: {
                final AuctionProto.AuctionWaitAfterOfferTime push = AuctionProto.AuctionWaitAfterOfferTime.parseFrom(zooPack.getSerialized());
                onWaitAfterOffer(push);
            }
            break;
            case 1006: {
                final AuctionProto.AuctionDetailRes push = AuctionProto.AuctionDetailRes.parseFrom(zooPack.getSerialized());
                onDetailRes(push);
            }
            break;
            case 1008: {
                final AuctionProto.AuctionLiveCurrentIidPush push = AuctionProto.AuctionLiveCurrentIidPush.parseFrom(zooPack.getSerialized());
                onCurrentIidPush(push);
            }
            break;
            // For 2013, 2014, 2011, 2012 and 2007 parsing happens only inside the listener check,
            // so without a listener these payloads are never read.
            case 2013: {
                if (listener != null) {
                    final LiveProto.LiveGiftPush push = LiveProto.LiveGiftPush.parseFrom(zooPack.getSerialized());
                    listener.onGift(push);
                }
            }
            break;
            case 2014: {
                if (listener != null) {
                    final LiveProto.LiveGiftSwitchPush push = LiveProto.LiveGiftSwitchPush.parseFrom(zooPack.getSerialized());
                    listener.onGiftSwitch(push);
                }
            }
            break;
            case 2011: {
                if (listener != null) {
                    // The handler re-checks the listener itself. Only the luck bag field of the
                    // push is used.
                    onLuckBag(LiveProto.LiveActivityPush.parseFrom(zooPack.getSerialized()));
                }
            }
            break;
            case 2012: {
                if (listener != null) {
                    onActivityJoin(LiveProto.LiveActivityJoinPush.parseFrom(zooPack.getSerialized()));
                }
            }
            break;
            case 2009: {
                final LiveProto.ShareCouponsPush push = LiveProto.ShareCouponsPush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    onShareCoupons(push);
                }
            }
            break;
            case 2002: {
                final LiveProto.LiveMainResourcePush push = LiveProto.LiveMainResourcePush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onMainResource(push);
                }
            }
            break;
            case 2003: {
                final LiveProto.LiveRemoveMainResourcePush push = LiveProto.LiveRemoveMainResourcePush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onMainResourceRemoved(push);
                }
            }
            break;
            case 2000: {
                final LiveProto.LiveUrlPush push = LiveProto.LiveUrlPush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onStreamUrl(push);
                }
            }
            break;
            case 2004: {
                final LiveProto.UserItemOperationPush push = LiveProto.UserItemOperationPush.parseFrom(zooPack.getSerialized());
                if (listener != null) {
                    listener.onUserItemOperation(push);
                }
            }
            break;
            case 2007: {
                if (listener != null) {
                    final LiveProto.Lianmai push = LiveProto.Lianmai.parseFrom(zooPack.getSerialized());
                    // The full text dump is produced only in debug builds, which keeps formatting
                    // cost out of normal runs.
                    if (AppContext.isDebug()){
                        Log.d(TAG, "socket#live#lianmai#" + TextFormat.printToString(push));
                    }
                    listener.onLianmai(push);
                }
            }
            break;
            // Services 2006, 2010 and 1011 trigger listener calls without reading the serialized
            // payload.
            case 2006: {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            break;
            case 2010: {
                if (listener != null) {
                    listener.onReconnect();
                }
            }
            break;
            case 1019: {
                // The 1016, 1017, 1019 and 1020 payloads are parsed whatever the listener state,
                // and each handler then checks for a listener.
                onSeckill(AuctionProto.SessionLiveSeckillPush.parseFrom(zooPack.getSerialized()));
            }
            break;
            case 1016: {
                onExtraItem(AuctionProto.SessionLiveExtraItemPush.parseFrom(zooPack.getSerialized()));
            }
            break;
            case 1017: {
                onExtraItemCancel(AuctionProto.SessionLiveExtraItemCancelPush.parseFrom(zooPack.getSerialized()));
            }
            break;
            case 1020: {
                onItemOffer(AuctionProto.SessionLiveItemOfferPush.parseFrom(zooPack.getSerialized()));
            }
            break;
            case 1011: {
                if (listener != null) {
                    listener.onConnected();
                }
            }
            break;
            default:
                break;
        }
    }

    private void onSubscribedBroadcast(AuctionProto.SubscribedBroadcast push) {
        if (callback != null) {
            // Builds a plain (unmasked) name from the avatar and username, in that argument order.
            MaskedName masked = MaskedName.ofPlain(push.getAvatar(), push.getUsername());
            callback.onAuctionSubscribeBroadcast(masked);
        }
    }

    /**
     * 广播拍卖结束
     */
    private void onAuctionEnd(AuctionProto.AuctionEndPush push) {
        // The listener gets the raw push first, then the callback gets a built SceneAction.
        if (push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            listener.onAuctionEnd(push);
        }

        if (callback != null) {
            // 通知拍卖结束
            BidRecord bidRecord = parseBidder(push.getOffer());
            SceneAction.SceneActionInfo actionInfo = null;
            if (push.getDetail() != null) {
                // Copies eleven detail fields in a fixed positional order, including the next
                // item's id, title and cover, into the action info.
                actionInfo = new SceneAction.SceneActionInfo(push.getDetail().getCertificateId(), push.getDetail().getPv(),
                        push.getDetail().getOfferTimes(), push.getDetail().getOfferCount(), push.getDetail().getFirstWin(),
                        push.getDetail().getCraftsName(), push.getDetail().getTitle(), push.getDetail().getPic(),
                        push.getDetail().getNextItemId(),push.getDetail().getNextItemTitle(),
                        push.getDetail().getNextItemCover());
            }
            // The action combines the item id, the bidder, the detail info and the push status.
            SceneAction action = SceneAction.createKindTwo(push.getIid(), bidRecord, actionInfo, push.getStatus());
            callback.onAuctionEndPush(action);
        }
    }

    /**
     * 广播拍卖开始
     */
    private void onAuctionStart(AuctionProto.AuctionStartPush push) {
        // 通知监听者
        if (listener != null) {
            listener.onAuctionStart(push);
        }

        // 通知拍卖开始
        if (callback != null) {
            // Start only needs the item id to build the action.
            callback.onAuctionStartPush(SceneAction.createKindOne(push.getIid()));
        }
    }

    /**
     * 出价无效时广播
     */
    private void onOfferInvalid(AuctionProto.AuctionOfferInvalidPush push) {
        if (push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            listener.onOfferInvalid(push);
        }

        if (callback != null) {
            BidRecord bidRecord = parseBidder(push.getOffer());
            String message = push.getInfo();
            // The count is bumped by one before either revert callback, whether or not an offer is
            // attached.
            callback.onCountChanged(1);
            // 有出价信息与无出价信息分别通知
            if (push.hasOffer()) {
                callback.onOfferRevertUpdatePush(push.getZmid(), bidRecord, message);
            } else {
                callback.onOfferRevertEmptyPush(push.getZmid(), message);
            }
        }
    }

    /**
     * 评论消息过期时广播
     */
    private void onCommentInvalid(ZooProto.ZooCommentInvalidPush push) {
        if (push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            listener.onCommentInvalid(push);
        }

        if (callback != null) {
            // Only the zmid of the expired comment is forwarded to the callback.
            callback.onCommentRevertPush(push.getZmid());
        }
    }

    /**
     * 出价返回结果
     */
    private void onOfferRes(ZooProto.ZooPack zooPack, AuctionProto.AuctionOfferRes push) {
        if (zooPack == null || push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            // The send time comes from the outer pack header, not from the inner response.
            listener.onAuctionOfferResult(push, zooPack.getTime());
        }

        // 通知出价返回
        if (callback != null) {
            // The mapper may return null, and in that case no offer response reaches the callback.
            AuctionMessage message = ZooMessageMapper.offerToMessage(push, zooPack.getTime());
            if (message != null) {
                callback.onSendOfferResp(message);
            }
        }
    }

    /**
     * 评论返回结果
     */
    private void onCommentRes(ZooProto.ZooPack zooPack, ZooProto.ZooCommentRes push) {
        if (zooPack == null || push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            listener.onCommentResult(push, zooPack.getTime());
        }

        // 通知评论返回
        if (callback != null) {
            // Unlike the offer path, the mapped comment is passed on without a null check.
            AuctionMessage message = ZooMessageMapper.commentToMessage(push, zooPack.getTime());
            callback.onSendCommentResp(message);
        }
    }

    /**
     * 广播接收消息
     */
    private void onMsgPush(ZooProto.ZooPack zooPack, ZooProto.ZooMsgPush push) {
        if (push == null || zooPack == null) {
            return;
        }
        try {
            // Every push is queued before the callback check, so the 500 ms listener batches get
            // messages even when no callback is set. The time stored is the pack header time.
            msgQueue.put(new ZooMessage(zooPack.getTime(), push));
        } catch (InterruptedException e) {
            // On interruption the push is not queued and the stack trace is printed. Processing
            // then continues.
            e.printStackTrace();
        }
        if (callback == null) {
            return;
        }
        // The count check guards the getMsg(count - 1) below. With zero messages nothing further
        // runs.
        if (push.getMsgList() == null || push.getMsgCount() <= 0) {
            return;
        }

        long time = zooPack.getTime();
        // 消息分公开消息和隐私消息
        List<AuctionMessage> publics = new ArrayList<>();
        List<AuctionMessage> privates = new ArrayList<>();
        // Each message goes to at most one list. Tertiary types become private. Otherwise
        // secondary or default types become public, and any other type is skipped. For example,
        // messages of tertiary, secondary and unmatched types give one private and one public
        // message.
        int i = 0;
        // 遍历消息实体
        while (i < push.getMsgCount()) {
            ZooProto.ZooMsg msg = push.getMsg(i);
            if (ZooMessageMapper.isTertiaryType(msg)) {
                // 隐私消息
                privates.add(ZooMessageMapper.toMessage(msg, time));
            } else {
                if (ZooMessageMapper.isSecondaryType(msg)) {
                    // 公开消息
                    publics.add(ZooMessageMapper.toMessage(msg, time));
                } else {
                    if (ZooMessageMapper.isDefaultType(msg)) {
                        // 是公告信息
                        publics.add(ZooMessageMapper.toMessage(msg, time));
                    }
                }
            }
            i++;
        }

        //隐私消息
        if (!privates.isEmpty()) {
            // 批量通知隐私消息更新
            callback.onReceiveCommentMessages(privates);
        }
        // 公开消息
        if (!publics.isEmpty()) {
            // 批量通知公开消息更新
            callback.onCountChanged(publics.size());
            callback.onReceiveOfferMessages(publics);
        }

        // 只取最后一条消息进行处理
        ZooProto.ZooMsg msg = push.getMsg(push.getMsgCount() - 1);
        if (msg == null) {
            return;
        }
        switch (msg.getType()) {
            case 1: {
                //竞价成功
                BidRecord bidRecord = parseBidder(msg);
                if (callback != null && bidRecord != null) {
                    MaskedName masked = MaskedName.ofMasked(bidRecord.getBidderName(), bidRecord.getBidderAvatar());
                    callback.onAuctionSubscribeBroadcast(masked);
                }
                notifyBidder(bidRecord);
            }
            break;
            case 3: {
                //直接上封顶价格
                try {
                    // Type 3: the price comes from the "cellingPrice" key of the ext JSON, a yuan
                    // string converted by MoneyUtils. If the key is missing or the JSON is
                    // malformed, no callback is made.
                    if (msg.getExt() != null) {
                        JSONObject jsonObject = new JSONObject(msg.getExt());
                        if (jsonObject.has("cellingPrice")) {
                            String cellingPrice = jsonObject.getString("cellingPrice");
                            callback.onOfferPriceChangeByAdminPush(MoneyUtils.parseYuanToFen(cellingPrice));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4: {
                //定时拍卖的倒计时时间
                callback.onCountDown(CountDownInfo.ofTimed(msg.getCountDownNum(), ((long)msg.getNextMsgInterval() * 1L)));
            }
            break;
            case 7: {
                //服务器端开始倒计时
                callback.onCountDownReset(CountDownInfo.ofCounting());
            }
            break;
            case 8: {
                //服务器端结束倒计时。
                callback.onCountDownFinish(CountDownInfo.ofStopped());
            }
            break;
            case 9: {
                // 消息内容为价格
                callback.onOfferPriceChangeByAdminPush(MoneyUtils.parseYuanToFen(msg.getContent().toStringUtf8()));
            }
            break;
            default:
                break;
        }
    }

    private void schedulePoll() {
        // The runnable is stored so pollMessages can repost the same instance. The first drain
        // happens 500 ms after construction.
        pollRunnable = () -> pollMessages();
        handler.postDelayed(pollRunnable, 500);
    }

    // 每500ms批量取出排队的消息交给监听者，并再次调度
    private void pollMessages() {
        ArrayList<ZooMessage> pending = new ArrayList<>();
        // drainTo moves everything queued in one step. The listener is called every cycle, even
        // with an empty list, and without a listener the drained messages are discarded.
        msgQueue.drainTo(pending);
        if (listener != null) {
            listener.onShareCouponList(pending);
        }
        // Reposting unconditionally keeps the loop alive whether or not anything was drained or a
        // listener is set.
        handler.postDelayed(pollRunnable, 500);
    }

    /**
     * 通知竞价用户变更
     */
    private void notifyBidder(BidRecord msg) {
        if (callback == null) {
            return;
        }
        // The record may be null, for example when parseBidder got null, and it is still
        // forwarded.
        callback.onOfferUpdate(msg);
    }

    /**
     * Returns null only for null input. The content bytes are read as the bid price in yuan, a
     * medal flag of 1 sets the fifth flag, and origin 4 sets the last one.
     */
    public BidRecord parseBidder(ZooProto.ZooMsg data) {
        if (data == null) {
            return null;
        }
        long uid = data.getUid();
        String avatar = data.getAvatar();
        String name = data.getUsername();
        long price = MoneyUtils.parseYuanToFen(data.getContent().toStringUtf8());
        int vipLevel = data.getVipLevel();
        boolean ep = data.getIsPlayVipMedal() == 1;
        boolean ai = data.getOrigin() == 4;
        return new BidRecord(data.getZmid(), uid, avatar, name, price, vipLevel, ep, ai);
    }

    /**
     * 收到当前直播发布的Id
     */
    private void onCurrentIidPush(AuctionProto.AuctionLiveCurrentIidPush push) {
        if (push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            // The listener gets the whole push, while the callback path uses only the embedded
            // current detail.
            listener.onLiveCurrentItem(push);
        }

        // 包内包含最新的拍卖信息
        onAuctionDetail(push.getCurrentDetail());
    }

    /**
     * 拍卖信息包
     */
    private void onDetailRes(AuctionProto.AuctionDetailRes push) {
        if (push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            // The same detail handling as the current-item push, starting from a requested detail
            // response.
            listener.onAuctionDetail(push);
        }

        // 通知拍卖信息更新
        onAuctionDetail(push.getDetail());
    }

    /**
     * 拍卖倒数包更新
     */
    private void onCountDownDetail(AuctionProto.AuctionDetail details) {
        // Zero or negative counts send nothing. For example, countDownNum 0 skips onCountDown
        // entirely.
        if (details == null || details.getCountDownNum() <= 0) {
            return;
        }

        if (callback != null) {
            // Here the interval is passed as it comes from the detail, without the widening used
            // for type-4 messages.
            callback.onCountDown(CountDownInfo.ofTimed(details.getCountDownNum(), details.getNextMsgInterval()));
        }
    }

    /**
     * 更新拍卖详情
     */
    private void onAuctionDetail(AuctionProto.AuctionDetail details) {
        if (details == null) {
            return;
        }

        //通知拍卖信息更新
        if (callback != null) {
            // 刷新拍卖信息
            long uid = details.getUid();
            String avatar = details.getAvatar();
            String name = details.getUsername();
            long price = MoneyUtils.parseYuanToFen(details.getPrice());
            int vipLevel = details.getVipLevel();
            boolean ep = details.getIsPlayVipMedal() == 1;
            boolean ai = details.getOrigin() == 4;

            // A zmid of 0 is used because a detail snapshot has no message id. The same converted
            // price goes into both the bid record and the timing.
            BidRecord bidRecord = new BidRecord(0, uid, avatar, name, price, vipLevel, ep, ai);
            callback.onAuctionDetailChange(new ItemTiming(details.getIid(), details.getState(), price, details.getCurrentUserPrice(), details.getStatus()));
            // Only a detail with status 1 also reports its user as the current bidder.
            if (details.getStatus() == 1) {
                notifyBidder(bidRecord);
            }
        }

        // 通知倒计时信息
        onCountDownDetail(details);
    }

    /**
     * 消息历史
     */
    private void onHistoryRes(ZooProto.ZooHistoryRes push) {
        if (push == null) {
            return;
        }

        // 通知监听者
        if (listener != null) {
            listener.onZooHistory(push);
        }

        // 通知消息历史记录返回
        if (callback != null) {
            // Types 2 and 3 come back as a paged offer history with a total. Type 1 comes back as
            // a comment list, and any other type reaches only the listener.
            if (ZooMessageMapper.isHistoryType2Or3(push)) {
                callback.onOfferHistoryResp(new ItemPage(push.getType(), ZooMessageMapper.toMessageList(push), push.getTotal()));
            } else {
                if (ZooMessageMapper.isHistoryType1(push)) {
                    callback.onCommentHistoryResp(new SceneItemList(push.getType(), ZooMessageMapper.toMessageList(push)));
                }
            }
        }
    }

    /**
     * 直播间发送优惠券
     */
    private void onShareCoupons(LiveProto.ShareCouponsPush push) {
        if (push == null) {
            return;
        }
        // 通知监听者
        if (listener != null) {
            // Coupon pushes are forwarded only to the listener.
            listener.onShareCoupons(push);
        }
    }

    /**
     * 定时拍卖倒计时
     */
    private void onCountDownEnd(AuctionProto.AuctionCountDownEnd push) {
        if (push == null) {
            return;
        }

        if (callback != null) {
            // The price-reduction time and the price are forwarded unchanged.
            callback.onAuctionTimeChangePush(push.getReducePriceTime(), push.getPrice());
        }
    }

    /**
     * 出价后的等待时间
     */
    private void onWaitAfterOffer(AuctionProto.AuctionWaitAfterOfferTime push) {
        if (push == null) {
            return;
        }

        if (callback != null) {
            // The wait-after-offer time is forwarded through onViewerCountPush.
            callback.onViewerCountPush(push.getWaitAfterOfferTime());
        }
    }

    private void onExtraItem(AuctionProto.SessionLiveExtraItemPush push) {
        if (listener != null) {
            // Each of these session-live handlers only forwards to the listener and builds no
            // model.
            listener.onExtraItem(push);
        }
    }

    private void onExtraItemCancel(AuctionProto.SessionLiveExtraItemCancelPush push) {
        if (listener != null) {
            listener.onExtraItemCancel(push);
        }
    }

    private void onSeckill(AuctionProto.SessionLiveSeckillPush push) {
        if (listener != null) {
            listener.onSeckill(push);
        }
    }

    /**
     * 场次商品出价推送
     */
    private void onItemOffer(AuctionProto.SessionLiveItemOfferPush push) {
        if (listener != null) {
            listener.onItemOffer(push);
        }
    }

    /**
     * 直播间活动参与推送
     */
    private void onActivityJoin(LiveProto.LiveActivityJoinPush push) {
        if (listener != null) {
            // Only join type 1 reaches the listener, as onClose. Other types are ignored.
            if (push.getType() == 1) {
                listener.onClose();
            }
        }
    }

    /**
     * 直播间抽奖福袋
     */
    private void onLuckBag(LiveProto.LiveActivityPush push) {
        // A push without a luck bag is skipped, so the id and status are never read from a default
        // instance.
        if (listener != null && push.hasLuckBag()) {
            listener.onLiveStatus(push.getLuckBag().getLiveLuckyBagId(), push.getLuckBag().getStatus());
        }
    }

    /**
     * No-op implementations of all three push interfaces, so a caller can subclass it and override
     * only the events it needs.
     */
    public static class SocketEventAdapter implements AuctionPushListener, LivePushListener, ZooPushListener {
        @Override
        public void onAuctionDetail(AuctionProto.AuctionDetailRes detail) {

        }

        @Override
        public void onExtraItem(AuctionProto.SessionLiveExtraItemPush push) {

        }

        @Override
        public void onExtraItemCancel(AuctionProto.SessionLiveExtraItemCancelPush push) {

        }

        @Override
        public void onSeckill(AuctionProto.SessionLiveSeckillPush push) {

        }

        @Override
        public void onItemOffer(AuctionProto.SessionLiveItemOfferPush push) {

        }

        @Override
        public void onPreOrderInfo(ZooProto.ItemPreOrderInfo push) {

        }

        @Override
        public void onPreOrderInfoResult(ZooProto.ItemPreOrderInfoRes push) {

        }

        @Override
        public void onAuctionEnd(AuctionProto.AuctionEndPush push) {

        }

        @Override
        public void onLiveCurrentItem(AuctionProto.AuctionLiveCurrentIidPush push) {

        }

        @Override
        public void onLiveRelated(AuctionProto.AuctionLiveRelatedPush push) {

        }

        @Override
        public void onOfferInvalid(AuctionProto.AuctionOfferInvalidPush push) {

        }

        @Override
        public void onAuctionOfferResult(AuctionProto.AuctionOfferRes push, long time) {

        }

        @Override
        public void onAuctionStart(AuctionProto.AuctionStartPush push) {

        }

        @Override
        public void onLoginByOther(ZooProto.LoginByOtherPush push) {

        }

        @Override
        public void onNotice(ZooProto.NoticePush push) {

        }

        @Override
        public void onUserOperationResult(ZooProto.UserOperationRes push) {

        }

        @Override
        public void onCommentInvalid(ZooProto.ZooCommentInvalidPush push) {

        }

        @Override
        public void onCommentResult(ZooProto.ZooCommentRes push, long time) {

        }

        @Override
        public void onZooCount(ZooProto.ZooCountPush push) {

        }

        @Override
        public void onZooHistory(ZooProto.ZooHistoryRes push) {

        }

        @Override
        public void onReconnect() {

        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onLiveStatus(long id, int status) {

        }

        @Override
        public void onGift(LiveProto.LiveGiftPush push) {

        }

        @Override
        public void onGiftSwitch(LiveProto.LiveGiftSwitchPush push) {

        }

        @Override
        public void onUserItemOperation(LiveProto.UserItemOperationPush push) {

        }

        @Override
        public void onShareCoupons(LiveProto.ShareCouponsPush push) {

        }

        @Override
        public void onLianmai(LiveProto.Lianmai push) {

        }

        @Override
        public void onMainResource(LiveProto.LiveMainResourcePush push) {

        }

        @Override
        public void onMainResourceRemoved(LiveProto.LiveRemoveMainResourcePush push) {

        }

        @Override
        public void onStreamUrl(LiveProto.LiveUrlPush push) {

        }

        @Override
        public void onConnected() {

        }

        /**
         * Gets the queued ZooMessages every 500 ms on the main thread, and the list may be empty.
         */
        @Override
        public void onShareCouponList(List<ZooMessage> list) {

        }
    }
}
