/*
 * Receives a live pull stream's connect, disconnect and error events, each with its event type and
 * parameters.
 */
package cc.zenbefen.dongjia.video;

import android.os.Bundle;

/**
 * 直播拉流的连接状态
 */
public interface OnLivePlayConnectedStatusListener {
    void onConnected(int type, Bundle bundle);

    void onDisconnected(int type, Bundle bundle);

    void onError(int type, Bundle bundle);
}
