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

/**
 * Callbacks for scene state, grouped by verb: Changed for new values, Updated for revisions of
 * existing ones, Removed and Cleared for deletions. None has a default body, so an implementer
 * must provide every method.
 */
public interface SceneDataListener {
    void onCountChanged(int count);
    void onIdChanged(long id);
    void onIdPairChanged(long id1, long id2);
    /**
     * The only callback carrying three values at once: an id, a bid record and text.
     */
    void onModeChanged(long id, BidRecord bid, String text);

    void onNameChanged(long id, String name);
    void onMessageChanged(AuctionMessage message);
    void onMaskedNameChanged(MaskedName maskedName);
    void onItemListChanged(SceneItemList list);
    void onCountDownChanged(CountDownInfo countDownInfo);
    void onItemPageChanged(ItemPage itemPage);
    void onBidRecordChanged(BidRecord record);
    void onItemTimingChanged(ItemTiming timing);
    void onSceneActionChanged(SceneAction sceneAction);
    void onMessagesChanged(List<AuctionMessage> messages);

    void onCountUpdated(int count);
    void onIdUpdated(long id);
    void onMessageUpdated(AuctionMessage message);
    void onCountDownUpdated(CountDownInfo countDownInfo);
    void onSceneActionUpdated(SceneAction sceneAction);
    void onMessagesUpdated(List<AuctionMessage> messages);

    void onIdRemoved(long id);
    void onMessageRemoved(AuctionMessage message);
    void onCountDownRemoved(CountDownInfo countDownInfo);
    void onIdCleared(long id);
    void onMessageCleared(AuctionMessage message);
}
