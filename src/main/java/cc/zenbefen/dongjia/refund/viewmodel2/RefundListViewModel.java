/*
 * Pages through the buyer's refund list. refresh restarts at page 1, and loadMore asks for the
 * current page; results go to two separate live data, so a reset and an append arrive on different
 * channels. The page counter is shared state that only successful responses advance. Detail and
 * cancel requests skip the live data and go straight to the caller's callbacks.
 */
package cc.zenbefen.dongjia.refund.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;

import java.util.List;

/**
 * 退款列表
 */

public class RefundListViewModel extends DisposableViewModel {

    /**
     * 刷新订单列表视图
     */
    private CallbackLiveData<Result2<List<RefundDetail2>>> refreshLiveData = new CallbackLiveData<>();
    /**
     * 加载更多订单列表视图
     */
    private CallbackLiveData<Result2<List<RefundDetail2>>> loadMoreLiveData = new CallbackLiveData<>();
    /**
     * 退款仓库
     */
    private RefundRepository repository = RefundRepository.create(disposables);
    /**
     * 当前页码
     */
    private int page;


    public CallbackLiveData<Result2<List<RefundDetail2>>> getRefreshLiveData() {
        return refreshLiveData;
    }

    public CallbackLiveData<Result2<List<RefundDetail2>>> getLoadMoreLiveData() {
        return loadMoreLiveData;
    }


    /**
     * 刷新请求结果
     *
     * @param t 数据
     */
    private void onRefreshed(Result2<List<RefundDetail2>> t) {
        // Only a success advances the page. After a refresh succeeds, page becomes 2, so the next
        // loadMore asks for page 2; a failure leaves it unchanged, so a retry repeats the same
        // page.
        if (t.success) {
            page++;
        }
        refreshLiveData.setValue(t);
    }

    /**
     * 加载退款跟多请求结果
     *
     * @param t 数据
     */
    private void onLoadMoreResult(Result2<List<RefundDetail2>> t) {
        if (t.success) {
            page++;
        }
        loadMoreLiveData.setValue(t);
    }

    /**
     * 刷新退款列表
     */
    public void refresh() {
        // Resets before requesting. Because page starts at 0, calling loadMore before any refresh
        // would request page 0.
        page = 1;
        repository.getBuyerRefundList(page, -1, this::onRefreshed);
    }

    /**
     * 加载更多退款列表
     */
    public void loadMore() {
        // Does not advance page itself; onLoadMoreResult does that on success, so two loadMore
        // calls made before a response both ask for the same page.
        repository.getBuyerRefundList(page, -1, this::onLoadMoreResult);
    }

    /**
     * 获取退款详情
     *
     * @param refundId 退款 id
     * @param callback 回调
     */
    public void fetchRefundDetail(long refundId, ResultCallback<RefundDetail> callback) {
        // The result goes to the caller's callback, not to either live data.
        repository.getRefundDetail(refundId, callback);
    }

    /**
     * 取消退款
     *
     * @param refundId 退款 id
     * @param callback 回调
     */
    public void cancelRefund(long refundId, ResultCallback<EmptyResult> callback) {
      repository.cancelRefund(refundId,callback);
    }
}
