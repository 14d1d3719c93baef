/*
 * Turns socket push packets into LiveData. The singleton subscribes to a set of service numbers
 * with MessageManager. It parses each packet's serialized payload into the protobuf type for its
 * service and posts the result to the matching field. When a status callback reports any error
 * type other than 2, most fields are set to null so observers drop stale pushes. init must run,
 * after MessageManager is ready, before getInstance.
 */
package cc.zenbefen.dongjia.lib.socket;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.message.MessageManager;

import cn.privafen.proto.AppProto;
import cn.privafen.proto.base.Base;
import cn.privafen.proto.notify.Medal;

import com.google.protobuf.InvalidProtocolBufferException;

import okio.ByteString;

public class AuctionPushManager {

    private static volatile AuctionPushManager instance;

    /**
     * Each field is written with postValue, so it may be fed from any thread and observers receive
     * it on the main thread. When two pushes arrive before the main thread runs, observers see
     * only the later one.
     */
    public final MutableLiveData<AppProto.MyAuctionRunningPush> runningPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.MyAuctionPayWaitingPush> payWaitingPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.MyAuctionEndedPush> endedPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.AuctionEndRemindPush> endRemindPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.AuctionEndingPushPack> endingPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.AuctionlivePrestartPush> prestartPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.AuctionStart> startPush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.AuctionDepreciate> depreciatePush = new MutableLiveData<>();
    public final MutableLiveData<AppProto.LiveBookPush> liveBookPush = new MutableLiveData<>();
    public final MutableLiveData<Medal.UserMedalPush> userMedalPush = new MutableLiveData<>();

    private AuctionPushManager() {
        // Services 7, 8 and 20 are subscribed, but dispatch posts nothing for them.
        MessageManager.getInstance().addMessageListener(this::onPack, new int[]{2, 3, 4, 6, 7, 8, 15, 16, 18, 17, 19, 20, 29, 14});
        MessageManager.getInstance().addStatusListener(this::onError);
    }

    /**
     * Only errorType is examined; the code, message and throwable are ignored.
     */
    private void onError(int errorType, int code, String message, Throwable throwable) {
        if (errorType != 2) {
            resetAll();
        }
    }

    /**
     * A payload that fails to parse is printed and dropped, and the field keeps its previous
     * value.
     */
    private void onPack(Base.BasePack basePack) {
        try {
            dispatch(basePack);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field builds the instance, and with it the listeners,
     * at most once.
     */
    public static void init() {
        if (instance == null) {
            synchronized (AuctionPushManager.class) {
                if (instance == null) {
                    instance = new AuctionPushManager();
                }
            }
        }
    }

    /**
     * Throws instead of building the instance lazily, so a call made before init fails at once.
     */
    public static AuctionPushManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("you must call init first");
        }
        return instance;
    }

    private void dispatch(Base.BasePack basePack) throws InvalidProtocolBufferException {
        switch (basePack.getService()) {
            case 2:
                runningPush.postValue(AppProto.MyAuctionRunningPush.parseFrom(basePack.getSerialized()));
                break;
            case 3:
                payWaitingPush.postValue(AppProto.MyAuctionPayWaitingPush.parseFrom(basePack.getSerialized()));
                break;
            case 4:
                endedPush.postValue(AppProto.MyAuctionEndedPush.parseFrom(basePack.getSerialized()));
                break;
            case 6:
                endRemindPush.postValue(AppProto.AuctionEndRemindPush.parseFrom(basePack.getSerialized()));
                break;
            // Both services carry the same message type and share one LiveData.
            case 15:
            case 16:
                endingPush.postValue(AppProto.AuctionEndingPushPack.parseFrom(basePack.getSerialized()));
                break;
            case 18:
                startPush.postValue(AppProto.AuctionStart.parseFrom(basePack.getSerialized()));
                break;
            case 17:
                prestartPush.postValue(AppProto.AuctionlivePrestartPush.parseFrom(basePack.getSerialized()));
                break;
            case 19:
                depreciatePush.postValue(AppProto.AuctionDepreciate.parseFrom(basePack.getSerialized()));
                break;
            case 20:
                break;
            case 14:
                liveBookPush.postValue(AppProto.LiveBookPush.parseFrom(basePack.getSerialized()));
                break;
            case 29:
                userMedalPush.postValue(Medal.UserMedalPush.parseFrom(basePack.getSerialized()));
                break;
        }
    }

    /**
     * Builds an empty ending pack under service 16 and writes it through MessageManager.send. It
     * does not post to endingPush itself.
     */
    public void sendMockEndingPush() {
        final AppProto.AuctionEndingPushPack p = AppProto.AuctionEndingPushPack.newBuilder().build();
        final Base.BasePack pack = Base.BasePack.newBuilder()
                .setService(16)
                .setSerialized(p.toByteString())
                .build();
        MessageManager.getInstance().send(ByteString.of(pack.toByteArray()));
    }

    /**
     * userMedalPush is not included, so its last value survives an error.
     */
    private void resetAll() {
        runningPush.postValue(null);
        payWaitingPush.postValue(null);
        endedPush.postValue(null);
        endRemindPush.postValue(null);
        endingPush.postValue(null);
        prestartPush.postValue(null);
        startPush.postValue(null);
        depreciatePush.postValue(null);
        liveBookPush.postValue(null);
    }

}
