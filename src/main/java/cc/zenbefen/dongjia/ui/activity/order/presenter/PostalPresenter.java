/*
 * Loads the shipment page in two chained requests: first the order detail for the intent's order
 * id, then the logistics trace. The logistics come by the refund's logistics number when the
 * intent carries one, otherwise by the order's id. Results go straight to the activity's view
 * methods. A failed first request ends the chain with refreshFailed, while a failed logistics
 * request only shows a toast. The repository is built on the presenter's disposable container,
 * which is disposed at ON_DESTROY. Call create, then load.
 */
package cc.zenbefen.dongjia.ui.activity.order.presenter;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads what the shipment page shows: the order's first item, then the logistics of the order
 * (or of the refund's logistics number when the page got one).
 */
public class PostalPresenter {

    private final PostalDetailActivity view;
    private final OrderRepository orderRepository;
    private final CompositeDisposable disposables;

    private PostalPresenter(PostalDetailActivity view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.orderRepository = OrderRepository.create(disposables);
        // Registered once per presenter in the constructor, so the container is disposed when the
        // activity reaches ON_DESTROY.
        disposeOnDestroy();
    }

    private void disposeOnDestroy() {
        view.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposables.dispose();
            }
        });
    }

    public static PostalPresenter create(PostalDetailActivity view) {
        return new PostalPresenter(view);
    }

    public void load() {
        Bundle extras = view.getIntent().getExtras();
        String oid = "";
        String logisticsNo = "";
        if (extras != null) {
            // Extras are read with get and String.valueOf, so a numeric or a string extra gives
            // the same text; a missing key leaves the empty default.
            if (extras.get(PostalDetailActivity.INTENT_KEY_OID) != null) {
                oid = String.valueOf(extras.get(PostalDetailActivity.INTENT_KEY_OID));
            }
            if (extras.get(PostalDetailActivity.INTENT_KEY_REFUND_LOGISTICS_NO) != null) {
                logisticsNo = String.valueOf(extras.get(PostalDetailActivity.INTENT_KEY_REFUND_LOGISTICS_NO));
            }
        }
        // logisticsNo is reassigned above, so the lambda needs this final copy.
        final String no = logisticsNo;
        orderRepository.getOrderDetail(oid, result -> onOrderDetail(no, result));
    }

    private void onOrderDetail(String logisticsNo, Result2<OrderDetail> result) {
        if (!result.success) {
            view.refreshFailed(result.error.message);
            return;
        }
        view.refreshSuccess();
        // Only the first order item is shown; an empty or missing list skips the goods row.
        if (!EmptyUtils.isEmpty(result.data.getOrderItems())) {
            view.setGoodsItem(result.data.getOrderItems().get(0));
        }
        // With a refund number such as "SF123", the refund's shipment is traced; with none, the
        // order's own shipment is traced by its id.
        if (EmptyUtils.isEmpty(logisticsNo)) {
            orderRepository.getLogisticsByOrderId(result.data.getOrder().getId(), this::onLogistics);
        } else {
            orderRepository.getLogisticsByNo(logisticsNo, this::onLogistics);
        }
    }

    private void onLogistics(Result2<Logistics> result) {
        if (result.success) {
            view.setShipmentsTrace(result.data);
        } else {
            view.showToast(result.error.message);
        }
    }
}
