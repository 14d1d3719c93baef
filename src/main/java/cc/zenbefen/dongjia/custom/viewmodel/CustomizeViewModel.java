/*
 * Loads the customization categories for one craftsman and publishes the server's answer in
 * categoryResult, which the screen observes.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomCategory;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * 定制主页面：定制分类和各分类的 tab。
 */
public class CustomizeViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<List<CustomCategory>>> categoryResult = new CallbackLiveData<>();

    /**
     * The api is created with the inherited disposables, so its requests share the container this
     * view model holds.
     */
    private final CustomApi api = CustomApi.create(disposables);

    /**
     * A craftsmanId of -1 loads the categories with nothing preselected for a craftsman.
     */
    public void loadCategories(long craftsmanId) {
        // setValue is the callback, so each answer replaces the previous value of categoryResult.
        api.getCategories(craftsmanId, categoryResult::setValue);
    }
}
