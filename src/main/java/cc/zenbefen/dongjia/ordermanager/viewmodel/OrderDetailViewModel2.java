/*
 * Reads an order id from a launch Intent and fetches that order's detail, publishing the raw
 * result on orderDetailResult.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

/**
* @Description: 订单详情viewModel
*/
public class OrderDetailViewModel2 extends DisposableViewModel {

    private String orderId;

    public final MutableLiveData<Result2<OrderDetail>> orderDetailResult = new MutableLiveData<>();

    private final OrderRepository repository = OrderRepository.create(disposables);

    /**
     * A null Intent does nothing. Without an orderId extra, the earlier id is kept. With an
     * originType extra, no request starts, so the caller must call loadOrderDetail itself.
     */
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }

        if (!intent.hasExtra("originType")) {
            loadOrderDetail();
        }
    }

    public void loadOrderDetail() {
        repository.getOrderDetail(orderId, orderDetailResult::setValue);
    }
}
