/*
 * Loads one page of craftsmen under a category tab and publishes each page's answer in
 * menListResult, where the screen merges or replaces its list.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.MenListData;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 分类 tab 下的匠人列表，按页加载。
 */
public class MenListViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<MenListData>> menListResult = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadMenList(long tabId, long craftsmanId, int page) {
        // Each page's answer overwrites the last, so the observer must append pages itself.
        api.getMenList(tabId, craftsmanId, page, menListResult::setValue);
    }
}
