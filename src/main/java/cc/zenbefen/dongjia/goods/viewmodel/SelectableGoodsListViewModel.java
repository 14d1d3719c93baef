/*
 * Manages a paged, searchable list of sale items together with a multi-selection. loadPage fetches
 * pages of PAGE_SIZE items with status value 2. The callback appends them to loadedItems, updates
 * pageNumber and hasMore, and publishes the raw response on resultEvent. The selection lives in a
 * separate list that is cleared when select mode is turned off, and takeSelectedOffSale sends the
 * selected ids with status value 3. Pinning calls hand their results straight to the caller's
 * callback.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.datamodel.SaleItem;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选商品列表视图模型
 */
public class SelectableGoodsListViewModel extends DisposableViewModel {
    //默认每页数据数量
    private static final int PAGE_SIZE = 15;

    //当前已加载出来的可见的商品列表
    private List<SaleItem> loadedItems = new ArrayList<>();
    //当前选中的商品
    private List<SaleItem> selectedItems = new ArrayList<>();
    //列表结果事件
    private CallbackLiveData<Result2> resultEvent = new CallbackLiveData<>();
    //当前页
    private int pageNumber = 1;
    //是否还存在更多数据没有加载到
    private boolean hasMore = true;
    //是否处于选择模式
    private boolean selectMode = false;
    //网络服务
    private GoodsApi repository = GoodsApi.create(disposables);

    /**
     * 加载反馈
     *
     * @return 加载反馈
     */
    public CallbackLiveData<Result2> getResultEvent() {
        return resultEvent;
    }

    /**
     * 加载分页数据，如果refresh是true，说明是从新从第一页加载
     *
     * @param refresh 是否从第一页，重新获取
     * @param query   搜索关键词
     */
    public void loadPage(boolean refresh, String query) {
        // A refresh resets paging and drops loaded items before the request, so the list stays
        // empty until the first page arrives.
        if (refresh) {
            pageNumber = 1;
            loadedItems.clear();
            hasMore = true;
        }
        // Without refresh this asks for the current pageNumber, which advances only after a full
        // page. Once a short page has set hasMore to false, the same page number would be
        // requested again.
        repository.getItemListByStatus(2, query, PAGE_SIZE, pageNumber, this::onPageLoaded);
    }


    /**
     * 分页加载结果回调
     *
     * @param response 网络数据
     */
    private void onPageLoaded(Result2 response) {
        if (response.success) {
            // A page of at least PAGE_SIZE items means more may follow: 15 items move on to the
            // next page, while 7 items set hasMore to false. data must be a List here or the cast
            // fails.
            if (((List) response.data).size() >= PAGE_SIZE) {
                pageNumber++;
                hasMore = true;
            } else {
                hasMore = false;
            }
            loadedItems.addAll((List<SaleItem>) response.data);
        }
        // Failures are published too, so observers check success themselves. On failure,
        // loadedItems and paging stay as they were.
        resultEvent.setValue(response);
    }

    /**
     * 对某个指定商品添加标记
     *
     * @param goodsId  商品id
     * @param callback 回调事件
     */
    public void setItemTop(long goodsId, ResultCallback<EmptyResult> callback) {
        repository.setItemTop(goodsId, true, callback);
    }

    /**
     * 对某个指定商品取消标记
     *
     * @param goodsId  商品id
     * @param callback 回调事件
     */
    public void cancelItemTop(long goodsId, ResultCallback<EmptyResult> callback) {
        repository.setItemTop(goodsId, false, callback);
    }

    /**
     * 获取指定位置上的商品信息
     *
     * @param index 指定位置
     * @return 商品信息
     */
    public SaleItem getItemAt(int index) {
        return loadedItems.get(index);
    }

    /**
     * 添加到头部位置的商品集合
     *
     * @param items 添加到头部位置的商品集合
     */
    public void prependItems(List<SaleItem> items) {
        // Inserted items go ahead of the loaded ones without changing pageNumber, so getItemAt
        // positions shift by the number inserted.
        loadedItems.addAll(0, items);
    }


    /**
     * 已加载的商品集合
     * @return  已加载的商品集合
     */
    public List<SaleItem> getLoadedItems() {
        return loadedItems;
    }

    /**
     * 设置当前已加载信息
     *
     * @param items 已加载的商品集合
     */
    public void setLoadedItems(List<SaleItem> items) {
        // Copies the given items into the owned list rather than keeping the caller's list.
        loadedItems.clear();
        loadedItems.addAll(items);
    }


    /**
     * 当前已加载的商品数量
     *
     * @return 当前已加载的商品数量
     */
    public int getItemCount() {
        return loadedItems.size();
    }


    /**
     * 是否还存在更多分页数据
     *
     * @return 是否还存在更多分页数据
     */
    public boolean hasMore() {
        return hasMore;
    }


    /**
     * 是否处于选择模式
     *
     * @return 是否处于选择模式
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 修改选择状态
     *
     * @param selectMode 修改选择状态
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Leaving select mode drops the selection, so turning it back on starts with nothing
        // selected.
        if (!selectMode) {
            clearSelection();
        }
    }

    /**
     * 清空已被选中的商品列表
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * 获取已被选中商品的列表
     *
     * @return 已被选中商品的列表
     */
    public List<SaleItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * 判断是否有选中商品
     *
     * @return 是否有选中商品
     */
    public boolean hasSelection() {
        return selectedItems.size() > 0;
    }


    /**
     * 是否还能继续选择（未达到最大选中数量）
     */
    public boolean canSelectMore() {
        // The selection cap reuses PAGE_SIZE, so with 15 items selected this returns false.
        return selectedItems.size() < PAGE_SIZE;
    }

    /**
     * 获取当前已经选中商品的id列表
     *
     * @return 当前已经选中商品的id列表
     */
    private List<Long> getSelectedIds() {
        List<Long> list = new ArrayList<>();
        // An empty selection gives an empty list, not null.
        if (selectedItems.isEmpty()) {
            return list;
        }
        for (SaleItem item : selectedItems) {
            list.add(item.getId());
        }
        return list;
    }

    /**
     * 批量更新选中商品的状态
     *
     * @param callback 回调事件
     */
    public void takeSelectedOffSale(ResultCallback<EmptyResult> callback) {
        // The ids are gathered at call time, so changes to the selection afterwards do not alter
        // the request.
        repository.updateItemsStatus(getSelectedIds(), 3, callback);
    }


    /**
     * 判断目标商品是否已被选中
     *
     * @param item 目标商品
     */
    public boolean isSelected(SaleItem item) {
        return selectedItems.contains(item);
    }


    /**
     * 选中目标商品
     *
     * @param item 目标商品
     */
    public void selectItem(SaleItem item) {
        // Adds without checking isSelected or canSelectMore, so those checks are up to the caller.
        // Adding the same item twice lists it twice.
        selectedItems.add(item);
    }


    /**
     * 取消选中目标商品
     *
     * @param item 目标商品
     */
    public void deselectItem(SaleItem item) {
        // List.remove drops only the first element equal to item.
        selectedItems.remove(item);
    }

}
