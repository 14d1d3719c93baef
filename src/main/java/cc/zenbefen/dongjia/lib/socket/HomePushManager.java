/*
 * Turns socket pushes for services 26 and 32 into LiveData: each payload is parsed into its
 * protobuf type and posted to homePagePush or statisticsPush. A status error of any type other
 * than 2 clears homePagePush only. init must run before getInstance, which otherwise throws.
 */
package cc.zenbefen.dongjia.lib.socket;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.message.MessageManager;

import cn.privafen.proto.base.Base;
import cn.privafen.proto.homepage.HomePage;
import cn.privafen.proto.outcry.AuctionStatistic;

import com.google.protobuf.InvalidProtocolBufferException;

public class HomePushManager {


    private static volatile HomePushManager instance;


    public final MutableLiveData<HomePage.HomePageRemindPush> homePagePush = new MutableLiveData<>();
    public final MutableLiveData<AuctionStatistic.AuctionStatistics> statisticsPush = new MutableLiveData<>();

    private HomePushManager() {
        MessageManager.getInstance().addMessageListener(this::onPack, new int[]{26, 32});
        MessageManager.getInstance().addStatusListener(this::onError);
    }

    /**
     * statisticsPush is left alone here and keeps its last value.
     */
    private void onError(int errorType, int code, String message, Throwable throwable) {
        if (errorType != 2) {
            homePagePush.postValue(null);
        }
    }

    public static HomePushManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("you must call init first");
        }
        return instance;
    }

    public static void init() {
        if (instance == null) {
            synchronized (HomePushManager.class) {
                if (instance == null) {
                    instance = new HomePushManager();
                }
            }
        }
    }

    private void dispatch(Base.BasePack basePack) throws InvalidProtocolBufferException {
        switch (basePack.getService()) {
            case 26:
                homePagePush.postValue(HomePage.HomePageRemindPush.parseFrom(basePack.getSerialized()));
                break;
            case 32:
                statisticsPush.postValue(AuctionStatistic.AuctionStatistics.parseFrom(basePack.getSerialized()));
                break;
        }
    }

    /**
     * A payload that fails to parse is printed and dropped, leaving the previous value in place.
     */
    private void onPack(Base.BasePack basePack) {
        try {
            dispatch(basePack);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
