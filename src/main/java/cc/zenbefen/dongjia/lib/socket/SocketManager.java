package cc.zenbefen.dongjia.lib.socket;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.message.MessageManager;

import cn.privafen.proto.AppProto;

/**
 * 长连接状态与“我的拍卖”推送。The push LiveData are those of AuctionPushManager, so
 * AuctionPushManager.init must have run.
 */
public class SocketManager {

    private static SocketManager instance;

    /**
     * True while the socket is connected (status 2).
     */
    public final MutableLiveData<Boolean> connectionState = new MutableLiveData<>();

    public final MutableLiveData<AppProto.AuctionEndingPushPack> auctionEndingData;

    public final MutableLiveData<AppProto.MyAuctionRunningPush> runningPushLiveData;

    public final MutableLiveData<AppProto.MyAuctionPayWaitingPush> payWaitingPushLiveData;

    public final MutableLiveData<AppProto.MyAuctionEndedPush> endedPushLiveData;

    private SocketManager() {
        AuctionPushManager pushManager = AuctionPushManager.getInstance();
        auctionEndingData = pushManager.endingPush;
        runningPushLiveData = pushManager.runningPush;
        payWaitingPushLiveData = pushManager.payWaitingPush;
        endedPushLiveData = pushManager.endedPush;
        MessageManager.getInstance().addStatusListener((status, code, message, throwable) ->
                connectionState.postValue(status == 2));
    }

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Delivers the latest ending list to the observers again; nothing happens before the first
     * push has arrived.
     */
    public void refreshAuctionEnding() {
        AppProto.AuctionEndingPushPack last = auctionEndingData.getValue();
        if (last != null) {
            auctionEndingData.postValue(last);
        }
    }
}
