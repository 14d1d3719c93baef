/*
 * Receives already converted scene data: datamodel and message objects rather than the raw
 * protobuf messages the other listeners get. The callbacks cover offer and comment history,
 * auction start, end and timing changes, offer updates and message batches, results of sending
 * comments and offers, countdown progress, and counts. Admin price changes and comment or offer
 * reverts have callbacks too, as does the subscribe broadcast.
 */
package cc.zenbefen.dongjia.scene.push;

import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.datamodel.ItemPage;
import cc.zenbefen.dongjia.scene.datamodel.ItemTiming;
import cc.zenbefen.dongjia.scene.datamodel.MaskedName;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.datamodel.SceneItemList;

import java.util.List;

public interface SceneDataListener {
    void onOfferHistoryResp(ItemPage history);
    void onCommentHistoryResp(SceneItemList history);
    void onAuctionStartPush(SceneAction action);
    void onAuctionEndPush(SceneAction action);
    void onAuctionDetailChange(ItemTiming change);
    void onOfferUpdate(BidRecord record);
    void onCountChanged(int count);
    void onTotalCountChanged(int count);
    void onReceiveCommentMessages(List<AuctionMessage> messages);
    void onReceiveOfferMessages(List<AuctionMessage> messages);
    void onOfferPriceChangeByAdminPush(long price);
    void onCommentRevertPush(long messageId);
    /**
     * A revert that has a replacement offer arrives here with the invalidated id, the new
     * BidRecord and a text; a revert with no replacement goes to onOfferRevertEmptyPush with just
     * the id and text.
     */
    void onOfferRevertUpdatePush(long invalidId, BidRecord newOffer, String text);
    void onOfferRevertEmptyPush(long invalidId, String text);
    void onSendCommentResp(AuctionMessage message);
    void onSendOfferResp(AuctionMessage message);
    /**
     * The timeout callbacks take the same AuctionMessage type as onSendCommentResp and
     * onSendOfferResp.
     */
    void onSendCommentRespTimeout(AuctionMessage message);
    void onSendOfferRespTimeout(AuctionMessage message);
    void onCountDown(CountDownInfo info);
    /**
     * Countdown updates, resets and finishes all receive a CountDownInfo.
     */
    void onCountDownReset(CountDownInfo info);
    void onCountDownFinish(CountDownInfo info);
    void onAuctionSubscribeBroadcast(MaskedName broadcast);
    void onAuctionTimeChangePush(long startTime, long endTime);
    void onCommentCountPush(long count);
    void onViewerCountPush(long count);
}
