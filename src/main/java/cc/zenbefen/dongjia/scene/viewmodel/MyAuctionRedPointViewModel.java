/*
 * Computes the red-dot counts for the ended and followed tabs. request sends the last time each
 * tab was opened, kept in MMKV, and the server returns counts for those times. onSelectTab stores
 * the current time for the opened tab and zeroes its count, and getCount hides the count of the
 * selected tab.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.scene.datamodel.TabLastClickTime;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

/**
 * 我的拍卖标签红点：按"已结束"和"我的关注"两个标签上次点开的时间，向服务端要新增数量。
 * 点开标签即记下当前时间并清掉该标签的数字。
 */
public class MyAuctionRedPointViewModel extends DisposableViewModel {

    /**
     * 标签顺序同 MyAuctionActivity：拍卖中、待付款、已结束、我的关注
     */
    private static final int TAB_END = 2;
    private static final int TAB_FOLLOW = 3;

    /**
     * MMKV keys holding millisecond timestamps; a missing key reads as 0, so the first request
     * sends 0 for that tab.
     */
    private static final String KEY_END_CLICK_TIME = "keyMyAuctionEndTabClickTime";
    private static final String KEY_FOLLOW_CLICK_TIME = "keyMyAuctionFollowTabClickTime";

    private final MutableLiveData<Result2<TabLastClickTime>> countsLiveData = new MutableLiveData<>();
    private final SceneApiRepository repository = SceneApiRepository.create(disposables);

    private int endCount;
    private int followCount;
    /**
     * -1 means no tab is selected, so no count is hidden before the first onSelectTab.
     */
    private int selectedTab = -1;

    public LiveData<Result2<TabLastClickTime>> getCountsLiveData() {
        return countsLiveData;
    }

    public void request() {
        MMKV mmkv = MMKV.defaultMMKV();
        long endTime = mmkv.getLong(KEY_END_CLICK_TIME, 0L);
        long followTime = mmkv.getLong(KEY_FOLLOW_CLICK_TIME, 0L);
        repository.loadTabClickTimes(endTime, followTime, result -> {
            if (result.success && result.data != null) {
                endCount = result.data.getEndCount();
                followCount = result.data.getMyFollowCount();
            }
            // The result is posted even on failure; the counts then keep their earlier values.
            countsLiveData.setValue(result);
        });
    }

    public void onSelectTab(int position) {
        selectedTab = position;
        if (position == TAB_END) {
            endCount = 0;
            MMKV.defaultMMKV().putLong(KEY_END_CLICK_TIME, System.currentTimeMillis());
        } else if (position == TAB_FOLLOW) {
            followCount = 0;
            MMKV.defaultMMKV().putLong(KEY_FOLLOW_CLICK_TIME, System.currentTimeMillis());
        }
    }

    public int getCount(int position) {
        // The open tab shows no dot, even if a later request brought a new count for it.
        if (position == selectedTab) {
            return 0;
        }
        if (position == TAB_END) {
            return endCount;
        }
        if (position == TAB_FOLLOW) {
            return followCount;
        }
        // Tabs other than the ended and followed tabs never show a count.
        return 0;
    }

    public boolean isUnRead(int position) {
        return getCount(position) > 0;
    }
}
