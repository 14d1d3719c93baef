/*
 * Keeps the community red-dot flags. It subscribes to service 25, where a RedSpot of type 1, 2 or
 * 3 sets spotRedDot, updateRedDot or dynamicRedDot to true. Types 2 and 3 also store the spot's
 * cover URL in shared preferences. anyRedDot is recomputed as the OR of the three flags whenever
 * one of them changes. Flags live only in memory and are cleared only by the clear methods or
 * resetAll, while the covers persist across restarts.
 */
package cc.zenbefen.dongjia.lib.socket;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.message.MessageManager;

import cn.privafen.proto.base.Base;
import cn.privafen.proto.community.Community;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

public class CommunityRedDotManager {

    private static volatile CommunityRedDotManager instance;
    private final static String PREFS_NAME = "CommunityRedDot";
    private final static String UPDATE_COVER_KEY = "UpdateCover";
    private final static String DYNAMIC_COVER_KEY = "DynamicCover";
    /**
     * As a MediatorLiveData it observes its three sources only while it has an active observer
     * itself, so it is recomputed only while something observes it.
     */
    public final MediatorLiveData<Boolean> anyRedDot = new MediatorLiveData<>();
    public final MutableLiveData<Boolean> spotRedDot = new MutableLiveData<>();
    public final MutableLiveData<Boolean> updateRedDot = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dynamicRedDot = new MutableLiveData<>();
    /**
     * Holds the two cover URLs under UPDATE_COVER_KEY and DYNAMIC_COVER_KEY.
     */
    private SharedPreferences prefs;

    /**
     * Needs MessageManager and AppContext's application to be ready, because both are used here.
     */
    private CommunityRedDotManager() {
        MessageManager.getInstance().addMessageListener(this::onPack, new int[]{25});
        anyRedDot.addSource(spotRedDot, this::onAnySourceChanged3);
        anyRedDot.addSource(updateRedDot, this::onAnySourceChanged2);
        anyRedDot.addSource(dynamicRedDot, this::onAnySourceChanged);
        prefs = AppContext.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void onPack(Base.BasePack basePack) {
        try {
            handleSpots(basePack);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three source handlers ignore the value passed in, because refreshAny rereads every flag.
     */
    private void onAnySourceChanged3(Boolean aBoolean) {
        refreshAny();
    }

    private void onAnySourceChanged2(Boolean aBoolean) {
        refreshAny();
    }

    private void onAnySourceChanged(Boolean aBoolean) {
        refreshAny();
    }

    /**
     * Clears anyRedDot directly as well, since its recomputation runs only while it is observed.
     */
    public void resetAll() {
        clearAnyRedDot();
        clearSpotRedDot();
        clearUpdateRedDot();
        clearDynamicRedDot();

        // After a reset the getters return "" rather than the null they give before any cover was
        // saved.
        saveDynamicCover("");
        saveUpdateCover("");
    }

    public static CommunityRedDotManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("you must call init first");
        }
        return instance;
    }

    public static void init() {
        if (instance == null) {
            synchronized (CommunityRedDotManager.class) {
                if (instance == null) {
                    instance = new CommunityRedDotManager();
                }
            }
        }
    }

    /**
     * Spots of any other type are ignored. When several spots share a type, the cover of the last
     * one is the one kept.
     */
    private void handleSpots(Base.BasePack pack) throws InvalidProtocolBufferException {
        if (25 == pack.getService()) {
            Community.CommunityRedSpotPush push = Community.CommunityRedSpotPush.parseFrom(pack.getSerialized());
            List<Community.RedSpot> spots = push.getRedSpotList();
            for (Community.RedSpot spot : spots) {
                if (spot.getType() == 1) {
                    spotRedDot.postValue(true);
                } else if (spot.getType() == 2) {
                    updateRedDot.postValue(true);
                    saveUpdateCover(spot.getCover());
                } else if (spot.getType() == 3) {
                    dynamicRedDot.postValue(true);
                    saveDynamicCover(spot.getCover());
                }
            }
        }
    }

    /**
     * Treats a null flag as false. For example, spot null, update true and dynamic false gives
     * true.
     */
    private void refreshAny() {
        if ((spotRedDot.getValue() != null && spotRedDot.getValue())
                || (updateRedDot.getValue() != null && updateRedDot.getValue())
                || (dynamicRedDot.getValue() != null && dynamicRedDot.getValue())) {
            anyRedDot.postValue(true);
        } else {
            anyRedDot.postValue(false);
        }
    }

    /**
     * Reads getValue, which does not yet reflect a postValue still waiting for the main thread. A
     * check made right after a push may therefore still return false.
     */
    public boolean hasSpotRedDot() {
        return spotRedDot.getValue() != null && spotRedDot.getValue();
    }

    public boolean hasUpdateRedDot() {
        return updateRedDot.getValue() != null && updateRedDot.getValue();
    }

    public boolean hasDynamicRedDot() {
        return dynamicRedDot.getValue() != null && dynamicRedDot.getValue();
    }

    public void clearSpotRedDot() {
        spotRedDot.postValue(false);
    }

    /**
     * Can post false while a flag is still true; the next change of any source recomputes it.
     */
    public void clearAnyRedDot() {
        anyRedDot.postValue(false);
    }

    public void clearUpdateRedDot() {
        updateRedDot.postValue(false);
    }

    public void clearDynamicRedDot() {
        dynamicRedDot.postValue(false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so
     * getUpdateCover sees the new value straight away.
     */
    public void saveUpdateCover(String url) {
        prefs.edit().putString(UPDATE_COVER_KEY, url).apply();
    }

    public void saveDynamicCover(String url) {
        prefs.edit().putString(DYNAMIC_COVER_KEY, url).apply();
    }

    /**
     * Returns null until a cover has been saved.
     */
    public String getUpdateCover() {
        return prefs.getString(UPDATE_COVER_KEY, null);
    }

    public String getDynamicCover() {
        return prefs.getString(DYNAMIC_COVER_KEY, null);
    }
}
