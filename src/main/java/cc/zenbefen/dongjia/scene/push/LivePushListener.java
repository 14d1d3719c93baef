/*
 * Receives live-room events. Connect, reconnect and close carry no payload, and each LiveProto
 * push type has its own callback. onLiveStatus instead takes a live id and an int status.
 */
package cc.zenbefen.dongjia.scene.push;

import cn.privafen.live.proto.LiveProto;

public interface LivePushListener {
    void onConnected();
    void onLiveStatus(long lid, int status);
    void onLianmai(LiveProto.Lianmai lianmai);
    void onGift(LiveProto.LiveGiftPush response);
    void onGiftSwitch(LiveProto.LiveGiftSwitchPush response);

    void onMainResource(LiveProto.LiveMainResourcePush push);
    void onMainResourceRemoved(LiveProto.LiveRemoveMainResourcePush push);
    void onStreamUrl(LiveProto.LiveUrlPush push);
    void onUserItemOperation(LiveProto.UserItemOperationPush pack);

    void onReconnect();
    void onClose();
}
