/*
 * Works as a redirect for order detail links: it opens either the buyer or the seller order detail
 * page, then closes without showing anything. initArguments handles intents that carry originType
 * by opening the matching page directly. Otherwise bindData has the view model load the order from
 * the intent and compares the logged-in user's id with the seller's id. Both routes call finish.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDetailViewModel2;

/**
 * 订单详情页代理页面
 */
@Route(path = "dj://app/order/detail")
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        OrderDetailViewModel2 viewModel = provider.get(OrderDetailViewModel2.class);
        viewModel.loadFromIntent(getIntent());
        // Uses observe rather than observeNonNull. The screen finishes once the first result
        // arrives, whether it succeeded or failed.
        viewModel.orderDetailResult.observe(this, new NonNullObserver<Result2<OrderDetail>>() {
            @Override
            public void onValue(Result2<OrderDetail> orderDetail2Result2) {
                if (orderDetail2Result2.success) {
                    OrderDetail orderDetail = orderDetail2Result2.data;
                    // 当前用户是卖家时打开卖家订单页，否则打开订单详情页
                    if (UserSession.INSTANCE.getUserInfo().getUid() == orderDetail.getSeller().getId()) {
                        openSellerOrderDetail(orderDetail.getOrder().getId());
                    } else {
                        openBuyerOrderDetail(orderDetail.getOrder().getId());
                    }
                } else {
                    // On failure the error message is shown as a toast, and the finish below still
                    // closes the screen.
                    Toast.makeText(OrderDetailActivity.this, orderDetail2Result2.error.message, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    @Override
    protected void initArguments(Intent intent) {
        if (intent == null) {
            return;
        }

        // Only intents with originType take this route. The order id is read as a string extra
        // under orderId.
        if (intent.hasExtra("originType")) {
            int originType = intent.getIntExtra("originType", 0);
            String oid = intent.getStringExtra("orderId");
            // 29：订单详情页 28：卖家订单页
            if (originType == 29) {
                openBuyerOrderDetail(oid);
            } else if (originType == 28) {
                openSellerOrderDetail(oid);
            }
            // Finishes even for codes other than 28 or 29, in which case no page is opened.
            finish();
        }
    }

    /**
     * Both helpers pass the order id under the same oid key and differ only in the route path.
     */
    private void openBuyerOrderDetail(String oid) {
        Router2.from(this)
                .putString("oid", oid)
                .go("dj://app/trade/order/detail");
    }

    private void openSellerOrderDetail(String oid) {
        Router2.from(this)
                .putString("oid", oid)
                .go("dj://app/order/detail/seller");
    }
}
