/*
 * Fetches a user's paged overview, 20 entries per request. Page 1 goes to firstPageResult and
 * later pages go to moreResult, each as the full Result2, so callers can also see failures.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.MedalOverview;

public class PagedRecordViewModel extends DisposableViewModel {

    private int page;
    public CallbackLiveData<Result2<MedalOverview>> firstPageResult;
    public CallbackLiveData<Result2<MedalOverview>> moreResult;

    private UserApi repository;

    {
        page = 1;
        firstPageResult = new CallbackLiveData<>();
        moreResult = new CallbackLiveData<>();
        repository = UserApi.create(disposables);
    }

    public void reload(long userId) {
        // The reset makes the next loadMore request page 2.
        page = 1;
        repository.fetchUserPage(page, userId, 20L, new ResultCallback<MedalOverview>() {
            @Override
            public void callback(Result2<MedalOverview> result) {
                firstPageResult.setValue(result);
            }
        });
    }

    public void loadMore(long userId) {
        // The cursor advances before the request and the response never changes it, so every call
        // asks for a new page whatever the previous outcome.
        page++;
        repository.fetchUserPage(page, userId, 20L, new ResultCallback<MedalOverview>() {
            @Override
            public void callback(Result2<MedalOverview> result) {
                moreResult.setValue(result);
            }
        });
    }
}
