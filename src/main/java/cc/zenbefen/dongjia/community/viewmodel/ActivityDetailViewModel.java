/*
 * Fetches one activity's detail through a repository and publishes the outcome on a LiveData that
 * the screen observes through getDetail(). No value appears until loadDetail is called.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.ActivityDetailModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class ActivityDetailViewModel extends DisposableViewModel {

    private CallbackLiveData<Result2<ActivityDetailModel>> detail = new CallbackLiveData<>();

    /**
     * The repository gets the inherited disposables container, so its requests are registered with
     * this view model's disposables.
     */
    private CommunityRepository repository = CommunityRepository.create(disposables);

    public void loadDetail(long id) {
        // The numeric id is sent as its decimal string, and whatever Result2 the callback receives
        // is posted to detail unchanged.
        repository.getActivityDetail(String.valueOf(id), new ResultCallback<ActivityDetailModel>() {
            @Override
            public void callback(Result2<ActivityDetailModel> result) {
                detail.setValue(result);
            }
        });
    }


    public CallbackLiveData<Result2<ActivityDetailModel>> getDetail() {
        return detail;
    }
}
