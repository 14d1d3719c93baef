/*
 * Loads a paged list of item reviews for one category id and reports progress through three
 * boolean events. setCategoryId should come before setSortType or loadNextPage, because each
 * request reads categoryId. setSortType restarts at page 1. A successful non-empty first page
 * replaces items, records the total count in paging and immediately fetches page 2. Each later
 * page is appended only when the caller asks for it.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.datamodel.Evaluate;
import cc.zenbefen.dongjia.goods.datamodel.EvaluateList;
import cc.zenbefen.dongjia.goods.datamodel.IntRange;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.tracking.CommentTracker;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表
 */
public class GoodsListViewModel extends DisposableViewModel {

    // 加载 完毕
    private CallbackLiveData<Boolean> loadedEvent = new CallbackLiveData<>();

    // 没有更多
    private CallbackLiveData<Boolean> noMoreEvent = new CallbackLiveData<>();

    // 空事件
    private CallbackLiveData<Boolean> emptyEvent = new CallbackLiveData<>();

    private long categoryId = 0;

    // 当前页
    private int pageNumber = 1;

    // 排序类型
    private int sortType = 0;

    private GoodsApi repository = GoodsApi.create(disposables);

    // 当前加载的数据集合
    private List<Evaluate> items = new ArrayList<>();

    // 评论分页
    private IntRange paging = new IntRange();

    public GoodsListViewModel() {
        paging.setEnd(0);
        paging.setStart(0);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        // paging doubles as a holder: its end value keeps the sort type and its start value keeps
        // the total count from the first page.
        paging.setEnd(sortType);
        pageNumber = 1;
        loadNextPage();
    }


    /**
     * 加载评论，第一页加载成功后会继续加载下一页
     */
    public void loadNextPage() {
        // Captured so the callback knows which page this response belongs to. pageNumber advances
        // only when a non-empty response arrives, so a second call before that requests the same
        // page again.
        final int page = pageNumber;
        CommentTracker.trackCommentRequest(categoryId, page);
        repository.getItemReviews(categoryId, pageNumber, sortType, new ResultCallback<EvaluateList>() {
            @Override
            public void callback(Result2<EvaluateList> response) {
                if (response.success) {
                    if (response.data.getItems() != null && response.data.getItems().size() > 0) {

                        if (page == 1) {
                            items.clear();
                            // Example: a first page of 10 reviews with count 42 clears the old
                            // list and stores 42 as the paging start, and then page 2 is requested
                            // below.
                            paging.setStart(response.data.getCount());
                        }

                        // 添加评论
                        items.addAll(response.data.getItems());

                        pageNumber++; // 增加页数
                        loadedEvent.setValue(true);

                        if (page == 1) {
                            loadNextPage();
                        }

                    } else {
                        // A null or empty page ends paging, and emptyEvent fires only if nothing
                        // has been loaded. A failed response fires no event at all.
                        noMoreEvent.setValue(true);

                        if (items.size() == 0) {
                            emptyEvent.setValue(true);
                        }
                    }

                }
            }
        });
    }

    public CallbackLiveData<Boolean> getLoadedEvent() {
        return loadedEvent;
    }

    public CallbackLiveData<Boolean> getNoMoreEvent() {
        return noMoreEvent;
    }

    public CallbackLiveData<Boolean> getEmptyEvent() {
        return emptyEvent;
    }

    public List<Evaluate> getItems() {
        return items;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public IntRange getPaging() {
        return paging;
    }
}
