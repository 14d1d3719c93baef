/*
 * Hands out one lazily created instance whose remindPush is the very LiveData object
 * HomePushManager exposes, so posts there reach observers here.
 */
package cc.zenbefen.dongjia.lib.socket;

import androidx.lifecycle.MutableLiveData;

import cn.privafen.proto.homepage.HomePage;

/**
 * 首页提醒推送，即 HomePushManager 的 homePagePush；HomePushManager.init 须已调用。
 */
public class SocketManager2 {

    private static SocketManager2 instance;

    public final MutableLiveData<HomePage.HomePageRemindPush> remindPush;

    private SocketManager2() {
        remindPush = HomePushManager.getInstance().homePagePush;
    }

    /**
     * Synchronized so only one instance is ever created.
     */
    public static synchronized SocketManager2 getInstance() {
        if (instance == null) {
            instance = new SocketManager2();
        }
        return instance;
    }
}
