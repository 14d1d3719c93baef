/*
 * View model that loads categories into observable state and passes two other requests straight to
 * GoodsApi, each with its caller's callback.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.datamodel.CategoryBean;
import cc.zenbefen.dongjia.goods.datamodel.ServiceBean;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * Backs the category chooser. Requests go through a GoodsApi built on this view model's
 * disposables, so they share its disposable set.
 */
public class ChooseCategoryViewModel extends DisposableViewModel {

    private final GoodsApi repository;
    /**
     * Fixed at 100 for each instance and public so that callers can read it.
     */
    public final int pageSize;

    /**
     * Holds the latest Result2 that loadCategories delivers through publishResult. Each new result
     * replaces the previous one.
     */
    public final CallbackLiveData<Result2<List<CategoryBean>>> categories;

    public ChooseCategoryViewModel() {
        super();
        this.pageSize = 100;
        this.categories  = new CallbackLiveData<>();
        this.repository = GoodsApi.create(disposables);
    }

    private void publishResult(Result2<List<CategoryBean>> listResult2) {
        categories.setValue(listResult2);
    }

    public void loadCategories() {
         // Passes null as the name argument and routes the result to publishResult, not to a
         // caller's callback, so the outcome reaches only observers of categories.
         repository.getTagsByName(null, this::publishResult);
    }

    /**
     * Unlike loadCategories, this method and deletePublishTemplate give the result straight to the
     * supplied callback and leave categories unchanged.
     */
    public void loadCategoryDetail(long itemId, ResultCallback<ServiceBean> callback) {
        repository.getItemInfoById(itemId, callback);
    }

    public void deletePublishTemplate(long categoryId, ResultCallback<EmptyResult> callback) {
        repository.deletePublishTemplate(categoryId, callback);
    }


}
