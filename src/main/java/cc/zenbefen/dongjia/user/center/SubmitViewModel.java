/*
 * Sends a profile update with the given fields to UserService and republishes the result, success
 * or failure, on resultData for the screen to observe.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;

public class SubmitViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<EmptyResult>> resultData = new CallbackLiveData<>();

    private UserService repository = UserService.create(disposables);

    public void submit(Long id, String username, String avatar, Integer gender, String brief, String background) {
        repository.updateUserProfile(id, username, avatar, gender, brief, background, result -> {
            onSubmitted(result);
        });
    }

    private void onSubmitted(Result2 result) {
        // The raw result is passed on unchanged, so the observer checks success itself.
        resultData.setValue(result);
    }
}
