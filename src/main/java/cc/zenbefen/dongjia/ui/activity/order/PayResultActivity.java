/*
 * Shows the payment outcome for an order passed in the intent, and refetches that order before
 * rendering. loadOrderFromIntent and the OrderObserver callbacks both go through refreshView,
 * which shows the loading view and calls sync. On a good reply, sync keeps the first returned
 * order and calls showResultView. showResultView maps the order status to a success, failure or
 * waiting page, or hands status 0 over to OrderDetailActivity.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.observer.OrderObserver;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.network.OrderApi;
import cc.zenbefen.dongjia.network.response.OrderDetailResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.EmptyLayout;
import cc.zenbefen.dongjia.widget.common.TitleLayout;
import cc.zenbefen.dongjia.widget.order.OrderFailedView;
import cc.zenbefen.dongjia.widget.order.OrderSuccessView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayResultActivity extends BaseActivity {
	public static final String EXTRA_STATUS = "status";
	public static final String EXTRA_ORDER = "order";

	/**
	 * These page states are derived from order.status in showResultView: 1 gives failure, 2 gives
	 * waiting, and any other status except 0 gives success.
	 */
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_FAILURE = 1;
	public static final int STATE_WAITING = 2;

	TitleLayout titleLayout;

	FrameLayout rootLayout;

	Order order;
	OrderObserver orderObserver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);

		titleLayout = (TitleLayout) $( R.id.titleLayout );
		titleLayout.setBackClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMarkReturn();
				finish();
			}
		} );
		rootLayout = (FrameLayout) $( R.id.root_layout );

		// 注册订单通知器
		setupOrderObserver();

		// 加载订单信息 (订单信息需要刷新）
		loadOrderFromIntent();
	}

	/**
	 * 创建并注册订单观察者
	 */
	private void setupOrderObserver() {
		// The null check keeps the observer from being registered twice. It is unregistered in
		// onDestroy.
		if (orderObserver == null) {
			orderObserver = new OrderObserver() {

				@Override
				public void onOrderUpdate(final Order order) {
					// A pushed order replaces the held one and triggers a full refetch, rather
					// than rendering the pushed data directly.
					PayResultActivity.this.order = order;
					refreshView();
				}

				@Override
				public void onOrderStatusChange(Order order) {
					PayResultActivity.this.order = order;
					refreshView();
				}

				@Override
				public void cancel(Order order) {
				}
			};
			orderObserver.register( this );
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderObserver != null) {
			orderObserver.unregister( this );
		}
	}

	@Override
	protected void onNewIntent( Intent intent ) {
		super.onNewIntent( intent );
		// setIntent must come first so that loadOrderFromIntent reads the new order and not the
		// one from the first launch.
		setIntent( intent );
		loadOrderFromIntent();
	}

	void showResultView() {
		int state;
		// Old result views are cleared first so that repeated syncs replace the page instead of
		// stacking views. With a null order the page is left empty.
		rootLayout.removeAllViews();
		if (order != null) {
			// 统计页面
			LogHub.PayResultPage.INSTANCE.setOrderId( order.oid );

			// 订单状态为 0 时跳转到订单详情页面
			if (order.status == 0){
				Intent intent = new Intent( this, OrderDetailActivity.class );
				intent.putExtra( "oid", order.oid );
				// CLEAR_TOP reuses an existing order detail screen instead of stacking another
				// one. This screen then finishes, so back does not return to it.
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity( intent );
				finish();
				return;
			}

			/**
			 * 状态转换
			 */
			if (order.status == 1) {
				state = STATE_FAILURE;
			} else if (order.status == 2) {
				state = STATE_WAITING;
			} else {
				state = STATE_SUCCESS;
			}

			if (state == STATE_SUCCESS) {
				titleLayout.setTitle( getString( R.string.pay_state_title_success ) );

				OrderSuccessView v = new OrderSuccessView( this );
				rootLayout.addView( v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
				v.bindOrder( order );

				LogHub.PayResultPage.INSTANCE.trackPaySuccess( this );
			} else if (state == STATE_FAILURE) {
				titleLayout.setTitle(getString(R.string.pay_state_title_failure));

				OrderFailedView orderFailedView = new OrderFailedView(this);
				rootLayout.addView(orderFailedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				orderFailedView.setOrder( order );

			} else {
				titleLayout.setTitle(getString(R.string.pay_state_title_wating));

				EmptyLayout v = new EmptyLayout( this );
				rootLayout.addView( v );
			}
		}
	}

	@Override
	public void sync() {
		if (order != null) {
			OrderApi.getOrderDetail(order.oid, new Callback() {
				@Override
				public void success(Object o, Response response) {
					onSyncResponse((OrderDetailResponse)o, response);
				}

				public void onSyncResponse(OrderDetailResponse response, Response response2) {
					// A non-zero code is reported as the order having been deleted. A zero code
					// with an empty list goes to loadingFaild instead.
					if (response.code == 0) {
						if (!StringUtils.isEmptyList(response.res)) {
							refreshSuccess();
							// Only the first order in the list is used; for example, a reply with
							// two orders shows the first.
							PayResultActivity.this.order = response.res.get(0);
							showResultView();
						} else {
							loadingFaild();
						}
					} else{
						refreshFailed( R.string.pay_state_order_delete );
					}
				}

				@Override
				public void failure(RetrofitError error) {
					refreshFailed(R.string.loading_failure);
				}
			});
		} else {
			// With no order from the intent there is nothing to fetch, so loading_failure is
			// reported through refreshFailed right away.
			refreshFailed(R.string.loading_failure);
		}
	}

	private void loadOrderFromIntent() {
		order = (Order) getIntent().getSerializableExtra( EXTRA_ORDER );
		refreshView();
	}

	private void refreshView() {
		initLoadingView();
		sync();
	}
}
