/*
 * Fetches the example pictures and videos for the own-material upload page and publishes the
 * answer in examples for the screen to observe.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.MaterialData;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 上传自有原料页的示例图和示例视频。
 */
public class MaterialViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<MaterialData>> examples = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadExamples() {
        // Every call starts a new request, and its answer replaces the current value.
        api.getMaterialExamples(examples::setValue);
    }
}
