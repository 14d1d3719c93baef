/*
 * Loads pages of works similar to a cart work through ShopCartRepository2 and publishes the whole
 * list loaded so far after each answer. Every page's GoodsInfo entries are appended to items as
 * SimilarGoodsModel rows. The LiveData value carries the answer, a hasMore flag and a copy of the
 * rows.
 */
package cc.zenbefen.dongjia.shopcart.domain.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.shopcart.datamodel.GoodsInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.SimilarGoodsModel;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of works similar to a cart work (page indexes start at 1; page 1 starts the list again).
 */
public class SimilarWorksViewModel extends DisposableViewModel {

    public static final int PAGE_SIZE = 10;

    public static class SimilarWorksResult {
        public Result2 state;
        public boolean hasMore;
        public List items;

        SimilarWorksResult(Result2 state) {
            this.state = state;
        }
    }

    private final CallbackLiveData<SimilarWorksResult> result = new CallbackLiveData<>();
    private final ShopCartRepository2 repository;
    /**
     * Accumulated rows of all pages loaded so far; only onLoaded changes it.
     */
    private final List<Object> items = new ArrayList<>();

    public SimilarWorksViewModel() {
        repository = ShopCartRepository2.create(disposables);
    }

    public CallbackLiveData<SimilarWorksResult> getResult() {
        return result;
    }

    public void loadSimilarWorks(int pageIndex, long itemId) {
        // pageIndex goes along to onLoaded so the answer itself decides whether the list starts
        // over.
        repository.listItemComments(itemId, PAGE_SIZE, pageIndex, response -> onLoaded(pageIndex, response));
    }

    private void onLoaded(int pageIndex, Result2<List<GoodsInfo>> response) {
        SimilarWorksResult value = new SimilarWorksResult(response);
        if (response.success) {
            if (pageIndex == 1) {
                items.clear();
            }
            for (GoodsInfo info : response.data) {
                items.add(new SimilarGoodsModel(info));
            }
            // True whenever the page had any work, so paging stops only after an empty page: a
            // full page of 10 and a short page of 3 both give true.
            value.hasMore = response.data.size() > 0;
        }
        // Sent as a copy, so later pages do not alter a list an observer already holds. On failure
        // hasMore stays false and the earlier rows are sent again.
        value.items = new ArrayList<>(items);
        result.setValue(value);
    }
}
