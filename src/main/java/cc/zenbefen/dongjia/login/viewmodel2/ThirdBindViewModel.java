/*
 * Exposes the third-party binding list and the merge result to the UI through two CallbackLiveData
 * fields, using a LoginApi tied to this view model's disposables. Loading and merging post their
 * Result2 to these fields. bindThirdParty instead forwards the caller's own callback, so it never
 * sets bindResultLiveData.
 */
package cc.zenbefen.dongjia.login.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.ThirdBindBean;

import java.util.List;

public class ThirdBindViewModel extends DisposableViewModel {

    public CallbackLiveData<Result2<List<ThirdBindBean>>> thirdBindLiveData = new CallbackLiveData<>();

    public CallbackLiveData<Result2<EmptyResult>> bindResultLiveData = new CallbackLiveData<>();

    /**
     * Field initializers run after the superclass constructor, so disposables already exists when
     * the api is created.
     */
    private final LoginApi api = LoginApi.create(disposables);

    public void loadThirdBindList(long id) {
        api.fetchThirdBindList(id, this::postThirdBindList);
    }

    private void postThirdBindList(Result2<List<ThirdBindBean>> listResult2) {
        thirdBindLiveData.setValue(listResult2);
    }

    public void bindThirdParty(String accessToken, int type, long id, ResultCallback<EmptyResult> resultCallback) {
       api.bindThirdParty(accessToken, type, id, resultCallback);
    }

    private void postBindResult(Result2<EmptyResult> result2) {
        bindResultLiveData.setValue(result2);
    }

    /**
     * The result lands in bindResultLiveData even though the call is a merge, not a bind.
     */
    public void mergeThirdParty(String accessToken, int type, long id) {
        api.mergeThirdParty(accessToken, type, id, this::postBindResult);
    }
}
