/*
 * Shopping-cart screen: it shows the user's cart as a sectioned grid list, sends every tap to
 * ShopCartViewModel, and renders what the view model publishes back. Cart data LiveData feeds
 * cartSummaryObserver, which redraws the list, the price summary, the bottom bar, the title count
 * and the price-drop banner together. Results of actions such as delete, collect, clear, refresh
 * and settle arrive on their own LiveData, and their observers mostly just close the loading
 * dialog and toast. Requests usually open the loading dialog first, and a result or a cart
 * emission with hideLoading set closes it. Settlement may pass through the address editor and
 * always ends in a balance page started for result, whose return marks the cart for reload on the
 * next resume.
 */
package cc.zenbefen.dongjia.shopcart.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActionHandler;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.view.activity.EditAddressActivity;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.goods.datamodel.CouponCollectResult;
import cc.zenbefen.dongjia.goods.viewmodel.coupon.CouponViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.log.trace.page.source.PageTracker;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.callback.CollectCallback;
import cc.zenbefen.dongjia.shopcart.callback.ItemOpenCallback;
import cc.zenbefen.dongjia.shopcart.callback.QuantityChangeCallback;
import cc.zenbefen.dongjia.shopcart.callback.SellerCheckCallback;
import cc.zenbefen.dongjia.shopcart.callback.ShopCartListener;
import cc.zenbefen.dongjia.shopcart.callback.WorkSelectCallback;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCoupon;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;
import cc.zenbefen.dongjia.shopcart.datamodel.CartAddress;
import cc.zenbefen.dongjia.shopcart.datamodel.CartDividerModel;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.InvalidWorkModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PlatformCouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.PlatformCouponModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerTitleModel;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;
import cc.zenbefen.dongjia.shopcart.dialog.AddOnCouponDialog;
import cc.zenbefen.dongjia.shopcart.ui.binder.CartDividerBinder;
import cc.zenbefen.dongjia.shopcart.ui.binder.SellerBinder;
import cc.zenbefen.dongjia.shopcart.ui.binder.SellerTitleBinder;
import cc.zenbefen.dongjia.shopcart.ui.binder.SortTitleBinder;
import cc.zenbefen.dongjia.shopcart.ui.binder.item.InvalidWorksBinder;
import cc.zenbefen.dongjia.shopcart.ui.binder.item.PlatformCouponBinder;
import cc.zenbefen.dongjia.shopcart.ui.binder.item.works.WorksItemBinder;
import cc.zenbefen.dongjia.shopcart.util.CartCountHelper;
import cc.zenbefen.dongjia.shopcart.util.CartItemDecoration;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.view.adapter.GoodsAdapter;
import cc.zenbefen.dongjia.shopcart.vm.cart.ShopCartViewModel;
import cc.zenbefen.dongjia.shopcart.widget.CartBottomBar;
import cc.zenbefen.dongjia.widget.LoadingDialogHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 购物车
 */

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/shopcart")
public class ShopCartActivity extends BaseActivity implements ShopCartListener {

    /**
     * Convenience entry point that starts the cart screen through ActivityRouter with no extras.
     */
    public static void launch(Context context) {
        ActivityRouter.with(context).to(ShopCartActivity.class).start();
    }

    /**
     * Collect-response error code that goodsCollectObserver handles like a success. The coupon is
     * marked as taken in the add-on dialog, and the server's message is still shown.
     */
    private static final int COUPON_ALREADY_RECEIVED_CODE = 100070311;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Banner that holds the price-drop tip. showTips and hideTopTips toggle it, and tapping it
     * scrolls to the first reduced item.
     */
    private View undoDeleteView;
    private View topTipCloseView;
    /**
     * Root of the bottom settlement bar. CartBottomBar wraps it, and it is hidden whenever the
     * cart has no works.
     */
    private View bottomContainer;
    /**
     * Text inside the price-drop banner. showTips writes the coloured count message here.
     */
    private TextView deleteTipsView;
    private TextView noticeView;
    private ImageView leftButton;
    private TextView editButton;
    private TextView titleView;

    // summary
    private View discountDetailView;
    private TextView priceView;
    private TextView sellerView;
    private TextView platformView;
    private TextView reduceView;
    private TextView totalPriceView;
    private View couponDetailCloseView;
    private View platformCouponView;
    private TextView platformCouponDesView;
    private TextView addOnItemView;
    /**
     * Replaced each time addOnCouponData emits. goodsCollectObserver updates whichever dialog
     * instance was shown last.
     */
    private AddOnCouponDialog addOnCouponDialog;

    // 底部结算栏
    private CartBottomBar editHelper;
    /**
     * Two grid columns. Seller titles take one column each, so two of them share a row. Every
     * other row takes both columns.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Request codes matched in onActivityResult, so each must stay distinct.
     */
    private static final int REQUEST_CODE_ADDRESS = 100;
    private static final int REQUEST_CODE_BALANCE = 101;
    private static final int REQUEST_CODE_SETTLE = 102;

    private ShopCartViewModel cartViewModel;
    /**
     * Coupon view model used here only to collect coupons from the add-on dialog. Its results come
     * back through goodsCollectObserver.
     */
    private CouponViewModel goodsViewModel;
    /**
     * Sectioned adapter. setupAdapter registers one binder per row model class, and renderView
     * swaps its items.
     */
    private SectionedList adapter;

    /**
     * The list last handed to the adapter. workItemCallback looks up binder positions here, so it
     * must stay in step with the adapter's items.
     */
    private Items items;
    // 是否由下拉刷新触发（不显示加载框）
    private boolean refreshPending = false;

    /**
     * 记录是否点击了降价提醒
     */
    private boolean reduceRemindClicked = false;

    /**
     * Last summary from cartSummaryObserver. It is null until the first cart data arrives, and
     * trackRequestedItems and both add-on-item click handlers read it.
     */
    private CartSummary cartSummary;
    /**
     * showLoading creates this lazily, and dismissLoading sets it back to null. Every show after a
     * dismiss therefore builds a fresh dialog.
     */
    protected Dialog loadingDialog;
    /**
     * Kept as a field so the price-drop click can scroll a given position to the top with
     * scrollToPositionWithOffset.
     */
    private GridLayoutManager layoutManager;

    /**
     * Click on the price-drop banner. It jumps the first reduced item to the top of the list,
     * plays its highlight a moment later, and closes the banner whether or not a position was
     * found.
     */
    private final View.OnClickListener reduceRemindClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);

            reduceRemindClicked = true;

            EventTracker.create()
                    .setPageName("click")
                    .addProperty("position", "reduce_remind")
                    .send();

            // The position comes from the view model. A negative value skips both the scroll and
            // the delayed highlight.
            int currentIndex = cartViewModel.getFirstReducedPosition();
            if (currentIndex >= 0) {
                layoutManager.scrollToPositionWithOffset(currentIndex, 0);
                // The 100 ms delay gives the list time to lay out after the jump.
                // findViewHolderForLayoutPosition returns null for a position that is not laid out
                // yet, and the runnable then does nothing.
                recyclerView.postDelayed(scrollToReduceRunnable, 100);
            }
            hideTopTips();
        }
    };

    /**
     * Looks the position up again instead of reusing the clicked one, so a cart reload inside the
     * delay still targets the current first reduced item. Only a GoodsAdapter holder can play the
     * highlight.
     */
    private final Runnable scrollToReduceRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int currentIndex = cartViewModel.getFirstReducedPosition();
                if (currentIndex >= 0) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(currentIndex);
                    if (holder instanceof GoodsAdapter.GoodsViewHolder) {
                        ((GoodsAdapter.GoodsViewHolder) holder).playSplash();
                    }
                }
            } catch (Exception e) {
                // Any failure here only loses the highlight effect. The exception is printed and
                // swallowed so the screen keeps running.
                e.printStackTrace();
            }
        }
    };

    private final View.OnClickListener topTipCloseListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            hideTopTips();
        }
    };

    /**
     * Opens the add-on-items page for the cart-level platform coupon. It passes the coupon's id,
     * type and source together with the cart's add-on amount, and does nothing when the summary
     * carries no coupon info.
     */
    private final View.OnClickListener addOnItemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            EventTracker.create()
                    .setPageName("click")
                    .addProperty("position", "platform_add_on_item")
                    .send();

            // Reads the stored summary, so this needs a cart emission to have happened first.
            PlatformCouponInfo info = cartSummary.getPlatformCouponInfo();
            if (info != null) {
                Router.getInstance().toAddOnItems(info.getCouponId(), cartSummary.getAddOnAmount(), info.getCouponType(), info.getSource()).start(ShopCartActivity.this);
            }
        }
    };

    /**
     * 领取优惠券结果监听
     */
    private final Observer<CouponViewModel.CollectResult> goodsCollectObserver = new Observer<CouponViewModel.CollectResult>() {
        @Override
        public void onChanged(CouponViewModel.CollectResult response) {
            final Result2<CouponCollectResult> apiResponse = response.getResponse();
            // On success, the coupon is marked selected in the dialog only when canReceiveAgain is
            // false; otherwise it stays collectable. Either way a success toast appears.
            if (apiResponse.success) {
                if (!apiResponse.data.canReceiveAgain) {
                    addOnCouponDialog.markCouponSelected(response.getCouponId());
                }
                ToastUtils.show(getBaseContext(), "领取成功");
            } else {
                // Failures only toast the server message. The already-received code is the
                // exception: it also marks the coupon selected, so the dialog stops offering it.
                if (apiResponse.error.code == COUPON_ALREADY_RECEIVED_CODE) {
                    addOnCouponDialog.markCouponSelected(response.getCouponId());
                    ToastUtils.show(getBaseContext(), apiResponse.error.message);
                } else {
                    ToastUtils.show(getBaseContext(), apiResponse.error.message);
                }
            }
        }
    };


    /**
     * 凑单优惠券弹窗
     */
    private final Observer<Result2<AddOnCoupon>> addOnCouponObserver = new Observer<Result2<AddOnCoupon>>() {
        @Override
        public void onChanged(Result2<AddOnCoupon> apiResponse) {
            // A null payload still opens the dialog, with an empty list. Otherwise the coupons are
            // copied into a new list before being handed over.
            final List<AddOnCouponModel> couponModels = apiResponse.data == null ? new ArrayList<>() : new ArrayList<>(apiResponse.data.getCoupons());
            // Every emission shows a new dialog and stores it in the field, then wires in the
            // collect callback and the dismiss listener.
            addOnCouponDialog = AddOnCouponDialog.show(getSupportFragmentManager(), couponModels);
            addOnCouponDialog.setCallback(addOnCouponCallback);
            addOnCouponDialog.setDismissListener(addOnCouponDismissListener);
        }
    };

    private final DialogInterface.OnDismissListener addOnCouponDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Closing the coupon dialog reloads the cart with waiting set. Through loadData, the
            // loading dialog shows unless a pull refresh is pending.
            loadData(true);
        }
    };

    private final CollectCallback addOnCouponCallback = new CollectCallback() {
        @Override
        public void onCollect(AddOnCouponModel model) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "click_collect")
                    .send();
            // Passes both the coupon id and its rule id. The outcome arrives on
            // goodsViewModel.collectResult and is handled by goodsCollectObserver.
            goodsViewModel.collectCoupon(model.getCouponId(), model.getCouponRuleId());
        }
    };


    private final Observer<EmptyResult> reportObserver = new Observer<EmptyResult>() {
        @Override
        public void onChanged(EmptyResult reportResponse) {
            // Reloads directly through the view model with waiting set. Unlike loadData, this
            // shows no loading dialog and leaves refreshPending unchanged.
            cartViewModel.loadCart("shopping_cart", true);
        }
    };

    /**
     * 清空购物车作品 回调
     */
    private final LiveDataObserver<Result2> clearResultListener = new LiveDataObserver<Result2>() {
        @Override
        public void onResult(@NonNull Result2 response) {
            // Always closes the loading dialog. A success shows the clear toast from resources,
            // and a failure shows the server message.
            dismissLoading();
            if (response.success) {
                toastClearSuccess();
            } else {
                ToastUtils.show(getApplicationContext(), response.error.message);
            }
        }
    };

    /**
     * 移除购物车作品 回调
     */
    private final LiveDataObserver<Result2> deleteResultListener = new LiveDataObserver<Result2>() {
        @Override
        public void onResult(@NonNull Result2 response) {
            // Same shape as the clear result: dismiss unconditionally, then toast success or the
            // server error.
            dismissLoading();
            if (response.success) {
                toastDeleteSuccess();
            } else {
                ToastUtils.show(getApplicationContext(), response.error.message);
            }
        }
    };


    /**
     * Reports bulk delete. The view model decides through hideLoading whether this result closes
     * the dialog.
     */
    private LiveDataObserver<ShopCartViewModel.DeleteResult> deleteAllResultListener = new LiveDataObserver<ShopCartViewModel.DeleteResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.DeleteResult apiResponse) {
            // When hideLoading is false, the dialog stays up until some later result or cart
            // emission dismisses it.
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (apiResponse.response.success) {
                toastDeleteSuccess();
            } else {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };

    /**
     * 移除购物车选中作品 回调
     */
    private final LiveDataObserver<ShopCartViewModel.ActionResult> deleteCheckedResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            // Checked-item delete follows the same hideLoading rule. A success shows the shared
            // delete toast.
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (apiResponse.response.success) {
                toastDeleteSuccess();
            } else {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };


    /**
     * 购物车选中作品收藏成功回调
     */
    private final LiveDataObserver<ShopCartViewModel.ActionResult> collectResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            // Collect of checked works. A success shows the collect toast, and a failure shows the
            // server message.
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (apiResponse.response.success) {
                toastCollectSuccess();
            } else {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };

    /**
     * 购物车所有作品收藏成功回调
     */
    private final LiveDataObserver<ShopCartViewModel.ActionResult> collectAllResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            // Collect of every work. It uses the same handling as collecting the checked works.
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (apiResponse.response.success) {
                toastCollectSuccess();
            } else {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };

    private final LiveDataObserver<ShopCartViewModel.ActionResult> deleteInvalidResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            // Deleting an invalid work reports only failures; a success passes without a toast.
            if (!apiResponse.response.success) {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };
    /**
     * Silent delete. As its name suggests, a success shows nothing, and only a failure message is
     * toasted.
     */
    private final LiveDataObserver<ShopCartViewModel.ActionResult> deleteSilentResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (!apiResponse.response.success) {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };
    /**
     * Clearing invalid works likewise reports only failures.
     */
    private final LiveDataObserver<ShopCartViewModel.ActionResult> clearInvalidResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (!apiResponse.response.success) {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };
    /**
     * Collecting invalid works likewise reports only failures, after the optional dismiss.
     */
    private final LiveDataObserver<ShopCartViewModel.ActionResult> collectInvalidResultListener = new LiveDataObserver<ShopCartViewModel.ActionResult>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.ActionResult apiResponse) {
            if (apiResponse.hideLoading) {
                dismissLoading();
            }
            if (!apiResponse.response.success) {
                ToastUtils.show(getApplicationContext(), apiResponse.response.error.message);
            }
        }
    };

    /**
     * Refresh result. It always closes the loading dialog and reports only failures.
     */
    private final LiveDataObserver<Result2> refreshResultListener = new LiveDataObserver<Result2>() {
        @Override
        public void onResult(@NonNull Result2 apiResponse) {
            dismissLoading();
            if (!apiResponse.success) {
                ToastUtils.show(getApplicationContext(), apiResponse.error.message);
            }
        }
    };
    private final LiveDataObserver<ShopCartViewModel.CartData> cartSummaryObserver = new LiveDataObserver<ShopCartViewModel.CartData>() {
        @Override
        public void onResult(@NonNull ShopCartViewModel.CartData cartSummaryWithItems) {

            // Stored first, because trackRequestedItems and the add-on click handlers read the
            // field rather than the argument.
            cartSummary = cartSummaryWithItems.summary;
            // Publishes the total count to CartCountHelper. The observer registered in initViews
            // then rewrites the title.
            CartCountHelper.setCount(cartSummary.getTotalCount());

            long workCount = cartSummary.getAddOnAmount();
            // A negative add-on amount blanks the bar's text. Zero and above are formatted, so 0
            // still shows a value.
            editHelper.setAddOnText(workCount >= 0 ? PriceFormatter.format(workCount) : "");

            updatePrices(cartSummary);
            showSelectCount(cartSummary.getCheckedCount());
            selectAll(cartSummary.isAllChecked());
            // The right button, bottom bar, edit mode and pull refresh all follow this summary. An
            // empty cart hides the bottom bar, and edit mode disables pull refresh.
            setEditRightButton(cartSummary);
            setEditBottomLayout(cartSummary.getWorksCount() == 0);
            changeEditMode(cartSummary.isEditMode());
            setRefreshState(cartSummary.isEditMode());

            // Replaces the whole list with the emitted items. The coupon panel and the banner are
            // updated after it.
            renderView(cartSummaryWithItems.items);

            updatePlatformCoupon(cartSummary);

            // The banner's count comes from the view model, not from the summary.
            showTips(cartViewModel.getReducedCount());

            // Ends a running pull-to-refresh. The loading dialog closes only when the view model
            // set hideLoading on this emission.
            refreshLayout.finishRefresh();
            if (cartSummaryWithItems.hideLoading) {
                dismissLoading();
            }

            // Tracking runs on every cart emission as well as on every resume.
            trackRequestedItems();
        }
    };

    private final LiveDataObserver<Result2<CartOrderBalanceBean>> balanceObserver = new LiveDataObserver<Result2<CartOrderBalanceBean>>() {
        @Override
        public void onResult(@NonNull Result2<CartOrderBalanceBean> apiResponse) {
            dismissLoading();

            // On success, the balance page opens with the returned data. On failure, the server
            // message is toasted and the cart is reloaded with the loading dialog.
            if (apiResponse.success) {
                toNextPage(apiResponse.data);
            } else {
                ToastUtils.show(getApplicationContext(), apiResponse.error.message);
                loadData(false);
            }
        }
    };

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Marks the load as pull-triggered so that loadData skips the loading dialog. loadData
            // clears the flag again on the same call.
            refreshPending = true;
            loadData(false);
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private final ItemOpenCallback workItemCallback = new ItemOpenCallback() {
        @Override
        public void onOpen(int position) {
            // position indexes the activity's items list, and only work rows respond. The seller's
            // coupon info is combined with the cart-level add-on amount from cartSummary.
            Object workItem = items.get(position);
            if (workItem instanceof ShopCartWorksModel) {
                SellerModel parent = SellerModel.of(((ShopCartWorksModel) workItem).getParent());
                // Without a seller model or its coupon info, there is no add-on page to open, so
                // the tap is ignored.
                if (parent == null) {
                    return;
                }
                PlatformCouponInfo info = parent.getCouponInfo();
                if (info == null) {
                    return;
                }
                Router.getInstance().toAddOnItems(info.getCouponId(), cartSummary.getAddOnAmount(), info.getCouponType(), info.getSource()).start(ShopCartActivity.this);
            }
        }
    };
    private final SellerCheckCallback sellerCheckCallback = new SellerCheckCallback() {
        @Override
        public void onCheck(SellerModel sellerModel) {

            // Gathers the item id of every work under the seller, in list order. The view model
            // then applies the seller-level check. No loading dialog is shown for this.
            List<ShopCartWorksModel> items = sellerModel.getWorks();
            List<Long> ids = new ArrayList<>();
            for (ShopCartWorksModel item : items) {
                ids.add(item.getItemId());
            }

            cartViewModel.handleSellerWorks(sellerModel.getSellerId(), ids);
        }
    };

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_shop_cart);

        recyclerView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.recyclerView);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);

        undoDeleteView = findViewById(R.id.view_undo_delete);

        topTipCloseView = findViewById(R.id.iv_top_tip_close);
        topTipCloseView.setOnClickListener(topTipCloseListener);

        // Tapping anywhere on the banner triggers the scroll-to-reduced action. Only its close
        // icon simply hides it.
        undoDeleteView.setOnClickListener(reduceRemindClickListener);
        priceView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.tv_price);
        sellerView = findViewById(R.id.tv_seller);
        platformView = findViewById(R.id.tv_platform);
        reduceView = findViewById(R.id.tv_reduce);
        totalPriceView = findViewById(R.id.tv_total_price);
        discountDetailView = findViewById(R.id.cl_discount_detail);
        couponDetailCloseView = findViewById(R.id.iv_coupon_detail_finish);

        discountDetailView.setOnClickListener(this::hideDiscountDetail);
        couponDetailCloseView.setOnClickListener(this::hideCouponDetail);

        bottomContainer = findViewById(R.id.bottom_container);
        deleteTipsView = findViewById(R.id.tv_delete_tips);
        noticeView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.text_notice);
        leftButton = findViewById(cc.zenbefen.dongjia.shopcart.R.id.btn_left);
        editButton = findViewById(cc.zenbefen.dongjia.shopcart.R.id.iv_edit);
        titleView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.title);
        platformCouponView = findViewById(R.id.ll_platform_coupon);
        platformCouponDesView = findViewById(R.id.tv_platform_coupon_des);
        addOnItemView = findViewById(R.id.tv_to_add_on_item);

        addOnItemView.setOnClickListener(addOnItemClickListener);

        // Built after bottomContainer is found, because the bar wraps that view.
        editHelper = new CartBottomBar(bottomContainer, ShopCartActivity.this);

        leftButton.setOnClickListener(this::onBackClick);

        // Creates both view models and registers every observer before initList. setupAdapter then
        // reads cartViewModel, and loadData calls it.
        bindData(new ViewModelProvider(this));

        // The title count is driven by CartCountHelper, which cartSummaryObserver feeds, instead
        // of being set there directly.
        CartCountHelper.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onResult(@NonNull Integer total) {
                showTotalCount(total);
            }
        });

        hideNotice();
        initList();

        // This showLoading and the one inside loadData reuse the same dialog, since the field is
        // cleared only on dismiss.
        showLoading();
        loadData(false);
    }

    /**
     * Hides the breakdown overlay when the overlay itself is tapped.
     */
    private void hideDiscountDetail(View v) {
        discountDetailView.setVisibility(View.GONE);
    }

    /**
     * The close icon hides the same breakdown overlay that tapping the overlay hides.
     */
    private void hideCouponDetail(View v) {
        discountDetailView.setVisibility(View.GONE);
    }


    /**
     * The title bar's back button closes the screen directly.
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending highlight so it cannot run after the activity is destroyed.
        recyclerView.removeCallbacks(scrollToReduceRunnable);
    }

    /**
     * waiting is passed straight to loadCart. The dialog is skipped for exactly one call after a
     * pull refresh, because the flag resets on every call: pull → no dialog, next load → dialog.
     */
    private void loadData(boolean waiting) {
        if (!refreshPending) {
            showLoading();
        }
        refreshPending = false;
        cartViewModel.loadCart("shopping_cart", waiting);
    }

    /**
     * Both view models come from a provider on this activity. Every observer is registered with
     * this activity as its lifecycle owner.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        cartViewModel = viewModelProvider.get(ShopCartViewModel.class);
        goodsViewModel = new ViewModelProvider(ShopCartActivity.this).get(CouponViewModel.class);

        cartViewModel.getCartData().observe(this, cartSummaryObserver);
        cartViewModel.getClearResult().observe(this, clearResultListener);
        cartViewModel.getDeleteResult().observe(this, deleteResultListener);
        cartViewModel.getDeleteAllResult().observe(this, deleteAllResultListener);
        cartViewModel.getDeleteCheckedResult().observe(this, deleteCheckedResultListener);
        cartViewModel.getCollectResult().observe(this, collectResultListener);
        cartViewModel.getCollectAllResult().observe(this, collectAllResultListener);
        cartViewModel.getDeleteInvalidResult().observe(this, deleteInvalidResultListener);
        cartViewModel.getDeleteSilentResult().observe(this, deleteSilentResultListener);
        cartViewModel.getClearInvalidResult().observe(this, clearInvalidResultListener);
        cartViewModel.getCollectInvalidResult().observe(this, collectInvalidResultListener);
        cartViewModel.getRefreshResult().observe(this, refreshResultListener);
        cartViewModel.getBalanceResult().observe(this, balanceObserver);
        cartViewModel.reportData.observe(this, reportObserver);
        cartViewModel.addOnCouponData.observe(this, addOnCouponObserver);
        // Collect results come from the coupon view model, not the cart one.
        goodsViewModel.collectResult.observe(this, goodsCollectObserver);
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * Builds comma-separated item id lists per sale type (NORMAL, DAHUO, BARGAIN) across all
     * sellers, then sends one request event. Works of any other sale type are left out.
     */
    private void trackRequestedItems() {
        // Returns early when no cart data has arrived yet, which can happen when onResume runs
        // before the first emission. A summary without sellers also stops here.
        if (cartSummary == null) return;

        List<SellerModel> sellerModels = cartSummary.getSellers();
        if (sellerModels == null) return;

        StringBuilder appItemsBuilder = new StringBuilder();
        StringBuilder dahuoItemBuilder = new StringBuilder();
        StringBuilder kanjiaItemBuilder = new StringBuilder();
        for (int pos = 0; pos < sellerModels.size(); pos++) {
            List<ShopCartWorksModel> worksModels = sellerModels.get(pos).getWorks();
            if (worksModels != null) {
                for (int j = 0; j < worksModels.size(); j++) {
                    ShopCartWorksModel worksModel = worksModels.get(j);
                    int saleType = worksModel.getSaleType();
                    if (SaleType.NORMAL.get() == saleType) {
                        appItemsBuilder.append(worksModel.getItemId());
                        appItemsBuilder.append(",");
                    } else if (SaleType.DAHUO.get() == saleType) {
                        dahuoItemBuilder.append(worksModel.getItemId());
                        dahuoItemBuilder.append(",");
                    } else if (SaleType.BARGAIN.get() == saleType) {
                        kanjiaItemBuilder.append(worksModel.getItemId());
                        kanjiaItemBuilder.append(",");
                    }
                }
            }
        }

        CharSequence appItems = null, dahuoItems = null, kanjiaItems = null;
        // Each builder ends with a trailing comma that subSequence drops. For example, ids 11 and
        // 12 give "11,12," and then "11,12". The length check keeps an empty builder from calling
        // subSequence with end -1.
        if (appItemsBuilder.length() > 0) {
            try {
                appItems = appItemsBuilder.subSequence(0, appItemsBuilder.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dahuoItemBuilder.length() > 0) {
            try {
                dahuoItems = dahuoItemBuilder.subSequence(0, dahuoItemBuilder.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (kanjiaItemBuilder.length() > 0) {
            try {
                kanjiaItems = kanjiaItemBuilder.subSequence(0, kanjiaItemBuilder.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A property is added only for a non-empty list, so a sent event carries one to three id
        // properties.
        EventTracker eventTracker = EventTracker.create().setPageName("request");
        if (appItems != null) {
            eventTracker = eventTracker.addProperty("itemId", appItems);
        }

        if (dahuoItems != null) {
            eventTracker = eventTracker.addProperty("itemDahuoId", dahuoItems);
        }

        if (kanjiaItems != null) {
            eventTracker = eventTracker.addProperty("itemKanjiaId", kanjiaItems);
        }

        // Nothing is sent when all three lists are empty, for example a cart holding only other
        // sale types.
        if (appItems != null || dahuoItems != null || kanjiaItems != null) {
            eventTracker.send();
        }
    }

    /**
     * Prefers the detailed PlatformCouponInfo, whose flag decides whether the add-on link shows.
     * Without it, the plain coupon's info text is used and the link is hidden.
     */
    private void updatePlatformCoupon(CartSummary cartSummary) {
        platformCouponView.setVisibility(View.GONE);
        String desc;
        boolean needSeller;

        PlatformCouponInfo info = cartSummary.getPlatformCouponInfo();
        if (info != null) {
            needSeller = info.isShowAddOn();
            desc = info.getDescription();
        } else {
            PlatformCoupon coupon = cartSummary.getPlatformCoupon();
            desc = coupon != null ? coupon.getInfo() : "";
            needSeller = false;
        }

        // An empty or null description hides the whole coupon panel, and the text is still written
        // to the description view.
        platformCouponView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        platformCouponDesView.setText(desc);
        addOnItemView.setVisibility(needSeller ? View.VISIBLE : View.GONE);
    }

    private void updatePrices(CartSummary cartSummary) {

        // The payable amount drives the bar. Settlement is enabled only above zero, so 0 disables
        // the button.
        long workCount = cartSummary.getPayAmount();

        editHelper.setPayAmount(workCount);
        editHelper.setBalanceEnabled(workCount > 0);

        // Each amount is formatted through a currency string resource and then resized with
        // SpanUtils. Positive amounts use the range 0 to 1.
        String price = getResources().getString(R.string.text_prefix_rmb, cartSummary.getGoodsPrice());
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        priceBuilder.append(price);
        SpanUtils.setTextSize(priceBuilder, 15, 0, 1);
        priceView.setText(priceBuilder);

        //商家优惠
        SpannableStringBuilder sellerReduceBuilder = new SpannableStringBuilder();
        String sellerReduce = getResources().getString(R.string.text_prefix_rmb_negative, cartSummary.getSellerDiscount());
        sellerReduceBuilder.append(sellerReduce);
        // The discount lines use the negative-amount resource and the range 0 to 2 instead of 0 to
        // 1.
        SpanUtils.setTextSize(sellerReduceBuilder, 15, 0, 2);
        sellerView.setText(sellerReduceBuilder);

        //平台优惠
        SpannableStringBuilder platformBuilder = new SpannableStringBuilder();
        String platform = getResources().getString(R.string.text_prefix_rmb_negative, cartSummary.getPlatformDiscount());
        platformBuilder.append(platform);
        SpanUtils.setTextSize(platformBuilder, 15, 0, 2);
        platformView.setText(platformBuilder);

        //活动直降
        SpannableStringBuilder reduceBuilder = new SpannableStringBuilder();
        String reduce = getResources().getString(R.string.text_prefix_rmb_negative, cartSummary.getActivityReduce());
        reduceBuilder.append(reduce);
        SpanUtils.setTextSize(reduceBuilder, 15, 0, 2);
        reduceView.setText(reduceBuilder);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String total = getResources().getString(R.string.text_prefix_rmb, cartSummary.getTotalPrice());
        builder.append(total);
        SpanUtils.setTextSize(builder, 15, 0, 1);
        totalPriceView.setText(builder);
    }

    /**
     * set right button
     */
    public void setEditRightButton(@NonNull CartSummary cartSummary) {
        // With no works, the button is hidden only outside edit mode. In edit mode it is left as
        // it was, keeping its listener so editing can still be ended.
        if (cartSummary.getWorksCount() == 0) {
            if (!cartSummary.isEditMode()) {
                // 如果为非编辑模式，隐藏的时候释放单击事件
                hideRightBtn();
            }
        } else {
            showRightBtn();
        }
    }

    /**
     * set bottom layout
     */
    public void setEditBottomLayout(boolean isHide) {
        if (isHide) {
            hideBottomLayout();
        } else {
            showBottomLayout();
        }
    }

    /**
     * set refresh state
     */
    public void setRefreshState(Boolean isClose) {
        // Pull refresh is switched off during edit mode and back on when editing ends.
        if (isClose) {
            disableRefresh();
        } else {
            enableRefresh();
        }
    }

    private void enableRefresh() {
        // Re-applies the existing header, if one is set, before enabling refresh again.
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshLayout.setRefreshHeader(refreshHeader);
        }
        refreshLayout.setEnableRefresh(true);
    }

    private void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
    }

    private void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }

    /**
     * The adapter must exist first, because the span lookup and setAdapter in setupLayoutManager
     * both use the adapter field.
     */
    private void initList() {
        setupAdapter();
        setupLayoutManager();
    }

    private void setupLayoutManager() {

        layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter's items at lookup time, so spans always follow the list
                // rendered last. SPAN_COUNT / 2 = 1 of 2 columns goes to seller titles, and every
                // other row spans both.
                Object item = adapter.getItems().get(position);
                return item instanceof SellerTitleModel ? SPAN_COUNT / 2 : SPAN_COUNT;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CartItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setupAdapter() {
        adapter = new SectionedList();
        items = new Items();
        // Work-row taps either call the view model directly behind the loading dialog (select,
        // quantity, notify) or open a dialog first (action menu, quantity picker, delete
        // confirmation).
        adapter.register(ShopCartWorksModel.class, new WorksItemBinder(
                this::showWorkActionDialog,
                createWorkSelectListener(),
                this::showQuantityDialog,
                createWorkCheckListener(),
                this::notifyWork,
                this::confirmDeleteWork, workItemCallback));

        adapter.register(CartDividerModel.class, new CartDividerBinder());

        // Seller-level actions show the loading dialog, while seller check changes go through
        // sellerCheckCallback without it.
        adapter.register(SellerModel.class, new SellerBinder(this::onSellerItemAction, sellerCheckCallback));

        adapter.register(SortTitleModel.class, new SortTitleBinder());

        adapter.register(InvalidWorkModel.class, new InvalidWorksBinder(this::showInvalidWorkDialog));

        // Receives the view model's summary object at setup time, which is why cartViewModel must
        // already exist here.
        adapter.register(PlatformCouponModel.class, new PlatformCouponBinder(this::onBatchActionClick, cartViewModel.getSummary()));

        adapter.register(SellerTitleModel.class, new SellerTitleBinder(this::onTitleClick));
    }

    private void notifyWork(int position, ShopCartWorksModel workModel) {
        // A row without notify data ignores the tap and shows no loading dialog.
        if (workModel.getNotify() == null) return;

        showLoading();
        cartViewModel.notifyWork(position, workModel);
    }

    private void onSellerItemAction(int position, SellerModel workModel) {
        showLoading();
        cartViewModel.handleSellerAction(position, workModel);
    }

    private void onBatchActionClick(View v) {
        // Ignores taps while a batch action is still pending, so a second batch and an extra
        // dialog never start.
        if (cartViewModel.isBatchPending()) return;
        showLoading();
        cartViewModel.startBatchAction();
    }

    private void onTitleClick(int position, SellerTitleModel model) {
        // Opens the seller title's id as an action string, then records this page as the source
        // for that id.
        ActionHandler handler = new ActionHandler(this);
        handler.open(String.valueOf(model.getId()));
        PageTracker.trackSource(this, model.getId());
    }

    @NonNull
    private QuantityChangeCallback createWorkCheckListener() {
        // Returns the quantity-change callback the works binder uses for inline quantity edits.
        return (position, quantity, cartId, workItem) -> onWorkQuantityAction(position, quantity, cartId, workItem);
    }

    private void onWorkQuantityAction(int position, int quantity, int cartId, ShopCartWorksModel workItem) {
        showLoading();
        // The cart id and position travel with the new quantity so the view model can update that
        // row.
        cartViewModel.changeQuantity(quantity, cartId, position, workItem);
    }

    @NonNull
    private WorkSelectCallback<ShopCartWorksModel> createWorkSelectListener() {
        return (position, workItem) -> onWorkSelectChanged(position, workItem);
    }

    private void onWorkSelectChanged(int position, ShopCartWorksModel workItem) {
        showLoading();
        // Toggling one work's check goes to the view model. The new checked counts come back in
        // the next cart data.
        cartViewModel.toggleWorkChecked(position, workItem);
    }

    public void renderView(List<Object> inputs) {
        // Refills the same Items instance and rebinds the whole list, so positions held by binders
        // and by workItemCallback refer to this list. An empty input empties the screen.
        items.clear();
        items.addAll(inputs);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void changeEditMode(boolean isEdit) {
        editHelper.setEditMode(isEdit);
    }

    public void selectAll(boolean isSelectAll) {
        editHelper.setAllChecked(isSelectAll);
    }

    @SuppressLint("SetTextI18n")
    public void showTips(int reducedCount) {
        // A count of zero or less hides the banner and leaves the old text in place.
        if (reducedCount <= 0) {
            undoDeleteView.setVisibility(View.GONE);
            return;
        }
        String total = "购物车中有" + reducedCount + " 件商品已降价，快去看看吧";
        String price = reducedCount + "";
        SpannableStringBuilder builder = new SpannableStringBuilder(total);
        // The count starts right after the five-character prefix, so the colour span runs from 5
        // to 5 plus its digit count. For example, 12 reduced items colour indexes 5 to 7.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, cc.zenbefen.dongjia.shopcart.R.color.secondaryColor1)), 5, 5 + price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        undoDeleteView.setVisibility(View.VISIBLE);
        deleteTipsView.setText(builder);
    }

    public void hideTopTips() {
        undoDeleteView.setVisibility(View.GONE);
    }

    public void showDeleteDialog(int count) {
        // Shows the count in the confirm message. Confirming runs deleteCheckedWorks, and
        // cancelling does nothing.
        DialogUtils.showConfirmDialog(this,
                getString(R.string.dialog_title_confirm_delete_cart),
                getString(R.string.dialog_message_confirm_delete_multi_cart, count),
                this::deleteCheckedWorks,
                null);
    }


    private void deleteCheckedWorks() {
        // Skips while another request is running, before any dialog is shown.
        if (cartViewModel.isRequesting()) return;
        showLoading();
        cartViewModel.deleteChecked();
    }

    public void showTotalCount(int total) {
        // title_shop_cart is formatted with the total published through CartCountHelper.
        titleView.setText(getString(R.string.title_shop_cart, total));
    }

    public void showSelectCount(int total) {
        editHelper.setCheckedCount(total);
    }

    public void hideRightBtn() {
        editButton.setVisibility(View.GONE);
        // Clearing the listener keeps the hidden button from reacting.
        editButton.setOnClickListener(null);
    }

    public void hideBottomLayout() {
        bottomContainer.setVisibility(View.GONE);
    }

    public void showRightBtn() {
        // Reads edit mode from the view model's summary, not from the argument given to
        // setEditRightButton. Edit mode shows the done text with no icon; otherwise the edit icon
        // is shown with no text.
        boolean edit = cartViewModel.getSummary().isEditMode();
        editButton.setVisibility(View.VISIBLE);
        if (edit) {
            editButton.setText(R.string.btn_cart_done);
            editButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            editButton.setText("");
            editButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_cart_edit, 0);
        }
        // Set again on every call, because hideRightBtn removes it.
        editButton.setOnClickListener(editClickListener);
    }

    private final View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Both branches toggle edit mode. Leaving edit mode also reloads, with waiting set,
            // but only when the view model reports changed data.
            if (!cartViewModel.getSummary().isEditMode()) {
                cartViewModel.toggleEditMode();
            } else {
                cartViewModel.toggleEditMode();
                if (cartViewModel.isDataChanged()) {
                    loadData(true);
                }
            }
        }
    };

    public void showBottomLayout() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    public void createReceivingAddress() {
        // Opens the address editor for a result that onActivityResult handles under
        // REQUEST_CODE_ADDRESS.
        ActivityRouter.with(this).to(EditAddressActivity.class).put("classify", 2).startForResult(REQUEST_CODE_ADDRESS);
    }

    public void toNextPage(CartOrderBalanceBean cartBalance) {
        // Hands the balance data and the view model's postal value to the balance page. Its OK
        // result marks the cart for reload.
        ActivityRouter.with(this).to(CartBalancePageActivity.class)
                .put("CART_BALANCE", cartBalance)
                .put("CART_POSTAL", cartViewModel.getPostal())
                .startForResult(REQUEST_CODE_BALANCE);
    }

    public void toastSelectNon() {
        ToastUtils.show(getApplicationContext(), getString(R.string.toast_select_non_works));
    }

    public void toastCollectSuccess() {
        ToastUtils.show(getApplicationContext(), getString(R.string.toast_collect_success));
    }

    public void toastClearSuccess() {
        ToastUtils.show(getApplicationContext(), getString(R.string.toast_clear_success));
    }

    public void toastDeleteSuccess() {
        ToastUtils.show(getApplicationContext(), "作品已删除");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled address, balance or settle screen changes
        // nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADDRESS && data != null) {
                // Copies the returned Address field by field into a CartAddress, converting uaid
                // to a String and storing address as location. Picking an address does not start
                // settlement by itself.
                Address address = (Address) data.getSerializableExtra("result");
                CartAddress cartAddress = new CartAddress();
                cartAddress.uaid = String.valueOf(address.uaid);
                cartAddress.uid = address.uid;
                cartAddress.username = address.username;
                cartAddress.code = address.code;
                cartAddress.location = address.address;
                cartAddress.mobile = address.mobile;
                cartAddress.status = address.status;
                cartAddress.area = address.area;
                cartViewModel.setAddress(cartAddress);
            } else if (requestCode == REQUEST_CODE_BALANCE) {
                // onResume, which follows this callback, then reloads because needRefresh is true.
                cartViewModel.setNeedRefresh(true);
            } else if (requestCode == REQUEST_CODE_SETTLE) {
                // Retries settlement, which checks again whether an address is still needed.
                settleBalance();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets page tracking and records this screen on every resume, and the requested-items
        // event is sent again.
        PageTracker.reset();
        PageTracker.track(ShopCartActivity.this);
        trackRequestedItems();
        // Reloads only when flagged, then sets the flag again. The next resume therefore reloads
        // too, unless the view model's flag is changed in between.
        if (cartViewModel.isNeedRefresh()) {
            loadData(false);
        }
        cartViewModel.setNeedRefresh(true);
    }

    private void confirmDeleteWork(int position, ShopCartWorksModel workModel) {
        // Confirming deletes that single work through deleteWork. Cancelling leaves the row
        // untouched.
        DialogUtils.showConfirmDialog(this,
                getString(R.string.dialog_title_confirm_delete_cart),
                getString(R.string.dialog_message_confirm_delete_cart),
                () -> deleteWork(position, workModel),
                null);
    }

    private void deleteWork(int position, ShopCartWorksModel workItem) {
        showLoading();
        // Shows the loading dialog; deleteResultListener closes it and toasts the outcome.
        cartViewModel.deleteWork(position, workItem);
    }

    private void confirmDeleteInvalidWork(int position, InvalidWorkModel item) {
        DialogUtils.showConfirmDialog(this,
                getString(R.string.dialog_title_confirm_delete_cart),
                getString(R.string.dialog_message_confirm_delete_cart),
                () -> deleteInvalidWork(position, item),
                null);
    }

    private void deleteInvalidWork(int position, InvalidWorkModel item) {
        showLoading();
        // The result reaches deleteInvalidResultListener, which reports only failures.
        cartViewModel.deleteInvalidWork(position, item);
    }

    private void showWorkActionDialog(int position, ShopCartWorksModel backItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopCartActivity.this);
        // Menu index 0 runs operateWork, and index 1 asks before deleting. The entries come from
        // the shop_cart_operate array, so its order must match these indexes.
        builder.setItems(R.array.shop_cart_operate, (dialog, position1) -> {
            onWorkActionSelected(position, backItem, dialog, position1);
        });
        builder.show();
    }

    private void onWorkActionSelected(int position, ShopCartWorksModel backItem, DialogInterface dialog, int position1) {
        // Dismisses the menu first in every case. Indexes other than 0 and 1 do nothing more.
        dialog.dismiss();
        switch (position1) {
            case 0:
                showLoading();
                cartViewModel.operateWork(position, backItem);
                break;
            case 1:
                confirmDeleteWork(position, backItem);
                break;
        }
    }

    private void showInvalidWorkDialog(int i, InvalidWorkModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopCartActivity.this);
        // The entries come from shop_cart_invalid_operate, handled in onInvalidWorkActionSelected.
        builder.setItems(R.array.shop_cart_invalid_operate, (dialog, position1) -> {
            onInvalidWorkActionSelected(i, model, dialog, position1);
        });
        builder.show();
    }

    private void onInvalidWorkActionSelected(int position, InvalidWorkModel workItem, DialogInterface dialog, int position1) {
        dialog.dismiss();
        // Only the first entry is handled, and it still goes through the delete confirmation.
        if (position1 == 0) {
            confirmDeleteInvalidWork(position, workItem);
        }
    }

    private void showQuantityDialog(int position, ShopCartWorksModel cartWorksModel) {
        // The dialog receives the row's current quantity with its max and min bounds plus the row
        // position. Its listener is attached right after show.
        ModifyQuantityDialogFragment fragment = ModifyQuantityDialogFragment.newInstance(
                cartWorksModel.getQuantity(),
                cartWorksModel.getMaxQuantity(),
                cartWorksModel.getMinQuantity(),
                position);
        fragment.show(getSupportFragmentManager(), "quantity");
        fragment.setQuantityListener((pos, quantity, cartId, works) -> onQuantityConfirmed(cartWorksModel, pos, quantity, cartId, works));
    }

    private void onQuantityConfirmed(ShopCartWorksModel cartWorksModel,
                                     int position, int quantity, int cartId, ShopCartWorksModel works) {
        // Uses the captured row model rather than the works argument from the dialog. Position,
        // quantity and cartId come from the dialog.
        showLoading();
        cartViewModel.changeQuantity(quantity, cartId, position, cartWorksModel);
    }


    @Override
    public void selectAll() {
        // Select-all from the bottom bar. The bar's own check state is set later by
        // selectAll(boolean) from cartSummaryObserver.
        showLoading();
        cartViewModel.selectAll();
    }

    @Override
    public void collectClick() {
        // Skips while a request is running, and only then collects the checked works.
        if (cartViewModel.isRequesting()) return;
        showLoading();
        cartViewModel.collectChecked();
    }

    @Override
    public void deleteClick() {
        // Counts checked works first, so an empty selection toasts instead of opening the confirm
        // dialog.
        int selectCount = cartViewModel.getCheckedCount();
        if (selectCount == 0) {
            toastSelectNon();
            return;
        }
        showDeleteDialog(selectCount);
    }

    @Override
    public void balanceClick() {
        // The click is tracked with the user's uid before the selection check, so a tap with
        // nothing selected is still recorded.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "settle_item")
                .addProperty("uid", UserSession.INSTANCE.getUserInfo().getUid())
                .send();

        int count = cartViewModel.getCheckedCount();
        if (count == 0) {
            toastSelectNon();
            return;
        }
        settleBalance();
    }

    @Override
    public void onDiscountDetails() {
        EventTracker.create().setPageName("click").addProperty("position", "discount_detail").send();
        // Shows the breakdown overlay, which stays up until tapped or closed.
        discountDetailView.setVisibility(View.VISIBLE);
    }

    public void settleBalance() {
        // Without an address, the user is sent to create one and settlement stops there. Otherwise
        // the settle result reaches balanceObserver, which closes the dialog.
        if (cartViewModel.needAddress()) {
            createReceivingAddress();
        } else {
            showLoading();
            cartViewModel.settle();
        }
    }

    private void showLoading() {
        // Builds a non-cancelable dialog on first use after a dismiss. Repeated calls before a
        // dismiss re-show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.create(this, getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Does nothing visible when no dialog is showing. It always clears the field, so the next
        // showLoading creates a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onBackPressedCompat() {
        // Closes the loading dialog before the base class handles the back press.
        dismissLoading();
        super.onBackPressedCompat();
    }
}
