/*
 * Loads medal data for a user and posts the whole Result2, failures included, on medalResult.
 * ownedOnly chooses between a paged list of the user's own medals keyed by prevId and a detail
 * request that ignores prevId. Both requests share medalCallback.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.MedalMineModel;

import java.util.List;

public class MedalMineViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<List<MedalMineModel>>> medalResult;

    private long userId;
    private boolean ownedOnly;

    private UserApi repository;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isOwnedOnly() {
        return ownedOnly;
    }

    public void setOwnedOnly(boolean ownedOnly) {
        this.ownedOnly = ownedOnly;
    }

    /**
     * Responses from either request land on the same LiveData, so whichever arrives last is the
     * value observers keep.
     */
    private final ResultCallback<List<MedalMineModel>> medalCallback = new ResultCallback<List<MedalMineModel>>() {
        @Override
        public void callback(Result2<List<MedalMineModel>> result) {
            medalResult.setValue(result);
        }
    };

    {
        medalResult = new CallbackLiveData<>();
        repository = UserApi.create(disposables);
    }

    /**
     * Uses the userId argument rather than the stored field, which only the getter and setter read
     * or write.
     */
    public void loadMedals(long userId, long prevId) {
        if (ownedOnly) {
            repository.fetchUserMedals(userId, prevId, medalCallback);
        } else {
            repository.fetchMedalDetail(userId, medalCallback);
        }
    }
}
