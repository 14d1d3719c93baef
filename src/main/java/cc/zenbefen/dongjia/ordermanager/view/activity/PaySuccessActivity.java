/*
 * Shows the outcome of a payment, identified by a balance id, as one two-column RecyclerView list
 * and lets the user move on from it. The activity reads the balance and order ids from the intent
 * and passes them to OrderDetailViewModel3. It asks the view model to load the order and replaces
 * the adapter's item list with viewModel.buildDisplayList() whenever changeSignal fires.
 * PayResultAdapter maps each list object to a card by its class: order status, step-payment
 * progress, payment records, titles, banners, recommended products, community groups and an nft
 * entry. When the first load reports status 2, a Handler-driven countdown rebuilds the list once
 * per second and reloads after six ticks, while scroll and resume events log which recommended
 * items are visible.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.ActionLink;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.FreeOrderPopup;
import cc.zenbefen.dongjia.ordermanager.datamodel.NftBean;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStatusInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.ProductInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;
import cc.zenbefen.dongjia.ordermanager.view.dialog.FreeOrderPopDialog;
import cc.zenbefen.dongjia.ordermanager.view.fragment.PayNotificationDialogFragment;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderDetailViewModel3;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.SearchService;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 支付成功界面
 */
@Route(path = "dj://app/pay/result/success")
public class PaySuccessActivity extends BaseActivity {
    /**
     * Intent extra keys: the balance and order ids are read in initArguments, and STEP is read in
     * onResume to pick the tracking page id.
     */
    private static final String BALANCE_ID_EXTRA = "BALANCE_ID";
    private static final String STEP_EXTRA = "STEP";
    private static final String ORDER_ID_EXTRA = "order_id";

    private String orderId;
    /**
     * Defaults to an empty string, so a missing extra still gives a non-null value to loadOrder,
     * PrePayInfo and the page id.
     */
    private String balanceId = "";
    /**
     * Cleared only by the first successful load whose status is 2, so the countdown starts at most
     * once per activity instance; onResume also reads it to decide whether to log visible items at
     * once.
     */
    private boolean firstLoad = true;
    private OrderDetailViewModel3 viewModel;
    private PayResultAdapter adapter;
    /**
     * Bound to the looper of the thread that constructs the activity; scheduleRefresh posts
     * RefreshTask here and cancelRefresh removes it.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask;
    /**
     * Seconds left before the automatic reload: set to 6 when the countdown starts, decremented by
     * RefreshTask, and shown by applyCountdownText while it is above zero.
     */
    private int countdown;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;

    /**
     * Static, so every instance in the process shares it: once the notification dialog has been
     * shown, later instances do not show it again until the process restarts.
     */
    private static boolean paymentNotified = false;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);

        // A null balance extra keeps the empty default. orderId may stay null, and the button
        // binders treat a null id like an empty one and send the user to the all-orders tab.
        if (intent != null) {
            String balanceId = intent.getStringExtra(BALANCE_ID_EXTRA);
            if (balanceId != null) {
                this.balanceId = balanceId;
            }

            this.orderId = intent.getStringExtra(ORDER_ID_EXTRA);
        }
    }

    /**
     * Removes any pending task before posting a new one, so only one RefreshTask is queued through
     * this path; it runs after 1000 ms.
     */
    private void scheduleRefresh() {
        cancelRefresh();

        refreshTask = new RefreshTask();
        handler.postDelayed(refreshTask, 1000);
    }

    /**
     * Removes the most recently posted task; removing a task that has already run has no effect.
     */
    private void cancelRefresh() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so RefreshTask neither rebinds the adapter nor reloads after the
        // activity is destroyed.
        cancelRefresh();
        super.onDestroy();
    }

    /**
     * Connects the view model's live data to the screen. The adapter created at the end is read by
     * the decoration, the span lookup and setAdapter in initViews, and viewModel must be set
     * before requestPayResult runs from initViewEvents.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // Calls updateNewCustomerCustomerFloat on the SearchService each time data is bound;
        // nothing here reads a result from it.
        ServiceFactory.create(SearchService.class).updateNewCustomerCustomerFloat();
        viewModel = viewModelProvider.get(OrderDetailViewModel3.class);
        // The view model receives the order id before the first loadOrder call.
        viewModel.orderId = this.orderId;
        viewModel.refreshSignal.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(@NonNull Object o) {
            }
        });
        // Handles each load result once (observeEvent). Only changeSignal and RefreshTask replace
        // the adapter's items, so this observer only updates the status layout and the countdown.
        viewModel.orderResult.observeEvent(this, new NonNullObserver<Result2<OrderStatusInfo>>() {
            @Override
            public void onValue(@NonNull Result2<OrderStatusInfo> result) {
                if (result.success) {
                    // Status 2 starts the six-second countdown only on the first such result.
                    // Later reloads, including the one RefreshTask triggers at zero, leave
                    // countdown at 0, so the confirming card then shows the refresh-failed text
                    // instead.
                    if (result.data.getStatus() == 2 && firstLoad) {
                        firstLoad = false;
                        countdown = 6;
                        scheduleRefresh();
                    }
                    statusLayout.setStatus(1);
                } else {
                    // On failure the layout switches to status 2. Its error click listener, set in
                    // initViewEvents, retries through requestPayResult, and the error message is
                    // shown as a toast.
                    statusLayout.setStatus(2);
                    ToastUtils.showToast(PaySuccessActivity.this, result.error.message);
                }
            }
        });
        // Any posted result goes to handlePayResult; a failed one leads to the notification
        // prompt.
        viewModel.paymentResult.observe(this, result -> handlePayResult(result));
        viewModel.changeSignal.observeEvent(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(@NonNull Object o) {
                // The whole list is replaced and fully rebound. The decoration and span lookup
                // read adapter.items directly, so they see the new list on the next layout pass.
                adapter.items = viewModel.buildDisplayList();
                adapter.notifyDataSetChanged();

                // 触发曝光日志
                logVisibleItemsIfPending();
            }
        });
        adapter = new PayResultAdapter();
    }

    /**
     * A successful result is cast to FreeOrderPopup, and the free-order dialog opens only when its
     * bean count is non-null and positive: 3 shows it, 0 or null does not. A failed result asks
     * for notification permission instead.
     */
    private void handlePayResult(Result2 result) {
        if (result.success) {
            if (((FreeOrderPopup) result.data).getBeanCount() != null && ((FreeOrderPopup) result.data).getBeanCount() > 0) {
                showFreeOrderPopup(((FreeOrderPopup) result.data));
            }
        } else {
            showPayNotification();
        }


    }


    /**
     * Shows the dialog through its companion helper on this activity's fragment manager.
     */
    private void showFreeOrderPopup(FreeOrderPopup freeOrderPopup) {
        FreeOrderPopDialog.Companion.show(getSupportFragmentManager(), freeOrderPopup);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_pay_success);
        setToolbarTitle("付款结果");

        recyclerView = findViewById(R.id.recyclerView);
        // Spacing depends on the item and its next neighbour, so it reads adapter.items by adapter
        // position; positions outside the list, such as -1 for a view being removed, get no
        // offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);
                if (pos < 0 || pos >= adapter.getItemCount()) {
                    return;
                }

                Object item = adapter.items.get(pos);
                // The last item has no next item, so nextItem is null and a status card in that
                // position gets the bottom gap.
                Object nextItem = pos < adapter.getItemCount() - 1 ? adapter.items.get(pos + 1) : null;
                // A status card gets a 10dp bottom gap unless a product follows it directly.
                if (item instanceof OrderStatusInfo && !(nextItem instanceof ProductInfo)) {
                    outRect.set(0, 0, 0, DensityUtils.dpToPx(10f));
                } else if (item instanceof ProductInfo) {
                    // Column parity is counted from viewModel.countItems(). With a count of 4, the
                    // product at position 4 is col 0 (left) and the one at position 5 is col 1
                    // (right). The left cell gets 5 px outside and 2.5dp inside, the right cell
                    // the mirror image, so paired products are 5dp apart and each row gets a 10dp
                    // bottom gap.
                    int col = pos - viewModel.countItems();
                    boolean isLeftColumn = col % 2 == 0;
                    outRect.set(isLeftColumn ? 5 : DensityUtils.dpToPx(2.5f), 0,
                            isLeftColumn ? DensityUtils.dpToPx(2.5f) : 5, DensityUtils.dpToPx(10f));
                }
            }
        });

        statusLayout = findViewById(R.id.statusLayout);

        // Two spans: each product takes one span so products sit in pairs, and every other item
        // type takes both spans and fills its row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.items.get(position) instanceof ProductInfo ? 1 : 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // OnLogScrollListener reports the first and last visible adapter positions, and
        // logDisplayedItems turns them into a display event.
        recyclerView.addOnScrollListener(new OnLogScrollListener(new OnLogScrollListener.OnLogCallback() {
            @Override
            public void onLog(int firstVisibleItem, int lastVisibleItem) {
                logDisplayedItems(firstVisibleItem, lastVisibleItem);
            }
        }));
    }

    // 曝光埋点
    private boolean logPending = false;

    /**
     * Logs the visible range once per request. onResume sets logPending, and either onResume
     * itself (once firstLoad is cleared) or the next changeSignal rebuild consumes it, so a resume
     * before data arrives is logged after the list is filled.
     */
    private void logVisibleItemsIfPending() {
        if (!logPending) return;
        logPending = false;
        if (recyclerView != null) {
            // range[0] and range[1] are used as the first and last visible positions, and
            // logDisplayedItems checks them before use.
            int[] range = OnLogScrollListener.getVisibleRange(recyclerView);
            logDisplayedItems(range[0], range[1]);
        }
    }

    private void logDisplayedItems(int firstPosition, int lastPosition) {
        // Rejects a negative start, a reversed range, a null list and a last position past the
        // end, so list.get below stays in bounds.
        if (firstPosition < 0 || firstPosition > lastPosition || adapter.items == null || lastPosition >= adapter.items.size()) {
            return;
        }

        List<Object> list = adapter.items;
        // Builds a comma-separated id list from recommended products only. For example, products
        // 101 and 205 with a title between them give "101,205", and a product without an item is
        // skipped without leaving an empty slot.
        StringBuilder iids = new StringBuilder();
        for (int i = firstPosition; i <= lastPosition; i++) {
            Object item = list.get(i);
            if (item instanceof ProductInfo) {
                ProductInfo productInfo = (ProductInfo) item;
                if (productInfo.getItem() != null) {
                    if (iids.length() > 0) {
                        iids.append(",");
                    }
                    iids.append(productInfo.getItem().getItemId());
                }
            }
        }

        // No event is sent when the range holds no products with items.
        if (iids.length() > 0) {
            EventTracker.create().setPageName("display").addProperty("iids", iids.toString()).send();
        }
    }

    @Override
    protected void initViewEvents() {
        // The error view retries the same load. The first load starts here, after both the views
        // and the view model exist.
        statusLayout.setErrorClickListener(this::onErrorRetry);

        requestPayResult();
    }

    private void onErrorRetry(View v) {
        requestPayResult();
    }

    /**
     * Sets statusLayout to status 3 and asks the view model to load by balance id; the result
     * returns through orderResult and changeSignal. It is called at start, on error retry and when
     * the countdown reaches zero.
     */
    public void requestPayResult() {
        statusLayout.setStatus(3);
        viewModel.loadOrder(balanceId);
    }

    /**
     * Sets the tracking page id on every resume, so coming back from another screen restores this
     * page's id before the view event is sent. For example, balance id 88 gives paysucc_88, or
     * steppaysucc_88 when the STEP extra is true.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 分步支付与普通支付使用不同的 PageId
        boolean isStep = getIntent().getBooleanExtra(STEP_EXTRA, false);
        if (isStep) {
            EventTracker.setPageId("steppaysucc_" + this.balanceId);
        } else {
            EventTracker.setPageId("paysucc_" + this.balanceId);
        }

        EventTracker.create().trackView().send();

        // 触发曝光日志
        logPending = true;
        // While firstLoad is still true, the pending log is left for the next changeSignal rebuild
        // rather than read from a list that may still be empty.
        if (!firstLoad) {
            logVisibleItemsIfPending();
        }
    }

    /**
     * True while the confirming card should show the remaining seconds rather than the failure
     * text.
     */
    private boolean isCountingDown() {
        return countdown > 0;
    }

    /**
     * Starts another payment for the same balance id; onPaymentFinished closes this screen
     * whatever the result.
     */
    private void launchPayment() {
        PayCenter.pay(PaySuccessActivity.this, new PrePayInfo(balanceId), result -> onPaymentFinished(result));
    }

    private void onPaymentFinished(PayResult result) {
        // Skips finish() when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        // 支付完成后关闭当前页面
        finish();
    }

    /**
     * Adapter over a mixed List<Object>. getItemViewType picks a type from the object's class,
     * onCreateViewHolder inflates one layout per type, and onBindViewHolder dispatches on the
     * holder's class and casts the item back. The list is replaced as a whole and never changed in
     * place here.
     */
    private class PayResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Type values run 0 to 5, then 7, 9 and 10 for confirming, group and nft. They only need
         * to be distinct, and any other value, including -1, gets the unknown layout.
         */
        private static final int TYPE_PAY_SUCCESS = 0;
        private static final int TYPE_PAY_INFO = TYPE_PAY_SUCCESS + 1;
        private static final int TYPE_PAY_STEP_LIST = TYPE_PAY_INFO + 1;
        private static final int TYPE_TITLE = TYPE_PAY_STEP_LIST + 1;
        private static final int TYPE_BANNER = TYPE_TITLE + 1;
        private static final int TYPE_RECOMMEND = TYPE_BANNER + 1;
        private static final int TYPE_CONFIRMING = TYPE_RECOMMEND + 2;
        private static final int TYPE_GROUP = TYPE_CONFIRMING + 2;
        private static final int TYPE_NFT = TYPE_GROUP + 1;
        private static final int TYPE_UNKNOWN = -1;

        /**
         * Null until the first rebuild; getItemCount treats null as empty, so nothing is bound
         * before data arrives.
         */
        private List<Object> items;

        public void setItems(List<Object> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_PAY_SUCCESS: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_success, parent, false);
                    return new PaySuccessViewHolder(v);
                }
                case TYPE_PAY_INFO: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_step_pay_info_details, parent, false);
                    return new PayInfoViewHolder(v);
                }
                case TYPE_NFT: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_nft, parent, false);
                    return new NftViewHolder(v);
                }
                case TYPE_PAY_STEP_LIST: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_step_list, parent, false);
                    return new PaymentOptionViewHolder(v);
                }
                case TYPE_CONFIRMING: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_confirming, parent, false);
                    return new ConfirmingViewHolder(v);
                }
                case TYPE_TITLE: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_title, parent, false);
                    return new TitleViewHolder(v);
                }
                case TYPE_BANNER: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_banner, parent, false);
                    return new BannerViewHolder(v);
                }
                case TYPE_RECOMMEND: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_recommend, parent, false);
                    return new RecommendViewHolder(v);
                }
                case TYPE_GROUP: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_group, parent, false);
                    return new GroupViewHolder(v);
                }
                default: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_unknown, parent, false);
                    return new UnknownViewHolder(v);
                }
            }
        }

        /**
         * An order status of exactly 1 gives the success card, and every other status gives the
         * confirming card. Strings become section titles, and unmatched classes get the unknown
         * layout.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);

            if (item instanceof OrderStatusInfo) {
                if (1 == ((OrderStatusInfo) item).getStatus()) {
                    return TYPE_PAY_SUCCESS;
                } else {
                    return TYPE_CONFIRMING;
                }
            } else if (item instanceof OrderStatusInfo.PayStepInfo) {
                return TYPE_PAY_INFO;
            } else if (item instanceof OrderStatusInfo.PayRecord) {
                return TYPE_PAY_STEP_LIST;
            } else if (item instanceof BannerList) {
                return TYPE_BANNER;
            } else if (item instanceof ProductInfo) {
                return TYPE_RECOMMEND;
            } else if (item instanceof String) {
                return TYPE_TITLE;
            } else if (item instanceof TopicInfo) {
                return TYPE_GROUP;
            } else if (item instanceof NftBean) {
                return TYPE_NFT;
            } else {
                return TYPE_UNKNOWN;
            }
        }

        /**
         * Dispatches on the holder's class, which was chosen from the item's type, so each cast
         * below matches the class getItemViewType saw. UnknownViewHolder binds nothing.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PaySuccessViewHolder) {
                PaySuccessViewHolder paySuccessViewHolder = (PaySuccessViewHolder) holder;
                OrderStatusInfo statusInfo = (OrderStatusInfo) items.get(position);
                // A status with step info uses the step-payment texts; otherwise the
                // single-payment texts are used.
                if (hasPayInfo(statusInfo)) {
                    bindFullyPaidItem(paySuccessViewHolder, statusInfo, position);
                } else {
                    bindPaySuccessItem(paySuccessViewHolder, statusInfo, position);
                }
            } else if (holder instanceof PayInfoViewHolder) {
                bindPayInfoItem(((PayInfoViewHolder) holder), position);
            } else if (holder instanceof PaymentOptionViewHolder) {
                bindPaymentOptionItem(((PaymentOptionViewHolder) holder), position);
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                String title = (String) items.get(position);
                titleHolder.titleText.setText(title);
            } else if (holder instanceof BannerViewHolder) {
                bindBannerItem(((BannerViewHolder) holder), position);
            } else if (holder instanceof RecommendViewHolder) {
                bindRecommendItem(((RecommendViewHolder) holder), position);
            } else if (holder instanceof ConfirmingViewHolder) {
                bindConfirmingItem(((ConfirmingViewHolder) holder), position);
            } else if (holder instanceof GroupViewHolder) {
                GroupViewHolder vh = (GroupViewHolder) holder;
                vh.bindGroup((TopicInfo) items.get(position));
            } else if (holder instanceof NftViewHolder) {
                NftViewHolder vh = (NftViewHolder) holder;
                vh.bindNft();
            }
        }

        /**
         * Sets every text and button on each bind, because holders are recycled and RefreshTask
         * rebinds this card once per second during the countdown.
         */
        private void bindConfirmingItem(ConfirmingViewHolder holder, int position) {
            OrderStatusInfo info = (OrderStatusInfo) items.get(position);

            // Status 2 shows the countdown or failure text. With step info both buttons are
            // hidden, because null text makes them GONE; otherwise order and home buttons are
            // shown. Any other non-1 status shows no description and the same two buttons.
            if (info.getStatus() == 2) {
                if (hasPayInfo(info)) {
                    // For example, step 2 gives 第2次付款待确认.
                    holder.setStatusText(String.format("第%d次付款待确认", info.getStepInfo().getStepNum()));
                    applyCountdownText(holder);
                    holder.setLeftButton(null, null);
                    holder.setRightButton(null, null);
                } else {
                    holder.setStatusText("付款待确认");
                    applyCountdownText(holder);
                    // With no order id, the left button opens the order tab instead of a detail
                    // page.
                    if (TextUtils.isEmpty(orderId)) {
                        holder.setLeftButton("查看全部订单", this::onConfirmAllOrdersClick);
                    } else {
                        holder.setLeftButton("查看订单", this::onConfirmOrderClick);
                    }
                    holder.setRightButton("回到首页", this::onConfirmHomeClick);
                }
            } else {
                holder.setStatusText("付款待确认");
                holder.descText.setText("");
                if (TextUtils.isEmpty(orderId)) {
                    holder.setLeftButton("查看全部订单", this::onPendingAllOrdersClick);
                } else {
                    holder.setLeftButton("查看订单", this::onPendingOrderClick);
                }
                holder.setRightButton("回到首页", this::onPendingHomeClick);
            }
        }

        /**
         * These click handlers, like the success and full-payment ones further down, end in one of
         * three helpers that open another screen and finish this activity.
         */
        private void onConfirmAllOrdersClick(View view) {
            openOrderTabAndFinish();
        }

        private void onConfirmOrderClick(View view) {
            openOrderAndFinish(orderId);
        }

        private void onConfirmHomeClick(View view) {
            openHomeAndFinish();
        }

        private void onPendingAllOrdersClick(View view) {
            openOrderTabAndFinish();
        }

        private void onPendingOrderClick(View view) {
            openOrderAndFinish(orderId);
        }

        private void onPendingHomeClick(View view) {
            openHomeAndFinish();
        }

        /**
         * Fills the goods card from the product. The seller name is cut to 8 characters and
         * bracketed, and the cover is loaded with the item view's context.
         */
        private void bindRecommendItem(RecommendViewHolder holder, int position) {
            ProductInfo productInfo = (ProductInfo) items.get(position);

            holder.goodsCard.setCity(productInfo.getSeller().getCity());
            holder.goodsCard.setUsername2("[" + getEllipsizeName(productInfo.getSeller().getName(), 8) + "]");
            holder.goodsCard.setPrice2(MoneyUtils.fenToYuanString(productInfo.getItem().getPrice()));
            holder.goodsCard.loadCover(holder.itemView.getContext(), productInfo.getItem().getCover());

            List<ProductInfo.TagItem> tagItemList = productInfo.getTags();
            // Only the first tag's card picture is used; an empty string is passed when there are
            // no tags or the first tag has no tag object.
            String cardPic = "";
            if (tagItemList != null && tagItemList.size() > 0) {
                ProductInfo.FloatCard tagVo = tagItemList.get(0).getTagVo();
                if (tagVo != null) {
                    cardPic = tagVo.getCardPic();
                }

            }
            holder.goodsCard.setTitle(productInfo.getItem().getType(), productInfo.getItem().getTitle(), cardPic);
            // The product is captured on each bind, so a recycled holder always opens the product
            // it currently shows.
            holder.itemView.setOnClickListener(view -> onRecommendClick(productInfo, view));
        }

        private void onRecommendClick(ProductInfo productInfo, View view) {
            openRecommendGoods(productInfo);
        }

        /**
         * Passes the banner list to the holder's inner adapter and notifies it. The indicator is
         * hidden first so that a recycled holder that once had several banners does not keep
         * showing it for a single banner.
         */
        private void bindBannerItem(BannerViewHolder holder, int position) {
            BannerList banners = (BannerList) items.get(position);

            holder.bannerAdapter.banners = banners.getBanners();
            holder.indicator.setVisibility(View.GONE);
            if (banners.getBanners().size() > 1) {
                holder.indicator.setVisibility(View.VISIBLE);
                // The indicator is bound with the real banner count, not the looping count the
                // inner adapter reports.
                holder.indicator.bindRecycleView(holder.bannerView, holder.bannerView.getLayoutManager(), banners.getBanners().size());
            }
            holder.bannerAdapter.notifyDataSetChanged();
        }

        /**
         * Draws a divider only between consecutive payment records; the last record, or one
         * followed by another type, has none.
         */
        private void bindPaymentOptionItem(PaymentOptionViewHolder holder, int position) {
            OrderStatusInfo.PayRecord payRecord = (OrderStatusInfo.PayRecord) items.get(position);
            if (position + 1 != getItemCount() && getItemViewType(position + 1) == TYPE_PAY_STEP_LIST) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
            holder.priceText.setText(String.format("¥ %s", MoneyUtils.fenToYuanString(payRecord.getPayAmount())));
            holder.timeText.setText(TimeUtils.formatDate(payRecord.getPayTime()));
            // Pay type 2 shows the WeChat Pay icon and name; every other value shows Alipay.
            if (payRecord.getPayType() == 2) {
                holder.iconView.setImageResource(R.drawable.order_icon_wechat_pay);
                holder.nameText.setText("微信支付");
            } else {
                holder.iconView.setImageResource(R.drawable.order_icon_alipay);
                holder.nameText.setText("支付宝");
            }
        }

        /**
         * Shows the paid, total and still-due amounts, each passed through
         * MoneyUtils.fenToYuanString; the paid and total labels use HTML for grey bold figures.
         */
        private void bindPayInfoItem(PayInfoViewHolder holder, int position) {
            OrderStatusInfo.PayStepInfo payStepInfo = (OrderStatusInfo.PayStepInfo) items.get(position);

            String htmlAlreadyPayStr = String.format("已付款  <font color='#666666'> <b>%s</b></font>", MoneyUtils.fenToYuanString(payStepInfo.getPayedAmount()));
            holder.alreadyPayText.setText(Html.fromHtml(htmlAlreadyPayStr));

            String htmlOrderAmountStr = String.format("订单总计  <font color='#666666'><b>%s</b></font>", MoneyUtils.fenToYuanString(payStepInfo.getBalanceAmount()));
            holder.orderAmountText.setText(Html.fromHtml(htmlOrderAmountStr));

            String needPayStr = String.format("¥ %s", MoneyUtils.fenToYuanString(payStepInfo.getWaitPayAmount()));
            holder.needPayText.setText(needPayStr);

            holder.progressBar.setMax(100);
            // Integer percent paid. Multiplying by 100 before dividing keeps small fractions from
            // truncating to 0: paid 3000 of 10000 gives 300000 / 10000 = 30.
            holder.progressBar.setProgress((int) (payStepInfo.getPayedAmount() * 100L / payStepInfo.getBalanceAmount()));
        }

        /**
         * With countdown 5 the text starts with "5 秒后", and the span colours the first character,
         * which is the whole number while the countdown is one digit (it starts at 6). At 0 the
         * failure text is shown instead.
         */
        private void applyCountdownText(ConfirmingViewHolder holder) {
            if (isCountingDown()) {
                SpannableString desc = new SpannableString(String.format("%d 秒后将自动刷新，请耐心等待", countdown));
                desc.setSpan(new ForegroundColorSpan(Color.parseColor("#C63535")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.descText.setText(desc);
            } else {
                holder.descText.setText("刷新失败，请联系客服处理");
            }

        }

        /**
         * Single-payment success card. Both buttons are set on each bind, since the holder may
         * have shown step-payment buttons before.
         */
        private void bindPaySuccessItem(PaySuccessViewHolder holder, OrderStatusInfo orderStatusInfo, int position) {
            holder.statusText.setText("付款成功!");
            holder.descText.setText("付款成功，请耐心等待匠人发货");
            holder.setRightButton("回到首页", this::onSuccessHomeClick);
            if (TextUtils.isEmpty(orderId)) {
                holder.setLeftButton("查看全部订单", this::onSuccessAllOrdersClick);
            } else {
                holder.setLeftButton("查看订单", this::onSuccessOrderClick);
            }

            // 新人礼包
            holder.newcomerLayout.setVisibility(View.GONE);
            // Hidden by default and shown only when the view model's summary link has non-empty
            // text; hiding first keeps a recycled holder from showing a stale link.
            if (viewModel.getSummary() != null && EmptyUtils.isNotEmpty(viewModel.getSummary().getText())) {
                ActionLink link = viewModel.getSummary();
                holder.newcomerLayout.setVisibility(View.VISIBLE);
                holder.newcomerRemainText.setText(link.getText());
                holder.newcomerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the route type and address carried by the summary link, without
                        // finishing this screen.
                        Router.getInstance().openRoute(link.getJumpType(), link.getJumpAddr()).from(PaySuccessActivity.this);
                    }
                });
            }
        }

        private void onSuccessHomeClick(View view) {
            openHomeAndFinish();
        }

        private void onSuccessAllOrdersClick(View view) {
            openOrderTabAndFinish();
        }

        private void onSuccessOrderClick(View view) {
            openOrderAndFinish(orderId);
        }

        /**
         * Step-payment success card. When nothing is left to pay it reports full payment;
         * otherwise it names the completed step and turns the right button into a continue-payment
         * action that calls launchPayment.
         */
        private void bindFullyPaidItem(PaySuccessViewHolder holder, OrderStatusInfo orderStatusInfo, int position) {
            if (isFullyPaid(orderStatusInfo)) {
                holder.statusText.setText("全额付款成功");
                // Html.fromHtml shows the step number in red; for example, step 3 gives
                // 您的订单第3次付款完成 with the 3 in red.
                String desc = String.format("您的订单第<font color='#C63535'>%d</font>次付款完成,已全部付清!", orderStatusInfo.getStepInfo().getStepNum());
                holder.descText.setText(Html.fromHtml(desc));
                holder.setRightButton("回到首页", this::onFullyPaidHomeClick);
                if (TextUtils.isEmpty(orderId)) {
                    holder.setLeftButton("查看全部订单", this::onFullyPaidAllOrdersClick);
                } else {
                    holder.setLeftButton("查看订单", this::onFullyPaidOrderClick);
                }
            } else {
                // The right button is set directly here instead of through setRightButton; text
                // and listener are both replaced just the same.
                holder.rightButton.setText("继续支付");
                holder.statusText.setText(String.format("第%d次付款成功!", orderStatusInfo.getStepInfo().getStepNum()));
                String desc = String.format("您的订单第<font color='#C63535'>%d</font>次付款完成", orderStatusInfo.getStepInfo().getStepNum());
                holder.descText.setText(Html.fromHtml(desc));
                holder.rightButton.setOnClickListener(this::onNextPaymentClick);
                if (TextUtils.isEmpty(orderId)) {
                    holder.setLeftButton("查看全部订单", this::onNextPaidAllOrdersClick);
                } else {
                    holder.setLeftButton("查看订单", this::onNextPaidOrderClick);
                }
            }
        }

        private void onFullyPaidHomeClick(View view) {
            openHomeAndFinish();
        }

        private void onFullyPaidAllOrdersClick(View view) {
            openOrderTabAndFinish();
        }

        private void onFullyPaidOrderClick(View view) {
            openOrderAndFinish(orderId);
        }

        private void onNextPaymentClick(View view) {
            launchPayment();
        }

        private void onNextPaidAllOrdersClick(View view) {
            openOrderTabAndFinish();
        }

        private void onNextPaidOrderClick(View view) {
            openOrderAndFinish(orderId);
        }

        /**
         * A remaining amount of zero or less counts as fully paid. It is reached only through
         * bindFullyPaidItem, which runs after hasPayInfo has confirmed that step info exists.
         */
        private boolean isFullyPaid(OrderStatusInfo orderStatusInfo) {
            return orderStatusInfo.getStepInfo().getWaitPayAmount() <= 0;
        }

        /**
         * Step info marks a staged payment; without it the single-payment texts are chosen.
         */
        private boolean hasPayInfo(OrderStatusInfo orderStatusInfo) {
            return orderStatusInfo.getStepInfo() != null;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Holder for unrecognised item types; it shows its layout and binds nothing.
     */
    static class UnknownViewHolder extends RecyclerView.ViewHolder {

        public UnknownViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Not static, so its click can route from the enclosing activity.
     */
    class NftViewHolder extends RecyclerView.ViewHolder {

        public NftViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Sends an nft display event on every bind, then sets the click listener.
         */
        private void bindNft() {
            EventTracker.create().setPageName("display").addProperty("component_type", "nft").send();

            itemView.setOnClickListener(this::onNftClick);
        }

        /**
         * Logs a click event, then opens the nft home URL from WebUrls.
         */
        private void onNftClick(View view) {
            EventTracker.create().setPageName("click").addProperty("component_type", "nft").send();

            Router.getInstance().openUrl(WebUrls.getNftHomeUrl()).from(PaySuccessActivity.this);
        }


    }

    /**
     * Community group card bound from a TopicInfo; clicks route from the enclosing activity.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        private View groupLayout;
        private ImageView coverImage;
        private TextView descText;
        private TextView joinText;
        private TextView nameText;
        private MaterialButton memberCountButton;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            this.groupLayout = itemView.findViewById(R.id.layoutGroup);
            this.coverImage = itemView.findViewById(R.id.ivGroupCover);
            this.descText = itemView.findViewById(R.id.tvGroupDesc);
            this.joinText = itemView.findViewById(R.id.tvJoin);
            this.nameText = itemView.findViewById(R.id.tvGroupName);
            this.memberCountButton = itemView.findViewById(R.id.tvGroupMemberCount);
        }

        private void bindGroup(TopicInfo topicInfo) {
            // Loads a 60 by 60 thumbnail of the cover.
            ImageLoader.with(coverImage)
                    .loadThumbnail(topicInfo.getCover(), 60, 60)
                    .into(coverImage);

            descText.setText(topicInfo.getDesc());
            nameText.setText(topicInfo.getTitle());
            // Formats the talk count with Locale.CHINESE, so 12 shows as 12人.
            memberCountButton.setText(String.format(Locale.CHINESE, "%d人", topicInfo.getTalkCount()));
            groupLayout.setOnClickListener(view -> onGroupClick(topicInfo, view));
        }

        private void onGroupClick(TopicInfo topicInfo, View view) {
            // Opens the group detail route with the topic id as the long extra groupId.
            Router2.from(PaySuccessActivity.this).putLong("groupId", topicInfo.getTopicId()).go("dj://app/app/shequ/group/detail");
        }
    }

    /**
     * Confirming card. Unlike PaySuccessViewHolder, its button setters also switch visibility.
     */
    static class ConfirmingViewHolder extends RecyclerView.ViewHolder {

        private TextView statusText;
        private TextView descText;
        private TextView leftButton;
        private TextView rightButton;

        public ConfirmingViewHolder(@NonNull View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tvStatus);
            descText = itemView.findViewById(R.id.tvDesc);
            leftButton = itemView.findViewById(R.id.btnLeft);
            rightButton = itemView.findViewById(R.id.btnRight);
        }

        /**
         * Null or empty text hides the button. The text and listener are still assigned, so
         * passing null also clears any earlier listener.
         */
        private void setLeftButton(String text, View.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
            leftButton.setText(text);
            leftButton.setOnClickListener(listener);
        }

        private void setRightButton(String text, View.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
        }

        private void setStatusText(String text) {
            statusText.setText(text);
        }
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        CardGoodsView goodsCard;

        public RecommendViewHolder(@NonNull View v) {
            super(v);
            goodsCard = v.findViewById(R.id.cards_goods_view);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of the inflated layout is itself the TextView, so itemView is cast
            // directly.
            titleText = (TextView) itemView;
        }
    }

    /**
     * Opens the product's recommendation route and logs click_recommend with the item id as
     * click_id.
     */
    private void openRecommendGoods(ProductInfo productInfo) {
        Long iid = productInfo.getItem().getItemId();
        Router.getInstance().recommendGoods(iid).from(PaySuccessActivity.this);

        EventTracker.create().setPageName("click_recommend")
                .addProperty("click_id", iid)
                .send();
    }

    /**
     * The three helpers below open a screen and then finish this activity, so Back does not return
     * to the payment result.
     */
    private void openHomeAndFinish() {
        Router.getInstance().home().from(PaySuccessActivity.this);
        finish();
    }

    private void openOrderAndFinish(String orderId) {
        Router.getInstance().orderDetail(orderId).from(PaySuccessActivity.this);
        finish();
    }

    private void openOrderTabAndFinish() {
        Router.getInstance().orderTab(2).from(PaySuccessActivity.this);
        finish();
    }

    /**
     * Used by banner clicks; unlike the helpers above, it leaves this activity open.
     */
    private void openRouteWithArgs(int routerType, String routerArg) {
        Router.getInstance().openRoute(routerType, routerArg).from(PaySuccessActivity.this);
    }

    /**
     * Holds a horizontal banner carousel with its own inner adapter per holder; the outer adapter
     * replaces that adapter's banner list on each bind.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private BannerRecycleView bannerView;
        private BannerAdapter bannerAdapter;
        private SimpleIndicator indicator;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.bannerView = itemView.findViewById(R.id.bannerRecycleView);
            this.bannerAdapter = new BannerAdapter();
            bannerView.setAdapter(this.bannerAdapter);
            this.indicator = itemView.findViewById(R.id.indicator);
            indicator.setIndicatorLayoutResource(R.layout.order_pay_banner_indicator);
            this.bannerView.setDuration(5000L);
            this.bannerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * Reports Integer.MAX_VALUE items when there are at least two banners so the carousel can
         * keep scrolling; getBannerAt maps positions back onto the real list.
         */
        private class BannerAdapter extends RecyclerView.Adapter {
            /**
             * Starts empty rather than null, so getItemCount and getBannerAt work before the first
             * bind.
             */
            private List<BannerList.BannerItem> banners = new ArrayList<>();

            class BannerItemViewHolder extends RecyclerView.ViewHolder {
                private ImageView bannerImage;

                public BannerItemViewHolder(@NonNull View itemView) {
                    super(itemView);
                    this.bannerImage = itemView.findViewById(R.id.ivBannerItem);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindBannerItem(((BannerItemViewHolder) holder), position);
            }

            @Override
            public int getItemCount() {
                if (banners.size() > 1) {
                    return Integer.MAX_VALUE;
                }
                return banners.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createBannerItem(parent, viewType);
            }

            public BannerItemViewHolder createBannerItem(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_banner_item, parent, false);
                return new BannerItemViewHolder(v);
            }

            /**
             * A null banner, which comes from an empty list, leaves the holder untouched.
             */
            public void bindBannerItem(BannerItemViewHolder bannerItemViewHolder, int pos) {
                final BannerList.BannerItem item = getBannerAt(pos);
                if (item == null) {
                    return;
                }
                bannerItemViewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRouteWithArgs(item.getAddrType(), item.getAddr());
                    }
                });

                // The picture URL goes through ImageUrlHelper.resolveUrl, is centred to fit, and
                // falls back to the default order icon on error.
                ImageLoader.with(bannerItemViewHolder.bannerImage)
                        .load(ImageUrlHelper.resolveUrl(item.getPic()))
                        .fitCenter()
                        .error(R.drawable.order_ic_default)
                        .into(bannerItemViewHolder.bannerImage);
            }

            /**
             * Wraps the position with modulo, so position 7 with 3 banners gives index 1; with no
             * banners it returns null.
             */
            private BannerList.BannerItem getBannerAt(int position) {
                BannerList.BannerItem item = null;
                if (banners.size() > 0) {
                    int index = position % banners.size();
                    item = banners.get(index);
                }
                return item;
            }
        }
    }

    /**
     * Success card holder. Its button setters only change text and listener and never hide a
     * button.
     */
    static class PaySuccessViewHolder extends RecyclerView.ViewHolder {

        private TextView statusText;
        private TextView descText;
        private TextView leftButton;
        private TextView rightButton;
        private View newcomerLayout;
        private TextView newcomerRemainText;

        public PaySuccessViewHolder(@NonNull View itemView) {
            super(itemView);

            this.statusText = itemView.findViewById(R.id.tv_pay_success);
            this.descText = itemView.findViewById(R.id.tv_pay_success_desc);
            this.leftButton = itemView.findViewById(R.id.tv_left);
            this.rightButton = itemView.findViewById(R.id.tv_right);
            this.newcomerLayout = itemView.findViewById(R.id.layout_newcomer);
            this.newcomerRemainText = itemView.findViewById(R.id.tv_new_comer_remain);
        }

        private void setRightButton(String text, View.OnClickListener listener) {
            this.rightButton.setText(text);
            this.rightButton.setOnClickListener(listener);
        }

        private void setLeftButton(String text, View.OnClickListener listener) {
            this.leftButton.setText(text);
            this.leftButton.setOnClickListener(listener);
        }
    }

    /**
     * Step-payment progress holder: due, paid and total amounts plus a progress bar.
     */
    static class PayInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView needPayText;
        private TextView alreadyPayText;
        private TextView orderAmountText;
        private ProgressBar progressBar;

        public PayInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            needPayText = itemView.findViewById(R.id.tv_need_pay);
            alreadyPayText = itemView.findViewById(R.id.tv_already_pay);
            orderAmountText = itemView.findViewById(R.id.tv_order_amount);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Payment record row: method icon and name, time, amount and a divider.
     */
    static class PaymentOptionViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameText;
        private TextView timeText;
        private TextView priceText;
        private View dividerView;

        public PaymentOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_payment_option);
            this.nameText = itemView.findViewById(R.id.tv_payment_option);
            this.priceText = itemView.findViewById(R.id.tv_price);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.dividerView = itemView.findViewById(R.id.view_divider);
        }
    }


    /**
     * Prompts for notifications after a failed payment result, at most once per process because of
     * the static flag, and only while notifications are disabled. The flag is set only after the
     * dialog is shown, so returning early because notifications are on leaves it unset.
     */
    private void showPayNotification() {
        if (paymentNotified) return;

        boolean isOpen = NotificationUtils.isNotificationEnabled(this);
        if (isOpen) return;

        PayNotificationDialogFragment.newInstance().show(getSupportFragmentManager(), "payNotificationDialog");
        paymentNotified = true;
    }

    /**
     * Keeps length - 1 characters and appends three dots. With 8, a 10-character name becomes its
     * first 7 characters plus "...", 10 characters in all; names of 8 or fewer come back
     * unchanged, and an empty name gives an empty string.
     */
    public static String getEllipsizeName(String name, int length) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }

        if (name.length() <= length) {
            return name;
        }
        return name.substring(0, length - 1) + "...";

    }


    /**
     * One countdown tick: decrements countdown, then rebuilds and rebinds the list so the
     * confirming card shows the new number, then schedules the next tick or, at zero, reloads.
     * Starting from 6, the reload happens on the sixth tick, about six seconds after the start.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            countdown--;
            adapter.setItems(viewModel.buildDisplayList());
            adapter.notifyDataSetChanged();

            if (countdown > 0) {
                scheduleRefresh();
            } else {
                cancelRefresh();
                // The reload runs with countdown at 0 and firstLoad already false, so a result
                // still at status 2 shows the failure text and no new countdown.
                requestPayResult();
            }
        }
    }

}
