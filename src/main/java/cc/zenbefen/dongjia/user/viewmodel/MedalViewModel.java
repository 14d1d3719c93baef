/*
 * Pages through the medal wall of one type, 20 at a time. loadMedals resets the shared page
 * counter to 1 and posts to medalResult; each later loadMoreMedals posts the next page to
 * moreMedalResult. Each loadMoreMedals call should pass the type that loadMedals used.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.MedalListModel;

/**
 * Paged medals of one type. The first page goes to medalResult, later pages to moreMedalResult.
 */
public class MedalViewModel extends DisposableViewModel {

    private static final int PAGE_SIZE = 20;

    public CallbackLiveData<Result2<MedalListModel>> medalResult;

    public CallbackLiveData<Result2<MedalListModel>> moreMedalResult;

    private int page = 1;

    private UserApi repository;

    {
        medalResult = new CallbackLiveData<>();
        moreMedalResult = new CallbackLiveData<>();
        repository = UserApi.create(disposables);
    }

    public void loadMedals(int type) {
        page = 1;
        repository.fetchMedalWall(page, type, PAGE_SIZE, new ResultCallback<MedalListModel>() {
            @Override
            public void callback(Result2<MedalListModel> result) {
                // The whole Result2 is posted, failures included, so observers check success
                // themselves.
                medalResult.setValue(result);
            }
        });
    }

    public void loadMoreMedals(int type) {
        // The page moves forward before the reply comes, whatever it turns out to be. After
        // loadMedals(t), the calls ask for page 2, then page 3, and so on.
        page++;
        repository.fetchMedalWall(page, type, PAGE_SIZE, new ResultCallback<MedalListModel>() {
            @Override
            public void callback(Result2<MedalListModel> result) {
                moreMedalResult.setValue(result);
            }
        });
    }
}
