/*
 * Adds the raw event Bundle to a status report. The Bundle's toString becomes the log text, a null
 * Bundle gives an empty log, and getType simply returns the code.
 */
package cc.zenbefen.dongjia.video.datamodel;

import android.os.Bundle;

/**
 * 拉流连接状态, status 0: 断开, 1: 已连接, 2: 出错; code 为播放器事件, 事件参数作为日志上报
 */
public class LivePlayConnectStatusModel extends BroadcastResponse {

    private final Bundle bundle;

    public LivePlayConnectStatusModel(int status, int type, Bundle bundle) {
        super(status, type, bundle == null ? "" : bundle.toString());
        this.bundle = bundle;
    }

    public int getType() {
        return getCode();
    }

    public Bundle getBundle() {
        return bundle;
    }
}
