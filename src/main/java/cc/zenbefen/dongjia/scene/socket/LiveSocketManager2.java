/*
 * Keeps one socket session for a live auction room. Requests built by RequestMsgUtil go out as
 * bytes through a SocketClient, and binary frames come back through clientListener to
 * dispatchPacket. dispatchPacket unwraps a ZooPack envelope, picks the payload type by service
 * number and passes the payload to handlers. Those handlers feed two optional listeners: the
 * LiveSocketAdapter gets raw protobuf objects, and the SceneDataListener gets mapped models such
 * as BidRecord and AuctionMessage. Message pushes are also queued and handed over in batches by a
 * 500 ms Handler loop, which the constructor starts, connect restarts and stopClient cancels.
 */
package cc.zenbefen.dongjia.scene.socket;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSocketManager2 {

    private static final String TAG = "LiveSocketManager";

    /**
     * Every request and connection call of this manager goes through this one client, which is
     * created together with the manager.
     */
    private SocketClient client = SocketClient.newInstance();

    /**
     * Receives the raw protobuf pushes and responses. It may be null, and each dispatch checks it
     * before calling.
     */
    private LiveSocketAdapter listener;
    /**
     * Receives the mapped scene models such as records, messages and countdown info. Like
     * listener, it is optional and is checked on each use.
     */
    private SceneDataListener eventListener;

    /**
     * Bridges the client to dispatchPacket. connect registers it and stopClient removes it. Text
     * frames are ignored.
     */
    private SocketMessageListener clientListener = new SocketMessageListener() {
        @Override
        public void onText(String text) {

        }

        @Override
        public void onBinary(ByteString bytes) {
            // Catching every exception here keeps a bad frame, or a listener callback that throws,
            // from propagating into the client's callback. The frame is logged and the next one is
            // handled normally.
            try {
                dispatchPacket(bytes);
            } catch (Exception e) {
                // Malformed packets are dropped.
                Log.e(TAG, "dispatchPacket failed", e);
            }
        }
    };

    /**
     * Holds at most 500 message pushes waiting for the next flush, with fair ordering for blocked
     * threads. When the queue is full, put in onMsgPush blocks the receiving thread until
     * flushPushes drains it.
     */
    private final BlockingQueue<ZooMessage> pendingPushes = new ArrayBlockingQueue<>(500, true);
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the manager. That thread must have a Looper, and flushPushes runs on it.
     */
    private final Handler handler = new Handler();
    /**
     * Set once by startFlushLoop. connect and stopClient cancel by this same Runnable, so it must
     * not be replaced while it is posted.
     */
    private Runnable flushTask;

    /**
     * The constructor is private, so this is the only way to get a manager, and each call starts
     * its own flush loop.
     */
    public static LiveSocketManager2 newInstance() {
        return new LiveSocketManager2();
    }

    private LiveSocketManager2() {
        // The flush loop starts here, before any connection, so the adapter receives batches from
        // construction on, possibly empty ones.
        startFlushLoop();
    }

    /**
     * Null is ignored. Removing first keeps a subscriber passed twice from being added twice, the
     * same pattern connect uses.
     */
    public void addSubscriber(StatusListener subscriber) {
        if (subscriber != null) {
            client.removeStatusListener(subscriber);
            client.addStatusListener(subscriber);
        }
    }

    /**
     * Passed straight to the client with no null check.
     */
    public void removeSubscriber(StatusListener subscriber) {
        client.removeStatusListener(subscriber);
    }

    /**
     * Can be replaced or set to null at any time; later dispatches use whatever is set at that
     * moment.
     */
    public void setEventListener(SceneDataListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setListener(LiveSocketAdapter adapter) {
        this.listener = adapter;
    }

    /**
     * The same remove-then-add keeps clientListener registered once across reconnects. For
     * example, liveId 42 connects to auctionSocketUrl with "zid=42" appended.
     */
    public void connect(long liveId) {
        // clientListener is assigned at its declaration and never reassigned in this class, so
        // this branch runs on every connect.
        if (clientListener != null) {
            client.removeMessageListener(clientListener);
            client.addMessageListener(clientListener);
        }
        // Cancelling before re-posting keeps a repeated connect from starting a second chain of
        // flushes. Without it, each connect would add another 500 ms loop.
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, 500);

        client.connect(buildZooUrl(liveId));
    }

    /**
     * Pairs with drainPending, which calls client.unregister.
     */
    public void startClient() {
        client.register();
    }

    /**
     * The listener is removed before disconnecting, so frames arriving during the disconnect no
     * longer reach dispatchPacket. Pushes still queued stay in pendingPushes until a later connect
     * restarts the loop.
     */
    public void stopClient() {
        client.removeMessageListener(clientListener);
        handler.removeCallbacks(flushTask);
        client.disconnect();
    }

    /**
     * Every request method ends here. There is no connection check, so behavior while disconnected
     * is left to the client.
     */
    public void send(ByteString data) {
        client.sendBytes(data);
    }

    /**
     * sendJoinWithCallback wraps this with a timeout timer.
     */
    public void sendJoin(String reason, long timeout) {
        ByteString data = ByteString.of(RequestMsgUtil.buildCommentRequest(reason, timeout));
        send(data);
    }

    /**
     * The countdown is armed before sending. If it fires, notifyOfferOk reports the comment as
     * timed out.
     */
    public void sendJoinWithCallback(String reason, long timeout, AuctionMessage msg) {
        msg.startCountdown(() -> notifyOfferOk(msg));
        sendJoin(reason, timeout);
    }

    /**
     * Sets code 0 and status 3 on msg.copy() rather than on msg, disposes msg's timer, and sends
     * the copy to onSendCommentRespTimeout when an event listener is set. notifyOfferError uses
     * the same code and status for an offer timeout.
     */
    private void notifyOfferOk(AuctionMessage msg) {
        AuctionMessage copy = msg.copy();
        copy.setCode(0);
        copy.setStatus(3);
        msg.disposeTimer();

        if (eventListener != null) {
            eventListener.onSendCommentRespTimeout(copy);
        }
    }

    public void requestCurrentIid(long zid) {
        ByteString data = ByteString.of(RequestMsgUtil.buildLiveStateRequest(zid));
        send(data);
    }

    /**
     * 请求拍品的当前详情（价格、状态、出价人），结果走 onAuctionDetailRes
     */
    public void requestItemDetail(long iid) {
        // Builds the same request as getAuctionDetail, without the log line.
        ByteString data = ByteString.of(RequestMsgUtil.buildAuctionDetailRequest(iid));
        send(data);
    }

    /**
     * The price string is handed to the request builder as given, without parsing.
     */
    public void sendOffer(long iid, String price, long timeout) {
        Log.d(TAG, "offer iid: " + iid + " price :" + price + " time:" + timeout);
        ByteString data = ByteString.of(RequestMsgUtil.buildOfferRequest(iid, price, timeout));
        send(data);
    }

    /**
     * Same pattern as sendJoinWithCallback, but a fired timer reports through notifyOfferError.
     */
    public void sendOfferWithCallback(long iid, String price, long timeout, AuctionMessage msg) {
        msg.startCountdown(() -> notifyOfferError(msg));
        sendOffer(iid, price, timeout);
    }

    /**
     * Unlike notifyOfferOk, it also sets a user-facing message asking to bid again, and it reports
     * through onSendOfferRespTimeout.
     */
    private void notifyOfferError(AuctionMessage msg) {
        AuctionMessage copy = msg.copy();
        copy.setCode(0);
        copy.setStatus(3);
        copy.setInfo("网络出现错误，请重新出价");
        msg.disposeTimer();
        if (eventListener != null) {
            eventListener.onSendOfferRespTimeout(copy);
        }
    }

    public void requestFlowState(long zid) {
        ByteString data = ByteString.of(RequestMsgUtil.buildHistoryRequest(zid));
        send(data);
    }

    public void requestCommentHistory(long timeout) {
        Log.d(TAG, "reqCommentHistory: " + timeout);

        // Only timeout goes into this request; no zid is passed.
        ByteString data = ByteString.of(RequestMsgUtil.buildTypedHistoryRequest(timeout));
        send(data);
    }

    public void requestOfferHistory(long timeout, boolean prev) {
        Log.d(TAG, "reqOfferHistory: " + timeout + " reverse:" + prev);
        // prev is passed as the builder's second argument and logged as reverse.
        ByteString data = ByteString.of(RequestMsgUtil.buildHistoryRequestByType(timeout, prev));
        send(data);
    }

    public void getAuctionDetail(long iid) {
        Log.d(TAG, "getAuctionDetail: " + iid);

        ByteString data = ByteString.of(RequestMsgUtil.buildAuctionDetailRequest(iid));
        send(data);
    }

    public void sendAuctionSetting(int iid, int time, long zid,
                                   long limitPrice, long price, long now,
                                   boolean isSetNormal, String reservePrice, String step) {
        // All nine settings pass unchanged to the pre-order request builder. reservePrice and step
        // stay strings, while the other prices are longs.
        ByteString data = ByteString.of(RequestMsgUtil.buildPreOrderRequest(iid, time, zid, limitPrice, price, now,
                isSetNormal, reservePrice, step));
        send(data);
    }

    private String buildZooUrl(long zid) {
        // appendQueryParameter encodes the value and keeps any query already present in
        // auctionSocketUrl, adding zid as one more parameter.
        Uri url = Uri.parse(ServerUrls.auctionSocketUrl).buildUpon()
                .appendQueryParameter("zid", String.valueOf(zid))
                .build();
        return url.toString();
    }

    /**
     * Decodes in two steps: first the ZooPack envelope, then its serialized payload as the type
     * fixed by the service number. A parse error at either step throws to onBinary, which logs the
     * frame and drops it. Service numbers with no case are silently ignored.
     */
    private void dispatchPacket(ByteString data) throws InvalidProtocolBufferException {
        ZooProto.ZooPack pack = ZooProto.ZooPack.parseFrom(data.toByteArray());
        // Cases 2 to 12 carry ZooProto payloads, 1000 to 1014 carry AuctionProto, and 2000 to 2010
        // carry LiveProto. Most cases parse before checking listener, so a malformed payload still
        // throws when no listener is set; case 2007 parses only when one is set.
        switch (pack.getService()) {
            case 12: {
                ZooProto.ZooCountPush countPush = ZooProto.ZooCountPush.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onZooCount(countPush);
                }
                break;
            }
            // Comment and message results also take pack, because its envelope time stamps the
            // mapped messages.
            case 3:
                ZooProto.ZooCommentRes commentRes = ZooProto.ZooCommentRes.parseFrom(pack.getSerialized());
                onCommentResult(pack, commentRes);
                break;
            case 5:
                ZooProto.ZooCommentInvalidPush commentInvalidPush = ZooProto.ZooCommentInvalidPush.parseFrom(pack.getSerialized());
                onCommentInvalid(commentInvalidPush);
                break;
            case 4:
                ZooProto.ZooMsgPush msg = ZooProto.ZooMsgPush.parseFrom(pack.getSerialized());
                onMsgPush(pack, msg);
                break;
            case 2:
                ZooProto.ZooHistoryRes historyRes = ZooProto.ZooHistoryRes.parseFrom(pack.getSerialized());
                onHistoryRes(historyRes);
                break;
            case 8:
                ZooProto.NoticePush noticePush = ZooProto.NoticePush.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onNotice(noticePush);
                }
                break;
            case 1010:
                AuctionProto.SubscribedBroadcast broadcast = AuctionProto.SubscribedBroadcast.parseFrom(pack.getSerialized());
                onSubscribedBroadcast(broadcast);
                break;
            case 11:
                ZooProto.UserOperationRes userOperationRes = ZooProto.UserOperationRes.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onUserOperationResult(userOperationRes);
                }
                break;
            case 10:
                ZooProto.ItemPreOrderInfo itemPreOrderInfo = ZooProto.ItemPreOrderInfo.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onPreOrderInfo(itemPreOrderInfo);
                }
                break;
            case 9:
                ZooProto.ItemPreOrderInfoRes itemPreOrderInfoRes = ZooProto.ItemPreOrderInfoRes.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onPreOrderInfoResult(itemPreOrderInfoRes);
                }
                break;

            case 1000:
                AuctionProto.AuctionOfferRes res = AuctionProto.AuctionOfferRes.parseFrom(pack.getSerialized());
                onOfferResult(pack, res);
                break;
            case 1002:
                AuctionProto.AuctionEndPush end = AuctionProto.AuctionEndPush.parseFrom(pack.getSerialized());
                onAuctionEnd(end);
                break;
            case 1001:
                AuctionProto.AuctionStartPush start = AuctionProto.AuctionStartPush.parseFrom(pack.getSerialized());
                onAuctionStart(start);
                break;
            case 1006:
                AuctionProto.AuctionDetailRes detailRes = AuctionProto.AuctionDetailRes.parseFrom(pack.getSerialized());
                onAuctionDetailRes(detailRes);
                break;
            case 1003:
                AuctionProto.AuctionOfferInvalidPush invalidPush = AuctionProto.AuctionOfferInvalidPush.parseFrom(pack.getSerialized());
                onOfferInvalid(invalidPush);
                break;
            case 1008: {
                AuctionProto.AuctionLiveCurrentIidPush currentIidPush = AuctionProto.AuctionLiveCurrentIidPush.parseFrom(pack.getSerialized());
                onCurrentIidPush(currentIidPush);
                break;
            }
            // Services 1011, 2006 and 2010 have no payload read; they only trigger a callback.
            case 1011:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
            case 1013:
                AuctionProto.AuctionCountDownEnd countDownEnd =
                        AuctionProto.AuctionCountDownEnd.parseFrom(pack.getSerialized());
                onCountDownEnd(countDownEnd);
                break;
            case 1014:
                AuctionProto.AuctionWaitAfterOfferTime offerTime =
                        AuctionProto.AuctionWaitAfterOfferTime.parseFrom(pack.getSerialized());
                onWaitAfterOffer(offerTime);
                break;

            case 2009: {
                LiveProto.ShareCouponsPush couponsPush = LiveProto.ShareCouponsPush.parseFrom(pack.getSerialized());
                // Coupon pushes go only to listener. onShareCoupons checks push for null and
                // checks listener again.
                if (listener != null) {
                    onShareCoupons(couponsPush);
                }
                break;
            }
            case 2000: {
                LiveProto.LiveUrlPush urlPush = LiveProto.LiveUrlPush.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onStreamUrl(urlPush);
                }
                break;
            }
            case 2007: {
                if (listener != null) {
                    LiveProto.Lianmai lianmai = LiveProto.Lianmai.parseFrom(pack.getSerialized());
                    listener.onLianmai(lianmai);
                }
                break;
            }
            case 2004: {
                LiveProto.UserItemOperationPush push = LiveProto.UserItemOperationPush.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onUserItemOperation(push);
                }
                break;
            }
            case 2002: {
                LiveProto.LiveMainResourcePush push = LiveProto.LiveMainResourcePush.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onMainResource(push);
                }
                break;
            }
            case 2003: {
                LiveProto.LiveRemoveMainResourcePush push = LiveProto.LiveRemoveMainResourcePush.parseFrom(pack.getSerialized());
                if (listener != null) {
                    listener.onMainResourceRemoved(push);
                }
                break;
            }
            case 2006: {
                if (listener != null) {
                    listener.onConnected();
                }
                break;
            }
            case 2010: {
                if (listener != null) {
                    listener.onReconnect();
                }
                break;
            }
        }
    }

    private void onSubscribedBroadcast(AuctionProto.SubscribedBroadcast broadcast) {
        // Only the event listener is told; the avatar and username are wrapped through
        // MaskedName.ofPlain.
        if (eventListener != null) {
            MaskedName maskedName = MaskedName.ofPlain(broadcast.getAvatar(), broadcast.getUsername());
            eventListener.onAuctionSubscribeBroadcast(maskedName);
        }
    }

    private void onAuctionEnd(AuctionProto.AuctionEndPush end) {
        if (end == null) return;
        // The raw push goes to listener first. The event listener then gets a kind-two SceneAction
        // with the item id, the offer as a BidRecord, the detail fields and the end status.
        if (listener != null) {
            listener.onAuctionEnd(end);
        }
        if (eventListener != null) {
            BidRecord record = toOfferRecord(end.getOffer());
            SceneAction.SceneActionInfo actionInfo;
            // The eleven detail fields are copied into SceneActionInfo in the order its
            // constructor takes them. Without a detail, the action carries null.
            if (end.getDetail() != null) {
                actionInfo = new SceneAction.SceneActionInfo(end.getDetail().getCertificateId(),
                        end.getDetail().getPv(), end.getDetail().getOfferTimes(),
                        end.getDetail().getOfferCount(), end.getDetail().getFirstWin(),
                        end.getDetail().getCraftsName(), end.getDetail().getTitle(),
                        end.getDetail().getPic(), end.getDetail().getNextItemId(),
                        end.getDetail().getNextItemTitle(), end.getDetail().getNextItemCover());
            } else {
                actionInfo = null;
            }
            eventListener.onAuctionEndPush(SceneAction.createKindTwo(end.getIid(),
                    record, actionInfo, end.getStatus()));
        }
    }

    /**
     * The start push becomes a kind-one SceneAction that carries only the item id.
     */
    private void onAuctionStart(AuctionProto.AuctionStartPush start) {
        if (listener != null) {
            listener.onAuctionStart(start);
        }
        if (eventListener != null) {
            eventListener.onAuctionStartPush(SceneAction.createKindOne(start.getIid()));
        }
    }

    private void onOfferInvalid(AuctionProto.AuctionOfferInvalidPush end) {
        if (end == null) return;

        if (listener != null) {
            listener.onOfferInvalid(end);
        }

        if (eventListener != null) {
            BidRecord record = toOfferRecord(end.getOffer());
            String info = end.getInfo();

            // The count change of 1 is reported before either revert callback, whether or not the
            // push carries a replacement offer.
            eventListener.onCountChanged(1);
            // With an offer, the event listener gets that offer as the record to revert to, with
            // zmid passed as the time argument. Without one, only zmid and info are sent.
            if (end.hasOffer()) {
                long time = end.getZmid();
                eventListener.onOfferRevertUpdatePush(time, record, info);
            } else {
                eventListener.onOfferRevertEmptyPush(end.getZmid(), info);
            }
        }
    }

    private void onCommentInvalid(ZooProto.ZooCommentInvalidPush push) {
        if (push == null) return;

        if (listener != null) {
            listener.onCommentInvalid(push);
        }

        if (eventListener != null) {
            // Only zmid identifies the withdrawn comment for the event listener.
            eventListener.onCommentRevertPush(push.getZmid());
        }
    }

    /**
     * Both the raw result and the mapped AuctionMessage are stamped with the envelope time.
     */
    private void onOfferResult(ZooProto.ZooPack pack, AuctionProto.AuctionOfferRes res) {
        if (pack == null || res == null) {
            return;
        }

        if (listener != null) {
            listener.onAuctionOfferResult(res, pack.getTime());
        }

        if (eventListener != null) {
            AuctionMessage msg = ZooMessageMapper.offerToMessage(res, pack.getTime());
            // ZooMessageMapper.offerToMessage may return null. Such results still reach listener
            // but do not reach onSendOfferResp.
            if (msg != null) {
                eventListener.onSendOfferResp(msg);
            }
        }
    }

    private void onCommentResult(ZooProto.ZooPack pack, ZooProto.ZooCommentRes res) {
        if (pack == null || res == null) {
            return;
        }

        if (listener != null) {
            listener.onCommentResult(res, pack.getTime());
        }

        if (eventListener != null) {
            // Unlike onOfferResult, the mapped message is forwarded without a null check.
            AuctionMessage msg = ZooMessageMapper.commentToMessage(res, pack.getTime());
            eventListener.onSendCommentResp(msg);
        }
    }

    /**
     * Queues the push for the batched listener callback, then forwards its messages
     * and reacts to the type of the last one.
     */
    private void onMsgPush(ZooProto.ZooPack pack, ZooProto.ZooMsgPush push) {
        if (push == null || pack == null) {
            return;
        }
        try {
            // The push is queued before any mapping, so the batch path gets every push even
            // without an event listener. A full queue blocks here; if the wait is interrupted,
            // queuing is skipped but the rest of the method still runs.
            pendingPushes.put(new ZooMessage(pack.getTime(), push));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Requiring at least one message also ensures that the getMsg(getMsgCount() - 1) lookup
        // below has a valid index.
        if (eventListener != null && push.getMsgList() != null && push.getMsgCount() > 0) {
            long time = pack.getTime();
            List<AuctionMessage> offers = new ArrayList<>();
            List<AuctionMessage> systems = new ArrayList<>();
            // ZooMessageMapper splits the messages: tertiary ones become comment messages,
            // secondary or default ones become offer messages, and any others join neither list.
            // Each list keeps push order.
            for (int i = 0; i < push.getMsgCount(); i++) {
                ZooProto.ZooMsg item = push.getMsg(i);
                if (ZooMessageMapper.isTertiaryType(item)) {
                    systems.add(ZooMessageMapper.toMessage(item, time));
                } else if (ZooMessageMapper.isSecondaryType(item) ||
                        ZooMessageMapper.isDefaultType(item)) {
                    offers.add(ZooMessageMapper.toMessage(item, time));
                }
            }

            if (!systems.isEmpty()) {
                eventListener.onReceiveCommentMessages(systems);
            }

            // The count grows by the number of offer messages. For example, a push of three
            // messages with two offer types reports onCountChanged(2) before the list is
            // delivered.
            if (!offers.isEmpty()) {
                eventListener.onCountChanged(offers.size());
                eventListener.onReceiveOfferMessages(offers);
            }

            // Only the last message's type drives the state updates below. Earlier messages in the
            // same push appear only in the lists above.
            ZooProto.ZooMsg item = push.getMsg(push.getMsgCount() - 1);
            if (item == null) {
                return;
            }

            switch (item.getType()) {
                // Type 1 announces the last offer with the bidder's masked name and avatar, then
                // passes it on through dispatchOffer.
                case 1: {
                    BidRecord record = toOfferRecord(item);
                    if (eventListener != null && record != null) {
                        eventListener.onAuctionSubscribeBroadcast(MaskedName.ofMasked(record.getBidderName(),
                                record.getBidderAvatar()));
                    }
                    dispatchOffer(record);
                    break;
                }
                case 3: {
                    // Type 3 reads an admin price from the ext JSON key cellingPrice. A missing
                    // ext or missing key sends nothing, and malformed JSON is printed and skipped.
                    try {
                        if (item.getExt() == null) break;
                        JSONObject ext = new JSONObject(item.getExt());
                        if (!ext.has("cellingPrice")) {
                            break;
                        }
                        String priceStr = ext.getString("cellingPrice");
                        eventListener.onOfferPriceChangeByAdminPush(MoneyUtils.parseYuanToFen(priceStr));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Type 4 starts a timed countdown; the int interval is widened to long.
                case 4:
                    eventListener.onCountDown(CountDownInfo.ofTimed(item.getCountDownNum(),
                            item.getNextMsgInterval() * 1L));
                    break;
                // Types 7 and 8 stop and restart the countdown, and type 9 reads the new price
                // from the message content decoded as UTF-8. Any other type changes no state.
                case 7:
                    eventListener.onCountDownFinish(CountDownInfo.ofStopped());
                    break;
                case 8:
                    eventListener.onCountDownReset(CountDownInfo.ofCounting());
                    break;
                case 9:
                    eventListener.onOfferPriceChangeByAdminPush(MoneyUtils.parseYuanToFen(item.getContent().toStringUtf8()));
                    break;
                default:
                    break;

            }
        }
    }

    // Hands the queued message pushes to the listener every 500 ms.
    private void startFlushLoop() {
        // The Runnable is built once here, so every removeCallbacks call cancels the same object
        // that was posted.
        flushTask = () -> flushPushes();
        handler.postDelayed(flushTask, 500);
    }

    /**
     * Runs on the handler's thread.
     */
    private void flushPushes() {
        List<ZooMessage> list = new ArrayList<>();
        // drainTo moves everything queued at this moment, in order, so each push is handed over at
        // most once.
        pendingPushes.drainTo(list);

        // The batch goes out even when it is empty. With no listener set, the drained pushes are
        // discarded.
        if (listener != null) {
            listener.onShareCouponList(list);
        }

        // Re-posting itself keeps the loop running until connect or stopClient cancels it.
        handler.postDelayed(flushTask, 500);
    }

    /**
     * A null record or a missing event listener ends here with no update.
     */
    private void dispatchOffer(BidRecord data) {
        if (data == null) return;
        if (eventListener == null) return;
        eventListener.onOfferUpdate(data);
    }

    /**
     * Returns null only for a null message. The price is the content decoded as UTF-8 and parsed
     * by MoneyUtils.parseYuanToFen. The VIP medal shows only when isPlayVipMedal is 1, and the
     * bidder counts as anonymous only when origin is 4, so origin 3 gives false.
     */
    public BidRecord toOfferRecord(ZooProto.ZooMsg message) {
        if (message == null) return null;
        long uid = message.getUid();
        String avatar = message.getAvatar();
        String name = message.getUsername();
        long price = MoneyUtils.parseYuanToFen(message.getContent().toStringUtf8());
        int vipLevel = message.getVipLevel();
        boolean showVip = message.getIsPlayVipMedal() == 1;
        boolean anonymous = message.getOrigin() == 4;

        return new BidRecord(uid, message.getZmid(), avatar, name, price, vipLevel, showVip, anonymous);
    }

    /**
     * listener gets the raw push. Its current detail then takes the same onAuctionDetail path as a
     * detail response, so both produce the same event-listener updates.
     */
    private void onCurrentIidPush(AuctionProto.AuctionLiveCurrentIidPush push) {
        if (push == null) return;

        if (listener != null) {
            listener.onLiveCurrentItem(push);
        }

        onAuctionDetail(push.getCurrentDetail());
    }

    private void onAuctionDetailRes(AuctionProto.AuctionDetailRes res) {
        if (res == null) return;

        if (listener != null) {
            listener.onAuctionDetail(res);
        }

        onAuctionDetail(res.getDetail());
    }

    /**
     * Only a positive countdown number starts a timed countdown, so a detail with countDownNum 0
     * sends nothing. Type-4 message pushes, by contrast, forward any value.
     */
    private void onCountDown(AuctionProto.AuctionDetail detail) {
        if (detail != null && detail.getCountDownNum() > 0 && eventListener != null) {
            int count = detail.getCountDownNum();
            long waitTime = detail.getNextMsgInterval();
            eventListener.onCountDown(CountDownInfo.ofTimed(count, waitTime));
        }
    }

    /**
     * Turns a detail into an ItemTiming update and a current-bid BidRecord for the event listener,
     * then checks its countdown.
     */
    private void onAuctionDetail(AuctionProto.AuctionDetail detail) {
        if (detail == null) return;

        if (eventListener != null) {
            long uid = detail.getUid();
            String avatar = detail.getAvatar();
            String name = detail.getUsername();
            long price = MoneyUtils.parseYuanToFen(detail.getPrice());
            int vipLevel = detail.getVipLevel();
            boolean showVip = detail.getIsPlayVipMedal() == 1;
            boolean anonymous = detail.getOrigin() == 4;

            // The record has zmid 0 because a detail is not tied to one message. Its price is also
            // the price in ItemTiming.
            BidRecord record = new BidRecord(uid, 0, avatar, name, price, vipLevel, showVip, anonymous);
            eventListener.onAuctionDetailChange(new ItemTiming(detail.getIid(), detail.getState(), price, detail.getCurrentUserPrice(), detail.getStatus()));
            dispatchOffer(record);
        }

        // This runs even without an event listener, but onCountDown checks for one itself.
        onCountDown(detail);
    }

    private void onHistoryRes(ZooProto.ZooHistoryRes res) {
        if (res == null) {
            return;
        }

        if (listener != null) {
            listener.onZooHistory(res);
        }

        // When ZooMessageMapper.isHistoryType2Or3 accepts the response, offers come back as a page
        // carrying the server's total. Type-1 results become a plain list, and other types reach
        // only listener.
        if (eventListener != null) {
            int type = res.getType();
            if (ZooMessageMapper.isHistoryType2Or3(res)) {
                int total = res.getTotal();
                List<AuctionMessage> msgs = ZooMessageMapper.toMessageList(res);
                eventListener.onOfferHistoryResp(new ItemPage(type, msgs, total));
            } else if (ZooMessageMapper.isHistoryType1(res)) {
                List<AuctionMessage> list = ZooMessageMapper.toMessageList(res);
                eventListener.onCommentHistoryResp(new SceneItemList(type, list));
            }
        }
    }

    private void onShareCoupons(LiveProto.ShareCouponsPush push) {
        if (push == null) return;
        if (listener != null) {
            listener.onShareCoupons(push);
        }
    }

    private void onCountDownEnd(AuctionProto.AuctionCountDownEnd end) {
        if (end == null) return;
        if (eventListener != null) {
            // The reduce-price time and price are forwarded as the push gives them.
            eventListener.onAuctionTimeChangePush(end.getReducePriceTime(), end.getPrice());
        }
    }

    private void onWaitAfterOffer(AuctionProto.AuctionWaitAfterOfferTime offerTime) {
        if (offerTime == null) {
            return;
        }
        if (eventListener != null) {
            // The wait-after-offer time is forwarded through onViewerCountPush.
            eventListener.onViewerCountPush(offerTime.getWaitAfterOfferTime());
        }
    }

    /**
     * Counterpart of startClient. It calls client.unregister and leaves the queue and the flush
     * loop as they are.
     */
    public void drainPending() {
        client.unregister();
    }

    /**
     * No-op implementation of the three push interfaces, so a caller can subclass it and override
     * only the callbacks it needs.
     */
    public static class LiveSocketAdapter implements AuctionPushListener, LivePushListener, ZooPushListener {

        /**
         * Called for service 2006.
         */
        @Override
        public void onConnected() {

        }

        /**
         * Called for service 2010.
         */
        @Override
        public void onReconnect() {

        }

        /**
         * Called for service 1011.
         */
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLiveStatus(long zid, int status) {

        }

        @Override
        public void onLianmai(LiveProto.Lianmai lianmai) {

        }

        @Override
        public void onUserItemOperation(LiveProto.UserItemOperationPush push) {

        }

        @Override
        public void onGift(LiveProto.LiveGiftPush push) {

        }

        @Override
        public void onGiftSwitch(LiveProto.LiveGiftSwitchPush push) {

        }

        @Override
        public void onMainResource(LiveProto.LiveMainResourcePush push) {

        }

        @Override
        public void onMainResourceRemoved(LiveProto.LiveRemoveMainResourcePush push) {

        }

        @Override
        public void onStreamUrl(LiveProto.LiveUrlPush liveUrlPush) {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onShareCoupons(LiveProto.ShareCouponsPush push) {

        }

        @Override
        public void onAuctionOfferResult(AuctionProto.AuctionOfferRes res, long timeStamp) {

        }

        @Override
        public void onAuctionDetail(AuctionProto.AuctionDetailRes res) {

        }

        @Override
        public void onOfferInvalid(AuctionProto.AuctionOfferInvalidPush push) {

        }

        @Override
        public void onAuctionStart(AuctionProto.AuctionStartPush push) {

        }

        @Override
        public void onAuctionEnd(AuctionProto.AuctionEndPush push) {

        }

        @Override
        public void onLiveCurrentItem(AuctionProto.AuctionLiveCurrentIidPush res) {

        }

        @Override
        public void onLiveRelated(AuctionProto.AuctionLiveRelatedPush res) {

        }

        @Override
        public void onExtraItem(AuctionProto.SessionLiveExtraItemPush res) {

        }

        @Override
        public void onItemOffer(AuctionProto.SessionLiveItemOfferPush res) {

        }

        @Override
        public void onSeckill(AuctionProto.SessionLiveSeckillPush res) {

        }

        @Override
        public void onExtraItemCancel(AuctionProto.SessionLiveExtraItemCancelPush res) {

        }

        @Override
        public void onPreOrderInfo(ZooProto.ItemPreOrderInfo push) {

        }

        @Override
        public void onPreOrderInfoResult(ZooProto.ItemPreOrderInfoRes res) {

        }

        @Override
        public void onLoginByOther(ZooProto.LoginByOtherPush push) {

        }

        @Override
        public void onNotice(ZooProto.NoticePush push) {

        }

        @Override
        public void onUserOperationResult(ZooProto.UserOperationRes res) {

        }

        @Override
        public void onCommentInvalid(ZooProto.ZooCommentInvalidPush push) {

        }

        @Override
        public void onCommentResult(ZooProto.ZooCommentRes res, long timeStamp) {

        }

        @Override
        public void onZooCount(ZooProto.ZooCountPush push) {

        }

        @Override
        public void onZooHistory(ZooProto.ZooHistoryRes res) {

        }

        /**
         * Receives the batch drained by flushPushes every 500 ms, on the handler's thread. The
         * list may be empty.
         */
        @Override
        public void onShareCouponList(List<ZooMessage> cache) {

        }

    }
}
