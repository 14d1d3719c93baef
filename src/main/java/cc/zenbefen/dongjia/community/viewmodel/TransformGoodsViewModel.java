/*
 * Manages two lists of goods, the listed ones and the removed ones, plus a multi-selection over
 * the listed ones, and relays paged loads and switch changes through the API. Each loaded page is
 * appended to its list, and the whole result is forwarded to the matching live data. The selection
 * methods keep selectedList, the allSelected flag and the live data derived from them in step.
 * removeGoods and restoreAllGoods move items from the listed goods to the removed ones and
 * republish both lists.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.TransformGoodsApi;
import cc.zenbefen.dongjia.community.datamodel.TransformGoodsItemModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TransformGoodsViewModel extends DisposableViewModel {

    private CallbackLiveData<Boolean> selectAllState = new CallbackLiveData<>();
    /**
     * Publishes the user's select-all toggle, which is separate from selectAllState;
     * selectAllState reports whether every loaded goods is currently selected.
     */
    private CallbackLiveData<Boolean> selectAllLive = new CallbackLiveData<>();
    private CallbackLiveData<Result2<Boolean>> syncSwitchState = new CallbackLiveData<>();
    private boolean selectAll = false;
    private boolean allSelected = false;
    private boolean noMoreGoods = false;
    private boolean emptyGoodsList = false;

    private CallbackLiveData<List<TransformGoodsItemModel>> selectedItemsLive = new CallbackLiveData<>();
    private CallbackLiveData<Result2> goodsListLive = new CallbackLiveData<>();
    private CallbackLiveData<Result2> removedListLive = new CallbackLiveData<>();
    private List<TransformGoodsItemModel> goodsList = new ArrayList<>();
    private List<TransformGoodsItemModel> removedList = new ArrayList<>();
    private List<TransformGoodsItemModel> selectedList = new ArrayList<>();

    private TransformGoodsApi repository;

    public TransformGoodsViewModel() {
        this.repository = TransformGoodsApi.create(disposables);
    }

    public void toggleSelectAll() {
        // Flips the flag and publishes the new value in one step.
        selectAllLive.setValue(selectAll = !selectAll);
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public CallbackLiveData<Boolean> getSelectAllLive() {

        // Returns selectAllState, the derived all-selected flag, not the toggle; the toggle is
        // exposed by getSelectAllToggleLive.
        return selectAllState;
    }

    public CallbackLiveData<List<TransformGoodsItemModel>> getSelectedItemsLive() {

        return selectedItemsLive;
    }

    public CallbackLiveData<Boolean> getSelectAllToggleLive() {

        return selectAllLive;
    }

    public CallbackLiveData<Result2<Boolean>> getSyncSwitchLive() {
        return syncSwitchState;
    }

    public CallbackLiveData<Result2> getGoodsListLive() {
        return goodsListLive;
    }

    public CallbackLiveData<Result2> getRemovedListLive() {
        return removedListLive;
    }

    public void loadSyncSwitch() {
        repository.getSyncSwitch(result -> {
            onSyncSwitchLoaded(result);
        });
    }

    private void onSyncSwitchLoaded(Result2<Boolean> result) {
        syncSwitchState.setValue(result);
    }

    public void loadGoods(int page) {
        repository.getGoodsList(page, result -> {
            this.onGoodsLoaded(result);
        });
    }

    private void onGoodsLoaded(Result2 result) {
        @SuppressWarnings("unchecked")
        List<TransformGoodsItemModel> list = CollectionUtils.emptyIfNull((List<TransformGoodsItemModel>) result.data);
        // Computed from this page alone, and set whatever the result type, so it tells whether the
        // latest page was empty, not the whole list.
        this.emptyGoodsList = list.size() == 0;
        this.goodsList.addAll(list);
        this.goodsListLive.setValue(result);
    }

    public void loadRemoved(int page) {
        repository.getGoodsPage(page, result -> {
            this.onRemovedLoaded(result);
        });
    }

    private void onRemovedLoaded(Result2 result) {
        @SuppressWarnings("unchecked")
        List<TransformGoodsItemModel> list = CollectionUtils.emptyIfNull((List<TransformGoodsItemModel>) result.data);
        // noMoreGoods changes only on a SuccessResult, so a failed load keeps the earlier value.
        if (result instanceof SuccessResult) {
            noMoreGoods = list.size() == 0;
        }

        this.removedList.addAll(list);
        this.removedListLive.setValue(result);
    }

    public void setSelectAllRemote(boolean set, ResultCallback<EmptyResult> callback) {
        repository.setSyncSwitch(set, callback);
    }

    public void selectAllItems() {
        this.selectedList.clear();
        this.selectedList.addAll(goodsList);
        // The selection becomes the goods loaded so far; pages loaded later are not added to it.
        this.allSelected = true;

        this.selectAllState.setValue(true);
        this.selectedItemsLive.setValue(selectedList);
    }

    public void deselectAllItems() {
        this.selectedList.clear();
        this.allSelected = false;
        this.selectAllState.setValue(false);
        this.selectedItemsLive.setValue(selectedList);
    }

    public void submitItem(TransformGoodsItemModel item, ResultCallback<EmptyResult> callback) {
        // Sends a single id, whereas submitSelected sends every selected id, or an empty list when
        // nothing is selected.
        List<Long> items = new ArrayList<>();
        items.add(item.getId());
        repository.addGoodsItems(items, callback);
    }

    // 添加到引流列表
    public void submitSelected(ResultCallback<EmptyResult> callback) {
        List<Long> items = new ArrayList<>();
        for (TransformGoodsItemModel item : selectedList) {
            items.add(item.getId());
        }
        repository.addGoodsItems(items, callback);
    }

    public void selectItem(TransformGoodsItemModel item) {
        this.selectedList.add(item);
        // With 5 goods loaded and 4 selected, selecting one more gives 5 == 5, so allSelected
        // becomes true.
        this.allSelected = selectedList.size() == goodsList.size();
        this.selectAllState.setValue(allSelected);
        this.selectedItemsLive.setValue(selectedList);
    }

    public void deselectItem(TransformGoodsItemModel item) {
        this.selectedList.remove(item);
        this.allSelected = false;
        this.selectAllState.setValue(false);
        this.selectedItemsLive.setValue(selectedList);
    }

    public boolean hasSelected() {
        return selectedList.size() > 0;
    }

    public boolean isSelected(TransformGoodsItemModel item) {
        for (TransformGoodsItemModel subItem : selectedList) {
            // Matches by id rather than by object, so a different instance of the same goods
            // counts as selected.
            if (item.getId() == subItem.getId()) {
                return true;
            }
        }
        return false;
    }

    // 从引流列表中移除
    public void removeGoods(TransformGoodsItemModel item) {
        // The removed goods goes to the front of the removed list, and new SuccessResult wrappers
        // let observers of both load live data redraw.
        this.removedList.add(0, item);
        this.selectedList.remove(item);
        this.goodsList.remove(item);

        this.goodsListLive.setValue(new SuccessResult<>(goodsList));
        this.removedListLive.setValue(new SuccessResult<>(removedList));
    }

    // 将选中的商品从引流列表移到移除列表
    public void restoreAllGoods() {
        // Selected items are inserted, in selection order, at the front of the removed list before
        // the selection and the all-selected state are reset.
        this.removedList.addAll(0, selectedList);
        this.goodsList.removeAll(selectedList);
        this.selectedList.clear();
        this.allSelected = false;
        this.selectAllState.setValue(false);

        this.goodsListLive.setValue(new SuccessResult<>(goodsList));
        this.removedListLive.setValue(new SuccessResult<>(removedList));
    }

    public boolean isNoMoreGoods() {
        return noMoreGoods;
    }

    public boolean isEmptyGoodsList() {
        return emptyGoodsList;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    // 取得引流列表中的某项商品
    public TransformGoodsItemModel getGoods(int pos) {
        // Throws IndexOutOfBoundsException for a position outside the loaded goods.
        return goodsList.get(pos);
    }

    // 取得引流列表的大小
    public int getGoodsCount() {
        return goodsList.size();
    }

    // 取得移除列表中的某项商品
    public TransformGoodsItemModel getRemovedGoods(int pos) {
        return removedList.get(pos);
    }

    // 取得移除列表的大小
    public int getRemovedCount() {
        return removedList.size();
    }
}
