/*
 * Checks at most once per calendar day, and only while a user is logged in, whether followed
 * craftsmen have updates. The day of the last check is stored in MMKV under UPDATE_DATE_KEY as a
 * yyyy-MM-dd string. checkUpdate compares it with today and fetches a non-forced summary only when
 * the two differ. checkUpdate never writes the date itself, so callers must call saveUpdateDate to
 * stop further fetches that day.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.CraftsmenSummary;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.TimeUtils;

import java.util.Date;

public class FollowCraftsUpdateViewModel extends DisposableViewModel {

    public static final String UPDATE_DATE_KEY = "homepage.auction.followcrafts.updatedate";

    /**
     * Set to true when a successful summary reports a craftsTotal above zero; nothing in this
     * class sets it back to false.
     */
    private boolean hasNewData;

    private MutableLiveData<Result2<CraftsmenSummary>> resultLiveData = new MutableLiveData<>();
    private final HomePageApi repository = HomePageApi.create(disposables);
    private MMKV kvStore = MMKV.defaultMMKV();

    public LiveData<Result2<CraftsmenSummary>> getResultLiveData() {
        return resultLiveData;
    }

    public boolean hasNewData() {
        return hasNewData;
    }

    public void saveUpdateDate() {
        String today = TimeUtils.format("yyyy-MM-dd", new Date().getTime());
        kvStore.putString(UPDATE_DATE_KEY, today);
    }

    public void checkUpdate() {
        if (UserSession.INSTANCE.isLoggedIn()) {
            String updateDateValue = kvStore.getString(UPDATE_DATE_KEY, null);
            String today = TimeUtils.format("yyyy-MM-dd", new Date().getTime());
            // A missing stored value is null, which never equals today, so the first check always
            // fetches.
            if (!today.equals(updateDateValue)) {
                fetchCrafts(false, result -> onUpdateResult(result));
            }
        }
    }

    private void onUpdateResult(Result2<CraftsmenSummary> result) {
        if (result.success) {
            if (result.data.getCraftsTotal() > 0) {
                hasNewData = true;
            }
        }
        // Failed results are posted too, and they leave hasNewData unchanged.
        resultLiveData.setValue(result);
    }

    private void fetchCrafts(boolean force, ResultCallback<CraftsmenSummary> responseCallback) {
        repository.fetchUserInfo(force, responseCallback);
    }
}
