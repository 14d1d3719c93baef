/*
 * Listens for live-state pushes from the shared MessageManager and republishes them as
 * LiveAuctionPushBean values on liveData. subscribe registers the listener for the LIVE service,
 * and onCleared removes it so the manager keeps no listener after the ViewModel is gone. Each pack
 * is decoded in two protobuf layers: the BasePack payload as a LiveHead, then, for head service 1,
 * its payload as a LiveStateChange.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.datamodel.LiveAuctionPushBean;
import cc.zenbefen.dongjia.message.MessageListener;
import cc.zenbefen.dongjia.message.MessageManager;

import cn.privafen.live.proto.LiveBase;
import cn.privafen.live.proto.LiveMessage;
import cn.privafen.proto.base.Base;

import com.google.protobuf.InvalidProtocolBufferException;

public class LiveStatusViewModel extends DisposableViewModel {
    public MutableLiveData<LiveAuctionPushBean> liveData = new MutableLiveData<>();
    @Override
    protected void onCleared() {
        super.onCleared();
        MessageManager.getInstance().removeMessageListener(messageListener, Base.BaseServiceType.LIVE.getNumber());
    }

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessageReceive(Base.BasePack basePack) {
            // Packs of any other service are skipped here even though the listener is registered
            // only for LIVE.
            if (basePack.getService() == Base.BaseServiceType.LIVE.getNumber()) {
                try {
                    LiveBase.LiveHead liveHead = LiveBase.LiveHead.parseFrom(basePack.getSerialized());
                    // service 1 carries live state changes
                    if(liveHead.getService()==1){
                        LiveMessage.LiveStateChange  liveStateChange= LiveMessage.LiveStateChange.parseFrom(liveHead.getSerialized());
                        LiveAuctionPushBean liveBean= new LiveAuctionPushBean(liveStateChange.getLiveId(),liveStateChange.getState(),liveStateChange.getOnline());
                        // postValue may be called from any thread, so this works whichever thread
                        // delivers the message.
                        liveData.postValue(liveBean);

                    }
                } catch (InvalidProtocolBufferException e) {
                    // A malformed payload is logged and dropped, and liveData keeps its last
                    // value.
                    e.printStackTrace();
                }

            }
        }
    };

    public void subscribe() {
         MessageManager.getInstance().addMessageListener(messageListener, new int[]{Base.BaseServiceType.LIVE.getNumber()});
    }

}
