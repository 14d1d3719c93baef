/*
 * Drives the shopping-cart screen by binding ShopCartViewModel and CouponSendViewModel LiveData to
 * a multi-type RecyclerView, a bottom bar, a price and discount breakdown panel, and a
 * platform-coupon strip. Most row and bottom-bar actions call showLoading and then a view-model
 * method. Each kind of result arrives on its own observer, which hides the loading dialog (some
 * only when the result's flag is set) and toasts errors. The refreshed cart comes back through
 * cartDataObserver, which re-renders the whole page. Checkout is a chain: balanceClick may first
 * batch-receive coupons, collectResultObserver then calls settleBalance, which either opens the
 * address editor or loads the balance, and balanceObserver opens CartBalancePageActivity.
 */
package cc.zenbefen.dongjia.shopcart.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.datamodel.CouponReceiveInfo;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponSendViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnListBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartAddress;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem;
import cc.zenbefen.dongjia.shopcart.datamodel.CartModel;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo2;
import cc.zenbefen.dongjia.shopcart.datamodel.EmptyItem;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.PlaceholderBean;
import cc.zenbefen.dongjia.shopcart.datamodel.PromotionInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;
import cc.zenbefen.dongjia.shopcart.listener.AddOnCouponListener;
import cc.zenbefen.dongjia.shopcart.listener.CartActionListener;
import cc.zenbefen.dongjia.shopcart.listener.PositionListener;
import cc.zenbefen.dongjia.shopcart.listener.QuantityModifyListener;
import cc.zenbefen.dongjia.shopcart.listener.SelectChangedListener;
import cc.zenbefen.dongjia.shopcart.listener.ShopModelListener;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.util.SaleType;
import cc.zenbefen.dongjia.shopcart.view.adapter.BottomBarViewHolder;
import cc.zenbefen.dongjia.shopcart.view.adapter.CraftsAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.EmptyCartAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.GoodsAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.InvalidGoodsAdapter;
import cc.zenbefen.dongjia.shopcart.view.adapter.InvalidGoodsAdapter2;
import cc.zenbefen.dongjia.shopcart.view.adapter.PriceInputDialog;
import cc.zenbefen.dongjia.shopcart.view.adapter.ShopCartItemDecoration;
import cc.zenbefen.dongjia.shopcart.view.adapter.ShopCartScrollListener;
import cc.zenbefen.dongjia.shopcart.view.adapter.SortTitleAdapter;
import cc.zenbefen.dongjia.shopcart.view.dialog.AddOnCouponDialog;
import cc.zenbefen.dongjia.shopcart.view.dialog.ModifyQuantityDialogFragment;
import cc.zenbefen.dongjia.shopcart.viewmodel.ShopCartViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

@Route(path = "dj://app/trade/shopcart")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class ShopCartActivity extends BaseActivity
        implements CartActionListener {

    /**
     * Two grid columns. Recommendation and ItemSummary cells take one column each, so two of them
     * share a row, while every other row spans both columns (see the SpanSizeLookup in
     * initRecyclerView).
     */
    private static final int spanCount = 2;
    /**
     * Passed to Router2.goForResult for the address editor and checked again in that callback
     * before the returned address is used.
     */
    private static final int addressRequestCode = 100;
    /**
     * Request code for CartBalancePageActivity. A RESULT_OK coming back with it calls
     * setReady(true) on the view model in onActivityResult.
     */
    private static final int balanceRequestCode = 101;
    /**
     * Only compared in onActivityResult, where a RESULT_OK with this code calls settleBalance
     * again.
     */
    private static final int settleRequestCode = 102;

    /**
     * Set as the EventTracker page id in onResume, before the view event is sent.
     */
    private static final String pageName = "shopping_cart";

    /**
     * Compared with the error code in couponObserver. A failed receive carrying this code still
     * marks the coupon as received in the add-on dialog.
     */
    private static final int activityRequestCode = 100070311;

    private SwipeRefreshLayout refreshLayout;

    private View undoDeleteView;
    private View topTipCloseView;
    private View bottomContainer;
    private TextView deleteTipsText;
    private TextView noticeText;
    private TextView editButton;
    private TextView priceText;
    private TextView sellerText;
    private TextView platformText;
    private TextView reduceText;
    private TextView totalPriceText;
    private View discountDetailLayout;
    private View couponDetailCloseView;
    private View platformCouponLayout;
    private TextView platformCouponDesc;
    private TextView addOnItemButton;

    private RecyclerView recyclerView;
    /**
     * Backing list for adapter. renderView clears and refills it from each view state, and
     * worksClickListener reads it by adapter position, so positions match the adapter only after
     * renderView has run.
     */
    private Items items;
    private ListTypeAdapter<Object> adapter;
    /**
     * Created in initRecyclerView. Its page callback is routed to cartViewModel.loadNextPage, and
     * cartDataObserver calls finishLoad and sets its footer text after each state.
     */
    private LoadMoreHelper2 loadMoreHelper;
    private GridLayoutManager gridLayoutManager;

    private ShopCartViewModel cartViewModel;
    private CouponSendViewModel couponViewModel;

    /**
     * Last cart delivered by cartDataObserver and null before the first state.
     * setEditBottomLayout, showBottomLayout, getRecommendPosition, trackRecommendClick and the
     * promotion click listeners dereference it, so they rely on a cart having arrived.
     */
    private CartModel cartData;
    private BottomBarViewHolder bottomBar;
    /**
     * True only until the first onStart, which passes it as the refresh flag to loadCart. Every
     * later start loads without a refresh.
     */
    private boolean firstLoad = true;

    /**
     * Replaced by addOnCouponObserver each time add-on coupon data arrives. couponObserver marks
     * coupons received on it by the send result's key.
     */
    private AddOnCouponDialog addOnCouponDialog;

    /**
     * Handles a tap on the price-drop banner. It scrolls so the first row carrying a tip sits at
     * the top of the list, then flashes that row.
     */
    private final View.OnClickListener reduceRemindClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "reduce_remind")
                    .send();

            int position = cartViewModel.findFirstTipIndex();
            // findFirstTipIndex may return a negative or stale index. The range check skips the
            // scroll and the flash in that case, but the banner is still hidden below.
            if (position >= 0 && position < adapter.getItemCount()) {
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
                // The 100 ms delay gives the scroll time to lay the row out before splashRunnable
                // sends its payload. onDestroy removes this post if the page closes first.
                recyclerView.postDelayed(splashRunnable, 100);
            }
            hideTopTips();
        }
    };

    /**
     * Reads the tip index again when it runs, because the list can change during the delay.
     * Notifying with the "payloads_splash" payload asks the adapter for a partial rebind of that
     * row only. Any exception is printed and swallowed, so a failed flash does not crash the page.
     */
    private final Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int position = cartViewModel.findFirstTipIndex();
                if (position >= 0 && position < adapter.getItemCount()) {
                    adapter.notifyItemChanged(position, "payloads_splash");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final View.OnClickListener closeTipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideTopTips();
        }
    };

    /**
     * Opens the route for the cart-level promotion, passing its id, the cart's payable amount, and
     * the promotion's amount and margin. Nothing happens when the cart has no promotion. The
     * listener reads cartData, so it expects a cart to have been delivered.
     */
    private final View.OnClickListener addOnItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "platform_add_on_item")
                    .send();
            PromotionInfo promotion = cartData.getPromotion();
            if (promotion != null) {
                Router.getInstance().createRoute(promotion.getId(), cartData.getPayableAmount(), promotion.getAmount(), promotion.getMargin())
                        .from(ShopCartActivity.this);
            }
        }
    };

    /**
     * Handles single-coupon receives from the add-on dialog. Success toasts and may mark the
     * coupon. Failure toasts the server message and marks the coupon only for activityRequestCode.
     */
    private final Observer<CouponSendViewModel.SendResult> couponObserver = new Observer<CouponSendViewModel.SendResult>() {
        @Override
        public void onChanged(CouponSendViewModel.SendResult sendResult) {
            handleSendResult(sendResult);
        }

        private void handleSendResult(CouponSendViewModel.SendResult sendResult) {
            Result2<CouponKeepStatus> result = sendResult.getResponse();
            if (result.success) {
                CouponKeepStatus status = result.data;
                // The coupon is marked received in the dialog only when keepReceived is false.
                // When it is true, the entry stays as it is.
                if (!status.keepReceived) {
                    addOnCouponDialog.markCouponReceived(sendResult.getKey());
                }
                int remainNum = status.getRemainReceiveNum();
                String text = "领取成功";
                // The remaining count is appended only when positive. For example, remainNum 2
                // adds a suffix carrying 2, while 0 leaves the plain success text.
                if (remainNum > 0) {
                    text += ", 还能领取" + remainNum + "张";
                }
                ToastUtils.showToast(getBaseContext(), text);
            } else {
                // Both branches toast the server message. Only the activityRequestCode branch also
                // marks the coupon as received.
                if (result.error.code == activityRequestCode) {
                    addOnCouponDialog.markCouponReceived(sendResult.getKey());
                    ToastUtils.showToast(getBaseContext(), result.error.message);
                } else {
                    ToastUtils.showToast(getBaseContext(), result.error.message);
                }
            }
        }
    };

    /**
     * Builds a new AddOnCouponDialog from the returned items and wires its receive and dismiss
     * listeners.
     */
    private final Observer<Result2<AddOnListBean>> addOnCouponObserver = new Observer<Result2<AddOnListBean>>() {
        @Override
        public void onChanged(Result2<AddOnListBean> result) {
            handleAddOnCoupons(result);
        }

        private void handleAddOnCoupons(Result2<AddOnListBean> result) {
            // Null data becomes an empty list instead of failing. The cast on the next line holds
            // because both branches create an ArrayList.
            List<AddOnCouponModel> models = result.data == null ? new ArrayList<>() : new ArrayList<>(result.data.getItems());
            addOnCouponDialog = AddOnCouponDialog.newInstance(getSupportFragmentManager(), (ArrayList<AddOnCouponModel>) models);
            addOnCouponDialog.setListener(collectListener);
            addOnCouponDialog.setDismissListener(dismissListener);
        }
    };

    /**
     * Closing the add-on dialog reloads the cart with the loading dialog shown, so the cart is
     * fetched again after the dialog closes.
     */
    private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            loadCart(true, false, true);
        }
    };

    /**
     * Handles one coupon tap in the add-on dialog by tracking the click and receiving one coupon.
     */
    private final AddOnCouponListener collectListener = new AddOnCouponListener() {
        @Override
        public void onAddOnCouponChanged(AddOnCouponModel model) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "click_collect")
                    .send();

            CouponReceiveInfo info = new CouponReceiveInfo();
            info.setCouponId(String.valueOf(model.getCouponId()));
            info.setCouponRuleId(String.valueOf(model.getCouponRuleId()));
            info.setReceiveNum(1);
            // Only the string coupon id from info and the model's own rule id reach receiveCoupon.
            couponViewModel.receiveCoupon(info.getCouponId(), model.getCouponRuleId());
        }
    };

    /**
     * Listens for cartEmptyEvent and only triggers reloadCart. The EmptyResult payload is never
     * read.
     */
    private final Observer<EmptyResult> refreshObserver = new Observer<EmptyResult>() {
        @Override
        public void onChanged(EmptyResult empty) {
            handleEmpty(empty);
        }

        private void handleEmpty(EmptyResult empty) {
            cartViewModel.reloadCart();
        }
    };

    /**
     * Last step of the coupon pre-collection started by balanceClick. Success toasts the number of
     * coupons received, and failure toasts the server message only when it is non-empty. In both
     * cases loading is hidden, the settle click is tracked and settleBalance continues checkout,
     * so a failed collection does not stop settlement.
     */
    private final Observer<Result2<Integer>> collectResultObserver = new Observer<Result2<Integer>>() {
        @Override
        public void onChanged(Result2<Integer> response) {
            handleCollect(response);
        }

        private void handleCollect(Result2<Integer> response) {
            if (response.success) {
                ToastUtils.showToast(ShopCartActivity.this, "已为您领取" + String.valueOf(response.data) + "张优惠券，下单更优惠");
            } else {
                if (!TextUtils.isEmpty(response.error.message)) {
                    ToastUtils.showToast(ShopCartActivity.this, response.error.message);
                }
            }
            hideLoading();
            EventTracker.create().setPageName("click")
                    .addProperty("position", "settle_item")
                    .addProperty("uid", UserSession.INSTANCE.getUserInfo().getUid())
                    .send();

            settleBalance();
        }
    };

    /**
     * The clear and seller-removal results hide loading unconditionally before toasting success or
     * the server error.
     */
    private final NonNullObserver<Result2> clearResultObserver = new NonNullObserver<Result2>() {
        @Override
        public void onValue(Result2 response) {
            hideLoading();
            if (response.success) {
                toastClearSuccess();
            } else {
                ToastUtils.showToast(getApplicationContext(), response.error.message);
            }
        }
    };

    private final NonNullObserver<Result2> deleteResultObserver = new NonNullObserver<Result2>() {
        @Override
        public void onValue(Result2 response) {
            hideLoading();
            if (response.success) {
                toastDeleteSuccess();
            } else {
                ToastUtils.showToast(getApplicationContext(), response.error.message);
            }
        }
    };

    /**
     * Batch-delete result. The loading dialog is hidden only when result.selected is true and is
     * otherwise left as it is. The success or error toast is shown either way.
     */
    private NonNullObserver<ShopCartViewModel.BatchDeleteResult> deleteWorksObserver = new NonNullObserver<ShopCartViewModel.BatchDeleteResult>() {
        @Override
        public void onValue(ShopCartViewModel.BatchDeleteResult result) {
            boolean isSelected = result.selected;
            if (isSelected) {
                hideLoading();
            }
            if (result.response.success) {
                toastDeleteSuccess();
            } else {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };

    /**
     * Observes getRemoveItemResult. It follows the flag-gated pattern: hide loading only when
     * enabled, then toast delete success or the error.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> deleteBatchObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (result.response.success) {
                toastDeleteSuccess();
            } else {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };


    /**
     * Observes getDeleteSelectedResult (see bindData). Success shows the collect-success toast,
     * and loading is hidden only when the enabled flag is set.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> collectWorksObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (result.response.success) {
                toastCollectSuccess();
            } else {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };

    /**
     * Observes getRemoveWorkResult with the same flag-gated loading and collect-success toast.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> collectBatchObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (result.response.success) {
                toastCollectSuccess();
            } else {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };

    /**
     * Observes getQuantityResult. Nothing is shown on success, because the new quantity arrives
     * through cartDataObserver. Only errors toast.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> removeInvalidObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (!result.response.success) {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };

    /**
     * Observes getSellerSelectResult. Loading is hidden only when the enabled flag is set, and
     * only failures toast.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> priceChangeObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (!result.response.success) {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };

    /**
     * Observes getItemSelectResult with the same silent-on-success handling.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> sortObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (!result.response.success) {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };

    /**
     * Observes getSelectAllResult with the same silent-on-success handling.
     */
    private final NonNullObserver<ShopCartViewModel.ActionResult> invalidItemObserver = new NonNullObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onValue(ShopCartViewModel.ActionResult result) {
            boolean enabled = result.enabled;
            if (enabled) {
                hideLoading();
            }
            if (!result.response.success) {
                ToastUtils.showToast(getApplicationContext(), result.response.error.message);
            }
        }
    };


    /**
     * Observes getNotifyResult. It hides loading unconditionally and toasts only on failure.
     */
    private final NonNullObserver<Result2> settleErrorObserver = new NonNullObserver<Result2>() {
        @Override
        public void onValue(Result2 result) {
            hideLoading();
            if (!result.success) {
                ToastUtils.showToast(getApplicationContext(), result.error.message);
            }
        }
    };

    /**
     * Central render step for each cart state. It updates the badge, prices, selection, edit
     * chrome, list, load-more footer, coupon strip and price-drop banner, then reports item ids.
     */
    private final NonNullObserver<ShopCartViewModel.CartViewState> cartDataObserver = new NonNullObserver<ShopCartViewModel.CartViewState>() {
        @Override
        public void onValue(ShopCartViewModel.CartViewState viewState) {
            // Assigned first, because setEditBottomLayout and showBottomLayout (called further
            // down) read the field rather than the parameter.
            cartData = viewState.cart;
            CartBadgeCount.setCount(cartData.getTotalCount());
            long payPrice = cartData.getPayableAmount();
            // A negative payable amount shows empty text. For example, -1 gives "" while any value
            // of 0 or more is formatted from fen by PriceFormatter.
            bottomBar.setPriceText(payPrice >= 0 ? PriceFormatter.formatFen(payPrice) : "");
            bindPrices(cartData);
            showSelectCount(cartData.getSelectedCount());
            selectAll(cartData.isAllSelected());
            setEditRightButton(cartData);
            setEditBottomLayout(cartData.getSellerWorkCount());
            // Edit mode is applied to the bottom bar, and pull-to-refresh is disabled while
            // editing.
            changeEditMode(cartData.getEditing());
            setRefreshState(cartData.getEditing());
            renderView(viewState.items);

            // finishLoad receives true when the new item list is empty or the cart is not
            // refreshing.
            loadMoreHelper.finishLoad(EmptyUtils.isEmpty(viewState.items) || !cartData.isRefreshing());
            // The footer text is empty when there are no recommendations, and otherwise shows the
            // no-more text.
            if (cartData.isRecommendEmpty()) {
                loadMoreHelper.setEmptyText("");
            } else {
                loadMoreHelper.setEmptyText("没有更多了");
            }
            // renderView only swaps the list, so this full notify is what redraws the rows.
            adapter.notifyDataSetChanged();

            bindPlatformCoupon(cartData);

            int taggedCount = cartViewModel.countWorksWithTips();
            // A count of zero or less hides the price-drop banner (see showTips).
            showTips(taggedCount);

            refreshLayout.setRefreshing(false);
            // Loading is hidden here only when the state is flagged visible. Other paths rely on
            // their own result observers to hide it.
            if (viewState.visible) {
                hideLoading();
            }

            reportItemIds();
        }
    };


    /**
     * Balance result for checkout. Success opens the balance page. Failure toasts the error and
     * reloads the cart with loading shown and no refresh flag, so the page reflects the server
     * state again.
     */
    private final NonNullObserver<Result2<CartOrderBalanceBean>> balanceObserver = new NonNullObserver<Result2<CartOrderBalanceBean>>() {
        @Override
        public void onValue(Result2<CartOrderBalanceBean> response) {
            hideLoading();
            if (response.success) {
                toNextPage(response.data);
            } else {
                ToastUtils.showToast(getApplicationContext(), response.error.message);
                loadCart(false, false, true);
            }
        }
    };

    /**
     * Pull-to-refresh loads with refresh=true and no loading dialog. cartDataObserver stops the
     * swipe indicator.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadCart(false, true, false);
        }
    };

    /**
     * reload=true calls reloadCart and ignores refresh. Otherwise loadCart(refresh) runs.
     * showLoading only controls the dialog, and the result observers hide it.
     */
    private void loadCart(boolean reload, boolean refresh, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        if (reload) {
            cartViewModel.reloadCart();
        } else {
            cartViewModel.loadCart(refresh);
        }
    }


    /**
     * Tapping a works row opens its seller's promotion route. It returns quietly when the row is
     * not a ShopCartWorksModel, has no parent seller, or the seller has no promotion. The payable
     * amount passed comes from the whole cart, not the seller.
     */
    private final PositionListener worksClickListener = new PositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            Object object = items.get(pos);
            if (object instanceof ShopCartWorksModel) {
                ShopCartWorksModel works = (ShopCartWorksModel) object;
                ShopCartSeller parent = works.getParent();
                if (parent == null) {
                    return;
                }
                PromotionInfo promotion = parent.getPromotion();
                if (promotion == null) {
                    return;
                }
                Router.getInstance().createRoute(promotion.getId(), cartData.getPayableAmount(), promotion.getAmount(), promotion.getMargin())
                        .from(ShopCartActivity.this);
            }
        }
    };

    /**
     * Finds and wires the views, creates the bottom bar, starts observing the badge count and
     * builds the list.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.cart_activity_page);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);

        undoDeleteView = findViewById(R.id.view_undo_delete);
        topTipCloseView = findViewById(R.id.iv_top_tip_close);
        topTipCloseView.setOnClickListener(closeTipClick);
        undoDeleteView.setOnClickListener(reduceRemindClick);

        priceText = findViewById(R.id.tv_price);
        sellerText = findViewById(R.id.tv_seller);
        platformText = findViewById(R.id.tv_platform);
        reduceText = findViewById(R.id.tv_reduce);
        totalPriceText = findViewById(R.id.tv_total_price);

        discountDetailLayout = findViewById(R.id.cl_discount_detail);
        couponDetailCloseView = findViewById(R.id.iv_coupon_detail_finish);

        // Tapping the detail overlay itself or its close icon both hide it. onDiscountDetails
        // shows it.
        discountDetailLayout.setOnClickListener(view -> discountDetailLayout.setVisibility(View.GONE));
        couponDetailCloseView.setOnClickListener(view -> discountDetailLayout.setVisibility(View.GONE));

        bottomContainer = findViewById(R.id.bottom_container);
        deleteTipsText = findViewById(R.id.tv_delete_tips);
        noticeText = findViewById(R.id.text_notice);
        editButton = findViewById(R.id.iv_edit);
        platformCouponLayout = findViewById(R.id.ll_platform_coupon);
        platformCouponDesc = findViewById(R.id.tv_platform_coupon_des);
        addOnItemButton = findViewById(R.id.tv_to_add_on_item);
        addOnItemButton.setOnClickListener(addOnItemClick);
        // BottomBarViewHolder receives this activity, which implements CartActionListener.
        bottomBar = new BottomBarViewHolder(bottomContainer, this);

        // The badge count drives the toolbar title through showTotalCount, independent of
        // cartDataObserver.
        CartBadgeCount.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer value) {
                showTotalCount(value);
            }
        });
        hideNotice();
        // initList registers an adapter provider that reads cartViewModel.getCart(), so
        // cartViewModel must already have been assigned by bindData when this runs.
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending flash so splashRunnable cannot run against a destroyed page.
        recyclerView.removeCallbacks(splashRunnable);
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * Obtains both view models and subscribes every observer with this activity as lifecycle
     * owner.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        cartViewModel = viewModelProvider.get(ShopCartViewModel.class);
        couponViewModel = viewModelProvider.get(CouponSendViewModel.class);

        cartViewModel.getCartState().observeNonNull(this, cartDataObserver);
        // countResult carries the batch receive started in balanceClick. Its observer continues
        // checkout.
        couponViewModel.countResult.observe(this, collectResultObserver);
        couponViewModel.sendResult.observe(this, couponObserver);

        cartViewModel.getClearResult().observeNonNull(this, clearResultObserver);
        cartViewModel.getRemoveSellerResult().observeNonNull(this, deleteResultObserver);
        cartViewModel.getBatchDeleteResult().observeNonNull(this, deleteWorksObserver);
        cartViewModel.getRemoveItemResult().observeNonNull(this, deleteBatchObserver);

        cartViewModel.getDeleteSelectedResult().observeNonNull(this, collectWorksObserver);
        cartViewModel.getRemoveWorkResult().observeNonNull(this, collectBatchObserver);
        cartViewModel.getQuantityResult().observeNonNull(this, removeInvalidObserver);

        cartViewModel.getSellerSelectResult().observeNonNull(this, priceChangeObserver);

        cartViewModel.getItemSelectResult().observeNonNull(this, sortObserver);

        cartViewModel.getSelectAllResult().observeNonNull(this, invalidItemObserver);

        cartViewModel.getNotifyResult().observeNonNull(this, settleErrorObserver);

        // balanceData carries the settlement balance requested by settleBalance.
        cartViewModel.getBalanceData().observeNonNull(this, balanceObserver);
        cartViewModel.cartEmptyEvent.observe(this, refreshObserver);
        cartViewModel.balanceResult.observe(this, addOnCouponObserver);

        couponViewModel.sendResult.observe(this, couponObserver);
    }

    /**
     * Sends one request event listing the ids of every works in the cart, grouped by sale type
     * into comma-separated strings. It returns early when no cart or seller list exists yet.
     */
    private void reportItemIds() {
        CartModel cartModel = cartData;
        if (cartModel == null) {
            return;
        }

        List<ShopCartSeller> sellerList = cartModel.getSellers();
        if (sellerList == null) {
            return;
        }
        StringBuilder builderNormal = new StringBuilder();
        StringBuilder builderDahuo = new StringBuilder();
        StringBuilder builderBargain = new StringBuilder();
        for (int i = 0; i < sellerList.size(); i++) {

            ShopCartSeller seller = sellerList.get(i);
            List<ShopCartWorksModel> works = seller.getWorks();
            if (works == null) {
                continue;
            }

            for (int j = 0; j < works.size(); j++) {
                ShopCartWorksModel model = works.get(j);
                int type = model.getSaleType();
                // Sale types other than NORMAL, DAHUO and BARGAIN are skipped. Sellers with null
                // works are skipped above.
                if (SaleType.NORMAL.get() == type) {
                    builderNormal.append(model.getItemId()).append(",");
                } else if (SaleType.DAHUO.get() == type) {
                    builderDahuo.append(model.getItemId()).append(",");
                } else if (SaleType.BARGAIN.get() == type) {
                    builderBargain.append(model.getItemId()).append(",");
                }
            }
        }

        CharSequence normalIds = null;
        // Drops the trailing comma. For example, ids 11 and 12 build "11,12," and subSequence(0,
        // 5) yields "11,12". Empty builders leave the value null so the property is omitted.
        if (builderNormal.length() > 0) {
            try {
                normalIds = builderNormal.subSequence(0, builderNormal.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CharSequence itemIds = null;
        if (builderDahuo.length() > 0) {
            try {
                itemIds = builderDahuo.subSequence(0, builderDahuo.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CharSequence bargainIds = null;
        if (builderBargain.length() > 0) {
            try {
                bargainIds = builderBargain.subSequence(0, builderBargain.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventTracker tracker = EventTracker.create().setPageName("request");
        if (normalIds != null) {
            tracker = tracker.addProperty("itemId", normalIds);
        }
        if (itemIds != null) {
            tracker = tracker.addProperty("itemDahuoId", itemIds);
        }
        if (bargainIds != null) {
            tracker = tracker.addProperty("itemKanjiaId", bargainIds);
        }
        // The event is sent only when at least one group has ids, so a cart with only other sale
        // types sends nothing.
        if (normalIds != null || itemIds != null || bargainIds != null) {
            tracker.send();
        }
    }

    /**
     * Shows the cart promotion's text when a promotion exists, and otherwise the platform coupon's
     * text.
     */
    private void bindPlatformCoupon(CartModel cartData) {
        platformCouponLayout.setVisibility(View.GONE);
        CharSequence text = "";
        boolean hasAddon = false;
        PromotionInfo promotion = cartData.getPromotion();
        // A promotion takes precedence over the platform coupon, and only a promotion can show the
        // add-on button (when isHasAddon is true).
        if (promotion != null) {
            hasAddon = promotion.isHasAddon();
            text = promotion.getInfo();
        } else {
            PlatformCoupon coupon = cartData.getPlatformCoupon();
            if (coupon != null) {
                text = coupon.getInfo();
            }
        }
        // The strip stays hidden when neither source gives text.
        platformCouponLayout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        platformCouponDesc.setText(text);
        addOnItemButton.setVisibility(hasAddon ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the bottom bar's discount and the breakdown panel's five amounts from the cart's
     * preformatted texts.
     */
    private void bindPrices(CartModel cartData) {
        long discount = cartData.getTotalCouponAmount();
        bottomBar.setReduceAmount(discount);
        // The discount part of the bar is shown only when the total coupon amount is above zero.
        bottomBar.setDiscountVisible(discount > 0);

        SpannableStringBuilder spannable2 = new SpannableStringBuilder();
        String fee = getResources().getString(R.string.cart_text_prefix_rmb, cartData.getTotalPriceText());
        spannable2.append(fee);
        // Each formatted string gets absolute size 15 on its first character. The negative
        // variants below use range 0 to 2, covering one more leading character than the plain
        // currency format.
        SpanUtils.setAbsoluteSize(spannable2, 15, 0, 1);
        priceText.setText(spannable2);

        SpannableStringBuilder spannable3 = new SpannableStringBuilder();
        String sellerCoupon = getResources().getString(R.string.cart_text_prefix_rmb_negative, cartData.getSellerCouponText());
        spannable3.append(sellerCoupon);
        SpanUtils.setAbsoluteSize(spannable3, 15, 0, 2);
        sellerText.setText(spannable3);

        SpannableStringBuilder spannable4 = new SpannableStringBuilder();
        String platformCoupon = getResources().getString(R.string.cart_text_prefix_rmb_negative, cartData.getPlatformCouponText());
        spannable4.append(platformCoupon);
        SpanUtils.setAbsoluteSize(spannable4, 15, 0, 2);
        platformText.setText(spannable4);

        SpannableStringBuilder spannable5 = new SpannableStringBuilder();
        String totalCoupon = getResources().getString(R.string.cart_text_prefix_rmb_negative, cartData.getTotalCouponText());
        spannable5.append(totalCoupon);
        SpanUtils.setAbsoluteSize(spannable5, 15, 0, 2);
        reduceText.setText(spannable5);

        SpannableStringBuilder spannable6 = new SpannableStringBuilder();
        String payable = getResources().getString(R.string.cart_text_prefix_rmb, cartData.getPayableText());
        spannable6.append(payable);
        SpanUtils.setAbsoluteSize(spannable6, 15, 0, 1);
        totalPriceText.setText(spannable6);
    }

    /**
     * No works and not editing hides the edit button. No works while editing leaves it as it is,
     * so the user can still leave edit mode. Any works shows it.
     */
    public void setEditRightButton(CartModel cartData) {
        int worksCount = cartData.getSellerWorkCount();
        if (worksCount == 0) {
            if (!cartData.getEditing()) {
                hideRightBtn();
            }
        } else {
            showRightBtn();
        }
    }

    /**
     * The bottom bar is hidden only when there are no works and the cart is not in edit mode.
     */
    public void setEditBottomLayout(int worksCount) {
        if (worksCount == 0 && !cartData.getEditing()) {
            hideBottomLayout();
        } else {
            showBottomLayout();
        }
    }

    /**
     * Pull-to-refresh is switched off during editing so a refresh cannot run while items are being
     * selected.
     */
    public void setRefreshState(Boolean isEditing) {
        refreshLayout.setEnabled(!isEditing);
    }

    private void hideNotice() {
        noticeText.setVisibility(View.GONE);
    }

    private void initList() {
        this.initAdapter();
        this.initRecyclerView();
    }


    private void initRecyclerView() {
        // The span lookup below needs adapter, so initAdapter runs first in initList.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        // Recommendation cells share a row; every other item spans the full width.
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions beyond the data count, such as the load-more footer, span the full
                // width.
                if (position >= 0 && position < adapter.getDataCount()) {
                    Object data = adapter.getItem(position);
                    if (data instanceof CartRecommendBeanV2) {
                        return 1;
                    } else if (data instanceof ItemSummary) {
                        return 1;
                    } else {
                        return spanCount;
                    }
                }
                return spanCount;
            }
        };
        gridLayoutManager.setSpanSizeLookup(sizeLookup);
        // Created after the layout manager is configured and the adapter built, since it is handed
        // both.
        this.loadMoreHelper = LoadMoreHelper2.create(this.recyclerView, gridLayoutManager, this.adapter);
        recyclerView.addItemDecoration(new ShopCartItemDecoration(adapter));

        // The scroll listener resolves a recommendation bean to its index in the cart's
        // recommendations through getRecommendPosition.
        recyclerView.addOnScrollListener(new ShopCartScrollListener(
                adapter,
                gridLayoutManager,
                position -> getRecommendPosition(position)
        ));

        // The page number is ignored, because the view model tracks paging itself.
        this.loadMoreHelper.setOnPageLoadListener(this::loadMore);
    }


    /**
     * Index of the bean within cartData's recommendations. It requires cartData to be set.
     */
    private int getRecommendPosition(CartRecommendBeanV2 bean) {
        return cartData.indexOfRecommend(bean);
    }

    private void loadMore(int page) {
        cartViewModel.loadNextPage();
    }

    /**
     * Registers one view provider per row type. GoodsAdapter receives the callbacks for menu,
     * selection, quantity dialog, quantity steps, notify, delete and promotion clicks.
     */
    private void initAdapter() {
        this.adapter = new ListTypeAdapter<>();
        this.items = new Items();

        adapter.registerProvider(ShopCartWorksModel.class, new GoodsAdapter(
                this::showWorkOperateMenu,
                createSelectListener(),
                this::showModifyQuantityDialog,
                createQuantityListener(),
                this::onNotifyClick,
                this::showDeleteWorkDialog,
                worksClickListener
        ));
        adapter.registerProvider(EmptyItem.class, new EmptyCartAdapter());
        // Seller header rows toggle seller selection and request a balance through
        // sortClickListener.
        adapter.registerProvider(ShopCartSeller.class, new CraftsAdapter(this::selectSortGroup, sortClickListener));
        adapter.registerProvider(SortTitleModel.class, new SortTitleAdapter());
        adapter.registerProvider(CartItem.class, new InvalidGoodsAdapter2(
                (pos, item) -> {
                    showInvalidOperateMenu(pos, item);
                }
        ));
        // The invalid-items header gets the clear-all action and the view model's current cart.
        adapter.registerProvider(PlaceholderBean.class, new InvalidGoodsAdapter(this::onEditAllAction, cartViewModel.getCart()));
        adapter.registerProvider(CartRecommendBeanV2.class, new PriceInputDialog(new PriceInputDialog.RecommendListener() {
            @Override
            public void onRecommendItem(int position, CartRecommendBeanV2 data) {
                onRecommendClick(data);
            }
        }));

    }

    /**
     * Rows without notify data ignore the tap, so no loading dialog is left open.
     */
    private void onNotifyClick(int position, ShopCartWorksModel data) {
        if (data.getNotify() == null) {
            return;
        }

        showLoading();
        cartViewModel.toggleNotify(position, data);
    }

    private void selectSortGroup(int position, ShopCartSeller data) {
        showLoading();
        cartViewModel.toggleSellerSelection(position, data);
    }

    /**
     * Gathers the item id of every works under the seller and requests a balance for that seller's
     * user id.
     */
    private final ShopModelListener sortClickListener = new ShopModelListener() {
        @Override
        public void onModelChanged(ShopCartSeller model) {
            List<ShopCartWorksModel> list = model.getWorks();
            List<Long> ids = new ArrayList<>();
            for (ShopCartWorksModel m : list) {
                ids.add(m.getItemId());
            }

            cartViewModel.requestBalance(model.getUserId2(), ids);
        }
    };

    /**
     * Ignores repeated taps while a clear is already running, so only one request and one loading
     * dialog are active.
     */
    private void onEditAllAction(View view) {
        if (cartViewModel.isClearInProgress()) {
            return;
        }
        showLoading();
        cartViewModel.clearInvalidItems();
    }

    /**
     * Routes by the bean's type and address, then tracks the click with the bean's index in the
     * cart's recommendations.
     */
    private void onRecommendClick(CartRecommendBeanV2 bean) {
        Router.getInstance().createRoute(bean.getType(), bean.getAddress()).from(this);
        trackRecommendClick(bean);
    }

    private void trackRecommendClick(CartRecommendBeanV2 bean) {
        int index = cartData.indexOfRecommend(bean);
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("pos", index)
                .addProperty("type", bean.getType())
                .addProperty("addr", bean.getAddress())
                .send();
    }

    /**
     * Plus and minus steps from a row go straight to changeQuantity with loading shown. The result
     * comes back via getQuantityResult and the cart state.
     */
    private QuantityModifyListener createQuantityListener() {
        return (position, action, currentQuantity, model) -> {
            onModifyQuantity(position, action, currentQuantity, model);
        };
    }

    private void onModifyQuantity(int position, int action, int currentQuantity, ShopCartWorksModel model) {
        showLoading();
        cartViewModel.changeQuantity(action, currentQuantity, position, model);
    }

    private SelectChangedListener<ShopCartWorksModel> createSelectListener() {
        return (position, object) -> {
            onSelectWork(position, object);
        };
    }

    /**
     * Toggles one works' selection remotely. The new selection is rendered by cartDataObserver.
     */
    private void onSelectWork(int pos, ShopCartWorksModel model) {
        showLoading();
        cartViewModel.toggleWorkSelection(pos, model);
    }

    /**
     * Replaces the list wholesale. cartDataObserver calls notifyDataSetChanged afterwards.
     */
    public void renderView(List<Object> objects) {
        items.clear();
        items.addAll(objects);
        adapter.setItems(items);
    }

    public void changeEditMode(boolean isEdit) {
        bottomBar.setEditMode(isEdit);
    }

    public void selectAll(boolean isSelect) {
        bottomBar.setChooseSelected(isSelect);
    }

    /**
     * Shows the price-drop banner with the count highlighted, or hides it when the count is zero
     * or negative.
     */
    public void showTips(int quantity) {
        if (quantity <= 0) {
            undoDeleteView.setVisibility(View.GONE);
            return;
        }
        String des = "购物车中有" + quantity + " 件商品已降价，快去看看吧";
        String key = String.valueOf(quantity);
        int keyLength = key.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(des);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.secondaryColor1));
        // The count starts after the five-character prefix of des. For example, quantity 12 gives
        // key "12", and the colour span covers characters 5 to 7, exactly the digits.
        builder.setSpan(span, 5, 5 + keyLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        undoDeleteView.setVisibility(View.VISIBLE);
        deleteTipsText.setText(builder);
    }

    public void hideTopTips() {
        undoDeleteView.setVisibility(View.GONE);
    }


    /**
     * Confirms deleting num selected works. The positive button deletes through
     * deleteSelectedWorks.
     */
    public void showDeleteDialog(int num) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle(getString(R.string.cart_dialog_title_confirm_delete))
                .setMessage(getString(R.string.cart_dialog_message_confirm_delete_multi, num))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selection is checked again at confirm time, so an emptied selection
                        // does nothing.
                        if (!cartViewModel.hasSelectedItems()) {
                            return;
                        }
                        showLoading();
                        cartViewModel.deleteSelectedWorks();
                    }
                })
                .create();
        dialog.show();
    }

    public void showTotalCount(int quantity) {
        String title = getString(R.string.cart_title_shop, quantity);
        setToolbarTitle(title);
    }

    public void showSelectCount(int quantity) {
        // The settle button text combines the selected count with the cart's checkout text.
        bottomBar.setSettleButtonText(quantity, cartViewModel.getCart().getCheckoutText());
    }

    /**
     * The click listener is cleared too, so a hidden button holds no handler. showRightBtn
     * attaches it again.
     */
    public void hideRightBtn() {
        editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(null);
    }

    public void hideBottomLayout() {
        bottomContainer.setVisibility(View.GONE);
    }

    /**
     * In edit mode the button shows the done text with no icon, and otherwise only the edit icon.
     * rightButtonClick is attached each time it is shown.
     */
    public void showRightBtn() {
        boolean isEdit = cartViewModel.getCart().getEditing();
        editButton.setVisibility(View.VISIBLE);
        if (isEdit) {
            editButton.setText(R.string.cart_btn_done);
            editButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            editButton.setText("");
            editButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_icon_edit, 0);
        }
        editButton.setOnClickListener(rightButtonClick);
    }

    public void showBottomLayout() {
        bottomContainer.setVisibility(View.VISIBLE);
        // The bottom bar's edit controls are dimmed when nothing is selected.
        bottomBar.setEditAlpha(!cartData.isNothingSelected());
    }


    /**
     * Both modes call toggleSelectAll. In edit mode, if everything ends up selected, the cart is
     * also reloaded with loading shown.
     */
    private final View.OnClickListener rightButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isEdit = cartViewModel.getCart().getEditing();
            if (!isEdit) {
                cartViewModel.toggleSelectAll();
            } else {
                cartViewModel.toggleSelectAll();
                if (cartViewModel.isAllSelected()) {
                    loadCart(true, false, true);
                }
            }
        }
    };

    /**
     * Opens the address editor with classify set to 2 for a result. onCancel does nothing.
     */
    public void createReceivingAddress() {
        Router2.from(this)
                .putInt("classify", 2)
                .goForResult("dj://app/user/address/edit", addressRequestCode, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // Only a RESULT_OK with the matching code is used. A null "result" extra
                        // is ignored.
                        if (requestCode == addressRequestCode && resultCode == Activity.RESULT_OK) {
                            Address address = (Address) data.getSerializableExtra("result");
                            if (address != null) {
                                onAddressSelected(address);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Passes the balance bean and the view model's postal model to the balance page. Its result is
     * handled in onActivityResult under balanceRequestCode.
     */
    public void toNextPage(CartOrderBalanceBean cartOrderBalanceBean) {
        Intent intent = new Intent(this, CartBalancePageActivity.class);
        intent.putExtra("CART_BALANCE", cartOrderBalanceBean);
        intent.putExtra("CART_POSTAL", cartViewModel.buildPostalModel());
        startActivityForResult(intent, balanceRequestCode);
    }

    public void toastSelectNon() {
        ToastUtils.showToast(getApplicationContext(), getString(R.string.cart_toast_select_non_works));
    }

    public void toastCollectSuccess() {
        ToastUtils.showToast(getApplicationContext(), getString(R.string.cart_toast_collect_success));
    }

    public void toastClearSuccess() {
        ToastUtils.showToast(getApplicationContext(), getString(R.string.cart_toast_clear_success));
    }

    public void toastDeleteSuccess() {
        ToastUtils.showToast(getApplicationContext(), "作品已删除");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == balanceRequestCode) {
                cartViewModel.setReady(true);
            } else if (requestCode == settleRequestCode) {
                settleBalance();
            }
        }
    }


    /**
     * Copies the picked address into a CartAddress. uaid becomes a string and the address text
     * becomes location. changeAddress then sends it to the view model.
     */
    private void onAddressSelected(Address address) {
        CartAddress cartAddress = new CartAddress();
        cartAddress.uaid = String.valueOf(address.uaid);
        cartAddress.uid = address.uid;
        cartAddress.username = address.username;
        cartAddress.code = address.code;
        cartAddress.location = address.address;
        cartAddress.mobile = address.mobile;
        cartAddress.status = address.status;
        cartAddress.area = address.area;
        cartViewModel.changeAddress(cartAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId(pageName);
        EventTracker.create().trackView().send();
        // On the first resume cartData can still be null, and reportItemIds then returns without
        // sending.
        reportItemIds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start loads with refresh, and later starts (such as returning from another
        // page) load without it. No loading dialog is shown.
        loadCart(false, firstLoad, false);
        firstLoad = false;
    }

    /**
     * Confirms deleting a single works and then calls removeWork with its position.
     */
    private void showDeleteWorkDialog(int pos, ShopCartWorksModel model) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle(getString(R.string.cart_dialog_title_confirm_delete))
                .setMessage(getString(R.string.cart_dialog_message_confirm_delete))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        cartViewModel.removeWork(pos, model);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Confirms deleting an invalid item, which goes through deleteSeller with its position.
     */
    private void showDeleteInvalidDialog(int pos, CartItem item) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle(getString(R.string.cart_dialog_title_confirm_delete))
                .setMessage(getString(R.string.cart_dialog_message_confirm_delete))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        cartViewModel.deleteSeller(pos, item);
                    }
                })
                .create();
        dialog.show();
    }

    private void showWorkOperateMenu(int pos, ShopCartWorksModel data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.cart_operate, (dialog, which) -> onWorkOperateSelected(pos, data, dialog, which));
        builder.show();
    }

    private void onWorkOperateSelected(int pos, ShopCartWorksModel data, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Menu index 0 discards the works directly with loading shown, and index 1 asks for delete
        // confirmation first. Other indexes only dismiss.
        if (which == 0) {
            showLoading();
            cartViewModel.discardWork(pos, data);
        } else if (which == 1) {
            showDeleteWorkDialog(pos, data);
        }
    }

    private void showInvalidOperateMenu(int pos, CartItem data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.cart_invalid_operate, (dialog, which) -> onInvalidOperateSelected(pos, data, dialog, which));
        builder.show();
    }

    private void onInvalidOperateSelected(int pos, CartItem data, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the first entry of the invalid-item menu has an action, which is delete
        // confirmation.
        if (which == 0) {
            showDeleteInvalidDialog(pos, data);
        }
    }

    /**
     * Opens the quantity editor bounded by the works' min and max quantity, starting from its
     * current quantity.
     */
    private void showModifyQuantityDialog(int position, ShopCartWorksModel data) {
        int quantity = data.getQuantity();
        int maxQuantity = data.getMaxQuantity();
        int minQuantity = data.getMinQuantity();
        ModifyQuantityDialogFragment dialog = ModifyQuantityDialogFragment.newInstance(quantity, maxQuantity, minQuantity, position);
        dialog.show(getSupportFragmentManager(), "quantity");
        dialog.setListener((worksPosition, action, currentQuantity, quantityModel) -> {
            onQuantityModified(data, worksPosition, action, currentQuantity, quantityModel);
        });
    }

    /**
     * changeQuantity receives the original row item captured when the dialog opened, not the model
     * passed back by the dialog.
     */
    private void onQuantityModified(ShopCartWorksModel source, int pos, int action, int quantity, ShopCartWorksModel model) {
        showLoading();
        cartViewModel.changeQuantity(action, quantity, pos, source);
    }

    /**
     * Bottom-bar select-all. It toggles every item remotely through toggleAllRemote with loading
     * shown.
     */
    @Override
    public void selectAll() {
        showLoading();
        cartViewModel.toggleAllRemote();
    }

    @Override
    public void collectClick() {
        // Without a selection the tap does nothing and shows no toast, unlike deleteClick.
        if (!cartViewModel.hasSelectedItems()) {
            return;
        }
        showLoading();
        cartViewModel.discardSelectedWorks();
    }

    @Override
    public void deleteClick() {
        int selectedCount = cartViewModel.getSelectedCount();

        // An empty selection toasts a hint. Otherwise the selected count is shown in the
        // confirmation dialog.
        if (selectedCount == 0) {
            toastSelectNon();
        } else {
            showDeleteDialog(selectedCount);
        }
    }

    /**
     * Checkout entry point. When checkout is enabled it first receives the cart's extra coupons in
     * one batch, and collectResultObserver then calls settleBalance. Otherwise it tracks the click
     * and settles directly.
     */
    @Override
    public void balanceClick() {
        if (cartViewModel.getSelectedCount() == 0) {
            toastSelectNon();
            return;
        }
        CartModel cartModel = cartViewModel.getCart();
        if (cartModel.isCheckoutEnabled()) {
            List<CouponReceiveInfo> infoList = new ArrayList<>();
            List<CouponInfo2> couponList = cartModel.getExtras();
            // A null extras list yields an empty infoList, which is still sent to
            // receiveCouponBatch.
            for (int i = 0; couponList != null && i < couponList.size(); i++) {
                CouponInfo2 couponInfo = couponList.get(i);
                CouponReceiveInfo receiveInfo = new CouponReceiveInfo();
                receiveInfo.setCouponId(couponInfo.getCouponId());
                receiveInfo.setCouponRuleId(String.valueOf(couponInfo.getCouponRuleId()));
                // Each extra coupon is requested once.
                receiveInfo.setReceiveNum(1L);
                infoList.add(receiveInfo);
            }

            showLoading();
            couponViewModel.receiveCouponBatch(infoList);
        } else {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "settle_item")
                    .addProperty("uid", UserSession.INSTANCE.getUserInfo().getUid())
                    .send();

            settleBalance();
        }
    }

    /**
     * Tracks the click and opens the discount breakdown overlay filled by bindPrices.
     */
    @Override
    public void onDiscountDetails() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "discount_detail")
                .send();

        discountDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Without a delivery address, settlement stops at the address editor, and picking one only
     * updates the cart's address. Otherwise the balance is loaded with loading shown, and
     * balanceObserver handles the result.
     */
    public void settleBalance() {
        if (cartViewModel.isAddressMissing()) {
            createReceivingAddress();
            return;
        }
        showLoading();
        cartViewModel.loadBalance();
    }

    private void showLoading() {
        // Every action path opens the shared LoadingDialog through this helper. The observers
        // close it through hideLoading.
        LoadingDialog.show3(this);
    }

    private void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    protected void onBackPressedCompat() {
        // Closes any open loading dialog before leaving the page.
        hideLoading();
        super.onBackPressedCompat();
    }
}
