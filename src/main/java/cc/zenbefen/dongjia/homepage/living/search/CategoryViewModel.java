/*
 * Loads a category list, then the goods for one selected category, and exposes loading, loaded and
 * error state as LiveData for a screen to observe. loadCategories runs first. On success it picks
 * a category and calls loadGoods, which serves goods from an in-memory per-category cache or
 * fetches and caches them. After loaded fires, the observer reads the public goods list and
 * categoryId, since loaded itself only signals readiness and carries no data.
 */
package cc.zenbefen.dongjia.homepage.living.search;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryNode;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageData;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryViewModel extends DisposableViewModel {
    private final HomePageApi repository;
    private final MutableLiveData<Boolean> loaded;
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<Boolean> loading;
    // goods缓存 分类id -- items
    private final HashMap<Long, List<Object>> goodsCache;
    // 分类列表
    private List<SimpleCategoryBean> categories;

    public List<Object> goods;

    /**
     * Zero means no category chosen yet, so loadCategories falls back to the first category.
     */
    public Long categoryId;

    {
        repository = HomePageApi.create(disposables);
        loaded = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        categories = new ArrayList<>();
        loading = new MutableLiveData<>();
        goodsCache = new HashMap<>();
        goods = new ArrayList<>();
        categoryId = 0L;
    }

    public void loadCategories() {
        // The category callback below and the goods callback in loadGoods set this back to false.
        loading.setValue(true);
        repository.fetchSimpleCategories(new ResultCallback<List<SimpleCategoryBean>>() {
                    @Override
                    public void callback(Result2<List<SimpleCategoryBean>> result) {
                        loading.setValue(false);
                        if (result.success) {
                            categories = result.data;
                            // An empty list leaves loaded untouched and loads no goods; only
                            // loading drops back to false.
                            if (categories.size() > 0) {
                                loaded.setValue(true);
                                // A category selected before the list arrived is kept instead of
                                // the first one.
                                if (categoryId != 0) {
                                    loadGoods(categoryId);
                                } else {
                                    loadGoods(categories.get(0).getId());
                                }
                            }
                        } else {
                            errorMessage.setValue(result.error.message);
                        }
                    }
                }

        );
    }

    public void loadGoods(final long categoryId) {
        // Recorded before the fetch so the callback can tell whether this request is still the
        // latest selection.
        this.categoryId = categoryId;
        // A cache hit publishes at once without touching loading or the network. Failed fetches
        // are never cached, so they are retried on the next selection.
        if (goodsCache.get(categoryId) != null) {
            goods = goodsCache.get(categoryId);
            loaded.setValue(true);
            return;
        } else if (loading.getValue() != null && !loading.getValue()) {
            loading.setValue(true);
        }
        repository.fetchCategoryDetail(categoryId, new ResultCallback<HomePageData>() {
            @Override
            public void callback(Result2<HomePageData> result) {
                loading.setValue(false);
                if (result.success) {
                    goodsCache.put(categoryId, buildGoodsItems(result.data));
                    // Responses for a category the user has since left are still cached but not
                    // shown; e.g. selecting 5 then 7 while 5 is in flight stores 5's goods but
                    // keeps 7 displayed.
                    if (CategoryViewModel.this.categoryId == categoryId) {
                        goods = goodsCache.get(categoryId);
                        loaded.setValue(true);
                    }
                } else {
                    errorMessage.setValue(result.error.message);
                }
            }
        });
    }

    /**
     * Flattens the response into one mixed list: top items first, then each category node's title
     * followed by its children. For example, top items [A, B] and nodes (T1: c1, c2), (T2: d1)
     * give [A, B, T1, c1, c2, T2, d1]. Null data yields an empty list.
     */
    private List<Object> buildGoodsItems(HomePageData data) {
        List<Object> list = new ArrayList<>();
        if (data == null) return list;
        if (data.getTopItems()!=null && data.getTopItems().size()>0)
            list.addAll(data.getTopItems());
        if (data.getCategories()!=null && data.getCategories().size()>0) {
            for (CategoryNode node : data.getCategories()) {
                list.add(node.getTitle());
                list.addAll(node.getChildren());
            }
        }
        return list;
    }

    public MutableLiveData<Boolean> getLoaded() {
        return loaded;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public List<SimpleCategoryBean> getCategories() {
        return categories;
    }
}
