/*
 * Adapts the parent order detail view model to the older screen's names. Four fields are the
 * parent's own live data under other names, so setting or observing either name reaches the same
 * object. Board and bill data are separate live data, fed by bridge observers that the constructor
 * registers with observeForever and that `onCleared` removes. These bridges have no lifecycle
 * owner, so removing them is the only thing that stops the parent's live data from holding this
 * view model after it is cleared.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import cc.zenbefen.dongjia.data.network.bean.order.ObjectRecord;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.Board;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;

/**
 * The buyer's order detail and what comes with it (group-buy, crowdfunding, logistics, auction
 * type, electronic bill): the current OrderDetailViewModel under the older screen's names.
 */
public class OrderDetailViewModel extends cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDetailViewModel {

    public final CallbackLiveData<Result2<ObjectRecord>> billData = new CallbackLiveData<>();
    /**
     * Aliases of the parent's fields, not copies, so a load in the parent updates them directly.
     */
    public final CallbackLiveData<Result2<Integer>> auctionTypeData = statusCode;
    public final CallbackLiveData<Result2<OrderDetail>> orderDetailData = orderDetail;
    public final CallbackLiveData<Board> boardData = new CallbackLiveData<>();
    public final CallbackLiveData<Crowdfunding> crowdfundingData = crowdfunding;
    public final CallbackLiveData<Result2<Logistics>> logisticsData = logistics;

    /**
     * Wraps each activity info in a Board, passing a null info on as a null board.
     */
    private final Observer<OrderDetailInfo> boardBridge = info -> boardData.setValue(info == null ? null : new Board(info));
    /**
     * The auction record as the electronic bill reads it (its JSON in the older bean).
     */
    private final Observer<Result2<cc.zenbefen.dongjia.ordermanager.datamodel.ObjectRecord>> billBridge = r -> billData.setValue(
            new Result2<>(r.success, r.data == null ? null : GSON.fromJson(GSON.toJson(r.data), ObjectRecord.class), r.error, r.pvid));

    /**
     * Used by the bill bridge to turn the record into the older ObjectRecord by writing it to JSON
     * and reading it back, so fields match by their JSON names. The success flag, error and pvid
     * pass through unchanged.
     */
    private static final Gson GSON = new Gson();

    public OrderDetailViewModel() {
        // Registered in the constructor so that results from any load are bridged from the start,
        // before any screen observes.
        activityInfo.observeForever(boardBridge);
        objectRecord.observeForever(billBridge);
    }

    /**
     * The result arrives on `auctionTypeData`, because that field is the parent's statusCode.
     */
    public void loadAuctionType(long itemId) {
        loadStatusCode(itemId);
    }

    /**
     * The result reaches `billData` through the bill bridge, converted to the older record type.
     */
    public void loadElectronicBill(String orderId) {
        loadObjectRecord(orderId);
    }

    @Override
    protected void onCleared() {
        // Removed before `super.onCleared`, while the parent's live data are still intact.
        activityInfo.removeObserver(boardBridge);
        objectRecord.removeObserver(billBridge);
        super.onCleared();
    }
}
