/*
 * Holds a SceneData and two boolean flags in CallbackLiveData for observers that share this view
 * model. Only the data has a setter; the two flags are exposed as they are, so callers set them
 * through the returned objects.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.SceneData;

public class SceneDataViewModel extends DisposableViewModel {
    private CallbackLiveData<SceneData> dataLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> primaryFlagLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> secondaryFlagLiveData = new CallbackLiveData<>();

    public void setData(SceneData data) {
        dataLiveData.setValue(data);
    }

    public CallbackLiveData<SceneData> getDataLiveData() {
        return dataLiveData;
    }

    public CallbackLiveData<Boolean> getPrimaryFlagLiveData() {
        return primaryFlagLiveData;
    }

    public CallbackLiveData<Boolean> getSecondaryFlagLiveData() {
        return secondaryFlagLiveData;
    }
}
