/*
 * Holds shared UI state for a two-list item screen as observable values: a pending list and an
 * available list, a page index, a title, a selection flag, and one-shot empty and refresh signals.
 * Replacing either list or toggling the selection resets the page to 0.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.datamodel.SaleItem;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * 商品列表状态视图模型
 */
public class GoodsDetailStateViewModel extends DisposableViewModel {
    //选择状态变更事件
    private CallbackLiveData<Boolean> loading = new CallbackLiveData<>();
    //列表分页控制：当前页
    private CallbackLiveData<Integer> page = new CallbackLiveData<>();
    //空事件
    private CallbackLiveData<Object> empty = new CallbackLiveData<>();
    //刷新事件
    private CallbackLiveData<Object> refresh = new CallbackLiveData<>();
    //列表数据
    private CallbackLiveData<List<SaleItem>> pendingList = new CallbackLiveData<>();
    //列表数据
    private CallbackLiveData<List<SaleItem>> availableList = new CallbackLiveData<>();
    //是否处于选择状态
    private boolean selected = false;
    //标题
    private CallbackLiveData<String> title = new CallbackLiveData<>();

    public CallbackLiveData<Boolean> getLoading() {
        return loading;
    }

    public CallbackLiveData<Object> getRefresh() {
        return refresh;
    }

    public CallbackLiveData<Integer> getPageLiveData() {
        return page;
    }

    public CallbackLiveData<Object> getEmpty() {
        return empty;
    }


    public CallbackLiveData<String> getTitleLiveData() {
        return title;
    }

    public void setPage(int page) {
        this.page.setValue(page);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTitle(String t) {
        title.setValue(t);
    }

    /**
     * The flipped flag is kept locally and also published through loading, and then the page
     * resets to 0.
     */
    public void toggleSelected() {
        this.selected = !selected;
        loading.setValue(selected);
        setPage(0);
    }

    public int getPage() {
        // Returns 0 before any page has been set.
        return page.getValue() == null ? 0 : page.getValue();
    }

    public void setAvailableList(List<SaleItem> items) {
        availableList.setValue(items);
        // Setting a list moves the page back to 0 after observers receive the new list.
        setPage(0);
    }

    public void setPendingList(List<SaleItem> items) {
        pendingList.setValue(items);
        setPage(0);
    }

    public CallbackLiveData<List<SaleItem>> getPendingList() {
        return pendingList;
    }

    public CallbackLiveData<List<SaleItem>> getAvailableList() {
        return availableList;
    }

    public void triggerEmpty() {
        // A new Object each time gives every trigger a distinct value.
        empty.setValue(new Object());
    }

    public void triggerRefresh() {
        refresh.setValue(new Object());
    }
}
