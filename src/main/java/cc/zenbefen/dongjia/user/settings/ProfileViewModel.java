package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.MedalSummary;

public class ProfileViewModel extends DisposableViewModel {
    private final UserApi repository = UserApi.create(disposables);
    private MutableLiveData<Result2<MedalSummary>> profileResult = new MutableLiveData<>();
    private MutableLiveData<Result2<Boolean>> toggleResult = new MutableLiveData<>();

    /**
     * Set only by a successful loadProfile; updateStatus changes its show flag in place.
     */
    public MedalSummary profile;

    public void loadProfile() {
        repository.fetchSummary(new ResultCallback<MedalSummary>() {
            @Override
            public void callback(Result2<MedalSummary> response) {
                if(response.success) {
                    profile = response.data;
                }
                // Posted on failure as well, in which case profile keeps its earlier value.
                profileResult.setValue(response);
            }
        });
    }

    public void updateStatus(boolean show) {
        // profile is dereferenced in the callback, so loadProfile must have succeeded first. The
        // flag is set to show only when the request succeeds.
        repository.setDynamicMedalVisible(show, new ResultCallback<Boolean>() {
            @Override
            public void callback(Result2<Boolean> response) {
                // 成功时更新
                if (response.success) {
                    profile.setShowDynamicMedal(show);
                }
                // The toggle result is posted whether or not the request succeeded, so observers
                // also see failures.
                toggleResult.setValue(response);
            }
        });
    }

    /**
     * Formats both times with the yyyy pattern and compares the strings. Example: a timestamp that
     * formats to the same four-digit year as now returns true; one from the previous year returns
     * false.
     */
    public boolean isSameYear(long timeUtcMs){
        String nowYear = TimeUtils.format("yyyy", System.currentTimeMillis());
        String time = TimeUtils.format("yyyy", timeUtcMs);
        if (nowYear.equals(time)){
            return true;
        }
        return false;
    }

    public LiveData<Result2<MedalSummary>> getProfileResult() {
        return profileResult;
    }

    public LiveData<Result2<Boolean>> getToggleResult() {
        return toggleResult;
    }
}
