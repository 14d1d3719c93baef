/*
 * Asks UserService.hasUserFlag about one user and forwards the raw Result2 to the public LiveData.
 */
package cc.zenbefen.dongjia.user.presentation.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;

/**
 * Whether a user is on the blacklist; each answer of query goes to blackStatus.
 */
public class QueryBlackViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<Boolean>> blackStatus;

    private UserService repository;

    {
        // Both are built at construction, and the service is tied to this view model's
        // disposables.
        blackStatus = new CallbackLiveData<>();
        repository = UserService.create(disposables);
    }

    public void query(long userId) {
        repository.hasUserFlag(userId, new ResultCallback<Boolean>() {
            @Override
            public void callback(Result2<Boolean> result) {
                // Results are posted as they arrive, so overlapping queries can finish out of
                // order.
                blackStatus.setValue(result);
            }
        });
    }
}
