/*
 * A routing activity with no UI of its own that opens either the buyer's or the seller's order
 * detail screen and then finishes. When the intent has originType, 29 opens the trade detail and
 * 28 opens the seller detail, both with the intent's orderId. Otherwise bindData has
 * OrderDetailViewModel2 load from the intent. On success it compares the current user's uid with
 * the seller id to pick the screen; on failure it shows the error message as a toast. The activity
 * finishes in every branch.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDetailViewModel2;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 订单详情跳转
 */
@Route(path = "dj://app/order/detail")
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void initArguments(@Nullable Intent intent) {
        // A null intent returns at once, and the activity then relies on bindData to route.
        if (intent == null) return;

        if (intent.hasExtra("originType")) {
            int originType = intent.getIntExtra("originType", 0);
            String orderId = intent.getStringExtra("orderId");

            // 购买订单
            if (originType == 29) {
                openTradeDetail(orderId);

                // 卖出订单
            } else if (originType == 28) {
                openSellerDetail(orderId);
            }

            // Runs for any originType present, so a value other than 28 or 29 finishes the
            // activity without opening anything.
            finish();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        OrderDetailViewModel2 vm = viewModelProvider.get(OrderDetailViewModel2.class);
        vm.loadFromIntent(getIntent());
        vm.orderDetailResult.observe(this, new LiveDataObserver<Result2<OrderDetail>>() {
            @Override
            public void onChanged(@NonNull Result2<OrderDetail> orderDetailApiResponse) {
                if (orderDetailApiResponse.success) {
                    OrderDetail detail = orderDetailApiResponse.data;

                    // When the logged-in user is the order's seller, the seller view opens; anyone
                    // else gets the buyer's trade view.
                    if (UserSession.INSTANCE.getUserInfo().getUid() == detail.getSeller().getId()) {
                        openSellerDetail(detail.getOrder().getId());
                    } else {
                        openTradeDetail(detail.getOrder().getId());
                    }

                } else {
                    Toast toast = Toast.makeText(OrderDetailActivity.this, orderDetailApiResponse.error.message, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                // Finishes after both the success and the error branch, so this activity never
                // remains on the stack.
                OrderDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * Both targets receive the order id under the key "oid" and differ only in route path.
     */
    private void openTradeDetail(String orderId) {
        Router2.from(this).putString("oid", orderId).go("dj://app/trade/order/detail");
    }

    private void openSellerDetail(String orderId) {
        Router2.from(this).putString("oid", orderId).go("dj://app/order/detail/seller");
    }


}
