/*
 * Sends one progress update of a customization and publishes the server's empty result in
 * resultLiveData so the screen can react to success or error.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationRequest;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 匠人上传一次定制进度。
 */
public class ProcessViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<EmptyResult>> resultLiveData = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void submit(CustomizationRequest request) {
        // Repeated submits each send a request and each answer sets the value again.
        api.addProcess(request, resultLiveData::setValue);
    }
}
