/*
 * Shows the outcome of a payment identified by a balance id as a RecyclerView list built from
 * PayViewModel's items, and lets the user leave for order, home, banner, group or recommended-item
 * pages. Once views exist, the page requests the pay result. The payResult observer drives the
 * status layout, and the first result with status 2 starts a six-second countdown that rebinds the
 * list each second and then requests again. The adapter picks a row layout from each item's class,
 * laid out on a two-column grid where recommended items take one column. Step payments can start
 * the next payment through PrePayHelper, whose finish callback closes the page.
 */
package cc.zenbefen.dongjia.pay.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.TimeFormatter;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.span.DrawableSpan;
import cc.zenbefen.dongjia.community.util.ImageUrlUtils;
import cc.zenbefen.dongjia.data.network.bean.homepage.StandardBanner;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.PageName;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.UiUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.log.tracker.PageTracker;
import cc.zenbefen.dongjia.ordermanager.datamodel.RecommendItem;
import cc.zenbefen.dongjia.paycenter.PayCallback;
import cc.zenbefen.dongjia.paycenter.PrePayHelper;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResultBean;
import cc.zenbefen.dongjia.pay.viewmodel.PayViewModel;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.utils.SearchHelper;
import cc.zenbefen.dongjia.ui.activity.order.model.OrderBadgeHelper;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

@PageName(name = "pay")
@Route(path = "dj://app/pay/result/success")
public class PaySuccessActivity extends BaseActivity {
    /**
     * Boolean extra written by start and read only in onResume, where it is passed to page
     * tracking.
     */
    private static final String EXTRA_STEP = "STEP";
    /**
     * The balance id from this extra is used for every pay-result request, for the next step
     * payment and for the group-info lookup.
     */
    private static final String EXTRA_BALANCE_ID = "BALANCE_ID";
    /**
     * Only its emptiness matters for most buttons: empty shows "查看全部订单" leading to openMainPage,
     * otherwise "查看订单" opens this order's detail.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    private PayResultAdapter adapter;
    private PayViewModel viewModel;
    private RecyclerView recyclerView;
    private String orderId;
    private String balanceId;
    /**
     * Posts the countdown ticks; it is bound to the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler();
    /**
     * Kept so stopCountdown can remove a pending tick; it is never reset to null, and removing a
     * tick that already ran has no effect.
     */
    private Runnable countdownRunnable;
    /**
     * Seconds left in the confirm countdown; any value above 0 counts as counting down, and
     * bindCountdownHint shows it in the confirming row.
     */
    private int countdownSeconds;
    /**
     * Starts true and is cleared by the first result with status 2, so the countdown can start at
     * most once per activity instance.
     */
    private boolean firstResultHandled = true;
    private StatusLayout statusLayout;
    /**
     * Static, so the notification dialog is shown at most once per process, across every instance
     * of this page.
     */
    private static boolean notificationShown;
    /**
     * Created lazily by the first prePay call and reused for later step payments.
     */
    private PrePayHelper prePayHelper;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);
        balanceId = getIntent().getStringExtra(EXTRA_BALANCE_ID);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    /**
     * The step flag only feeds page tracking in onResume; balanceId and orderId drive the requests
     * and buttons.
     */
    public static void start(Context context, String balanceId, String orderId, boolean step) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(EXTRA_BALANCE_ID, balanceId);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_STEP, step);
        context.startActivity(intent);
    }

    /**
     * Cancels any pending tick first, so only one tick is ever queued; each tick runs 1000 ms
     * after it is posted.
     */
    private void startCountdown() {
        stopCountdown();
        countdownRunnable = new CountdownRunnable();
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Each tick lowers countdownSeconds, rebinds the list so the hint shows the new value, and
     * queues the next tick while time remains. Starting from 6, ticks leave 5, 4, 3, 2, 1 and then
     * 0. The sixth tick, about six seconds in, stops and requests the pay result again. If that
     * result still has status 2, no new countdown starts because firstResultHandled is false, so
     * the hint switches to the refresh-failed text.
     */
    class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            countdownSeconds--;
            // A full rebind is needed because bindCountdownHint reads countdownSeconds only when a
            // confirming row is bound.
            adapter.setItems(viewModel.getItems());
            adapter.notifyDataSetChanged();
            if (countdownSeconds > 0) {
                startCountdown();
            } else {
                stopCountdown();
                requestPayResult();
            }
        }
    }

    private void stopCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so it cannot rebind the adapter or send a request after the
        // activity is destroyed.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        SearchHelper.reset();
        viewModel = provider.get(PayViewModel.class);
        // A successful result always sets status 1 on the layout, whatever the payment status. A
        // failed one sets status 2 and shows the error message in a toast. Failures never touch
        // the countdown, so a failed refresh leaves the error view, whose retry goes through
        // requestPayResult.
        viewModel.payResult.observe(this, new LiveDataObserver<Result2<PayResultBean>>() {
            @Override
            public void onReceive(@NonNull Result2<PayResultBean> data) {
                if (data.success) {
                    // Only the first result with status 2 starts the six-second countdown; later
                    // status-2 results just update the layout.
                    if (data.data.getStauts() == 2 && firstResultHandled) {
                        firstResultHandled = false;
                        countdownSeconds = 6;
                        startCountdown();
                    }

                    statusLayout.setStatus(1);
                } else {
                    statusLayout.setStatus(2);
                    ToastUtils.show(PaySuccessActivity.this, data.error.message);
                }

            }
        });

        // Every itemsChanged event swaps in the view model's current list and redraws all rows;
        // the adapter keeps no list of its own.
        viewModel.itemsChanged.observe(this, new LiveDataObserver<Object>() {
            @Override
            public void onReceive(@NonNull Object o) {
                adapter.setItems(viewModel.getItems());
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter is created here because initViews hands it to the RecyclerView and to the
        // decoration and span lookup, so bindData has to run before initViews.
        adapter = new PayResultAdapter();
        showPayNotificationDialog();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pay_success);

        setToolbarTitle("付款结果");
        recyclerView = findViewById(R.id.recyclerView);
        // Adds 10 dp under a pay-result row unless a recommended item comes straight after it, and
        // gives recommended items side gaps that alternate by their index within the recommend
        // block.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Skips views that have no adapter position (position -1) or whose position lies
                // past the current list.
                if (childAdapterPosition >= 0 && childAdapterPosition < adapter.getItemCount()) {
                    Object curObj = adapter.items.get(childAdapterPosition);
                    int count = adapter.getItemCount();
                    Object nextObj = null;

                    if (childAdapterPosition < count - 1) {
                        nextObj = adapter.items.get(childAdapterPosition + 1);
                    }

                    if (curObj instanceof PayResultBean && !(nextObj instanceof RecommendItem)) {
                        outRect.set(0, 0, 0, DensityUtils.dp2px(10));
                    } else if (curObj instanceof RecommendItem) {
                        // The index is counted from the view model's recommend start position. For
                        // example, with a start of 4, the item at 4 gets index 0 (even) and a left
                        // gap of 5 raw pixels with a right gap of 2.5 dp. The item at 5 gets index
                        // 1, with 2.5 dp on the left and 5 px on the right. Both get 10 dp below.
                        int position = childAdapterPosition - viewModel.getRecommendStartPosition();
                        boolean isRight = position % 2 == 0;
                        outRect.set(isRight ? 5 : DensityUtils.dp2px(2.5f), 0, isRight ? DensityUtils.dp2px(2.5f) : 5, DensityUtils.dp2px(10));
                    }
                }
            }
        });
        statusLayout = findViewById(R.id.statusLayout);

        // Two columns: recommended items span one column so they sit in pairs, while every other
        // row spans both. The lookup reads adapter.items directly, so it relies on positions only
        // being asked for below getItemCount, which is 0 while the list is null.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object obj = adapter.items.get(position);
                if (obj instanceof RecommendItem) {
                    return 1;
                }

                return 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewEvents() {
        // The error view's retry simply repeats the same request.
        statusLayout.setErrorClickListener(v -> onRetryClick(v));
        // The first request is sent here, after initViews has set statusLayout and bindData has
        // set viewModel, both of which requestPayResult uses.
        requestPayResult();
    }

    /**
     * 重试按钮点击
     */
    private void onRetryClick(View v) {
        requestPayResult();
    }

    public void requestPayResult() {
        // The layout is set to 3 before every request; the payResult observer later replaces it
        // with 1 or 2.
        statusLayout.setStatus(3);

        viewModel.requestPayResult(balanceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page records another page view with the step
        // flag and balance id.
        PageTracker.PayResult.INSTANCE.trackPageView(getIntent().getBooleanExtra(EXTRA_STEP, false), balanceId);
    }

    /**
     * Handed to PrePayHelper; when the next payment finishes, this page closes unless it is
     * already finishing.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onFinish() {
            if (!isFinishing()) {
                finish();
            }
        }
    };

    /**
     * True while ticks remain; it is also true after stopCountdown only if the count had not
     * reached 0.
     */
    private boolean isCountingDown() {
        return countdownSeconds > 0;
    }

    private void payByBalance() {
        prePay(balanceId);
    }

    /**
     * Builds pay info holding only the balance id and hands it to the shared helper, which this
     * page constructs with a null first argument.
     */
    private void prePay(String balanceId) {
        PrePayInfo payInfo = new PrePayInfo();
        payInfo.setBalanceId(balanceId);
        if (prePayHelper == null) {
            prePayHelper = new PrePayHelper(null, this, payCallback);
        }
        prePayHelper.pay(payInfo);

    }

    /**
     * Like the other open helpers, it starts the route and then finishes this page, so back
     * navigation does not return to the pay result.
     */
    private void openOrderDetail(String orderId) {
        Router.get().orderDetail(orderId).start(this);
        finish();
    }

    /**
     * Used by every "查看全部订单" button; it opens the main route with argument 2.
     */
    private void openMainPage() {
        Router.get().main(2).start(this);
        finish();
    }

    private void openHomePage() {
        Router.get().home().start(this);
        finish();
    }

    /**
     * Used for banner clicks; the banner's address type and address pass straight to Router.
     */
    private void openRouteTarget(int addrType, String addr) {
        Router.get().target(addrType, addr).start(this);
        finish();
    }

    /**
     * Sends the click_recommend event with the item id after the detail page has been started,
     * then finishes.
     */
    private void openRecommendDetail(RecommendItem item) {
        Long id = item.getItem().getId();
        Router.get().itemDetail(id).start(this);
        EventTracker.create().setPageName("click_recommend").addProperty("click_id", id).send();
        finish();

    }

    /**
     * Holds a list of mixed item classes from the view model; the class of each item, and for
     * PayResultBean its status, chooses the row layout and binder. The list is null until the
     * first itemsChanged event, and the count is 0 until then.
     */
    private class PayResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * No type uses the value 6. getItemViewType and onCreateViewHolder must use the same
         * constant for each row class.
         */
        private static final int TYPE_PAY_SUCCESS = 0, TYPE_STEP_PAY_INFO = 1, TYPE_CHANNEL_LIST = 2, TYPE_TITLE = 3,
                TYPE_BANNER = 4, TYPE_RECOMMEND = 5, TYPE_CONFIRMING = 7;

        private List<Object> items;

        public void setItems(List<Object> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type inflates its own layout without attaching it, as RecyclerView
            // requires, and wraps it in the matching holder.
            switch (viewType) {
                case TYPE_PAY_SUCCESS:
                    View viewSuccess = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_success, parent, false);
                    return new PaySuccessViewHolder(viewSuccess);

                case TYPE_CONFIRMING:
                    View viewPayConfirm = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_result_confirming, parent, false);
                    return new ConfirmingViewHolder(viewPayConfirm);

                case TYPE_CHANNEL_LIST:
                    View viewChannel = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_result_step_list, parent, false);
                    return new StepListViewHolder(viewChannel);

                case TYPE_STEP_PAY_INFO:
                    View viewStepPay = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_result_step_pay_info_details, parent, false);
                    return new StepPayInfoViewHolder(viewStepPay);

                case TYPE_TITLE:
                    View viewTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_result_title, parent, false);
                    return new TitleViewHolder(viewTitle);

                case TYPE_BANNER:
                    View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_result_banner, parent, false);
                    return new BannerViewHolder(bannerView);

                case TYPE_RECOMMEND:
                    View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_pay_result_recommend, parent, false);
                    return new RecommendViewHolder(recommendView);

                default:
                    return null;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Status 1 is the only value that gives the success row; any other status on a
            // PayResultBean gives the confirming row. An item of any class not listed here throws,
            // so the view model's list may hold only these classes.
            Object obj = items.get(position);
            if (obj instanceof PayResultBean) {
                if (1 == ((PayResultBean) obj).getStauts()) {
                    return TYPE_PAY_SUCCESS;
                } else {
                    return TYPE_CONFIRMING;
                }
            } else if (obj instanceof PayResultBean.StepInfoBean) {
                return TYPE_STEP_PAY_INFO;
            } else if (obj instanceof PayResultBean.ChannelsBean) {
                return TYPE_CHANNEL_LIST;
            } else if (obj instanceof StandardBanner.Banners) {
                return TYPE_BANNER;
            } else if (obj instanceof RecommendItem) {
                return TYPE_RECOMMEND;
            } else if (obj instanceof String) {
                return TYPE_TITLE;
            }
            throw new IllegalArgumentException("不支持类型");
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class, which onCreateViewHolder fixed from the view type
            // of this position.
            if (holder instanceof PaySuccessViewHolder) {
                PaySuccessViewHolder paySuccessViewHolder = ((PaySuccessViewHolder) holder);

                PayResultBean payResultBean = (PayResultBean) items.get(position);

                // Hides the group section, keeping its space, before each bind, so a recycled
                // holder does not show a previous row's group. bindGroupInfo shows or removes it
                // once the async lookup answers.
                paySuccessViewHolder.layoutGroup.setVisibility(View.INVISIBLE);
                // Step payments never load group info, so their group section is removed from the
                // layout.
                if (hasStepInfo(payResultBean)) {
                    paySuccessViewHolder.layoutGroup.setVisibility(View.GONE);
                    bindStepPaySuccess(paySuccessViewHolder, payResultBean, position);
                } else {
                    bindPaySuccess(paySuccessViewHolder, payResultBean, position);
                }
            } else if (holder instanceof StepPayInfoViewHolder) {
                bindStepPayInfo(((StepPayInfoViewHolder) holder), position);
            } else if (holder instanceof StepListViewHolder) {
                bindStepList((StepListViewHolder) holder, position);
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                String title = (String) items.get(position);
                titleViewHolder.titleText.setText(title);
            } else if (holder instanceof BannerViewHolder) {
                bindBanner((BannerViewHolder) holder, position);
            } else if (holder instanceof RecommendViewHolder) {
                bindRecommend(((RecommendViewHolder) holder), position);
            } else if (holder instanceof ConfirmingViewHolder) {
                bindConfirming((ConfirmingViewHolder) holder, position);
            }
        }

        /**
         * Has three cases. Status 2 with step info shows the step number, the countdown hint and
         * no buttons. Status 2 without step info shows the hint and both navigation buttons. Any
         * other status clears the description and shows the buttons with no countdown hint.
         */
        private void bindConfirming(@NonNull ConfirmingViewHolder holder, int position) {
            PayResultBean payResultBean = (PayResultBean) items.get(position);

            if (payResultBean.getStauts() == 2) {
                if (hasStepInfo(payResultBean)) {
                    // For example, a stepNum of 2 gives "第2次付款待确认".
                    holder.setStatus(String.format("第%d次付款待确认", payResultBean.getStepInfo().getStepNum()));
                    bindCountdownHint(holder);

                    // Null text hides both buttons and clears their listeners, so a pending step
                    // payment offers no navigation from this row.
                    holder.setLeftButton(null, null);
                    holder.setRightButton(null, null);
                } else {
                    holder.setStatus("付款待确认");
                    bindCountdownHint(holder);

                    if (TextUtils.isEmpty(orderId)) {
                        holder.setLeftButton("查看全部订单", v -> onConfirmAllClick(v));
                    } else {
                        holder.setLeftButton("查看订单", v -> onConfirmOrderClick(v));
                    }
                    holder.setRightButton("回到首页", v -> onConfirmHomeClick(v));

                }
            } else {
                // Non-2 statuses that reach this row never show the countdown or the
                // refresh-failed text.
                holder.setStatus("付款待确认");
                holder.descText.setText("");
                if (TextUtils.isEmpty(orderId)) {
                    holder.setLeftButton("查看全部订单", v -> onConfirmAllOrdersClick(v));
                } else {
                    holder.setLeftButton("查看订单", v -> onConfirmOrderDetailClick(v));
                }
                holder.setRightButton("回到首页", v -> onConfirmBackHomeClick(v));
            }
        }

        /**
         * 查看全部订单
         */
        private void onConfirmAllClick(View view) {
            openMainPage();
        }

        /**
         * 查看订单详情
         */
        private void onConfirmOrderClick(View view) {
            openOrderDetail(orderId);
        }

        /**
         * 回到首页
         */
        private void onConfirmHomeClick(View view) {
            openHomePage();
        }

        /**
         * 查看全部订单
         */
        private void onConfirmAllOrdersClick(View v) {
            openMainPage();
        }

        /**
         * 查看订单详情
         */
        private void onConfirmOrderDetailClick(View v) {
            openOrderDetail(orderId);
        }

        /**
         * 回到首页
         */
        private void onConfirmBackHomeClick(View v) {
            openHomePage();
        }

        private void bindRecommend(@NonNull RecommendViewHolder holder, int position) {
            RecommendItem data = (RecommendItem) items.get(position);
            holder.city.setText(data.getUser().getCity());
            // The nickname is passed through StringUtils.ellipsize with a limit of 8, then wrapped
            // in square brackets.
            String username = "[" + StringUtils.ellipsize(data.getUser().getNickname(), 8) + "]";
            holder.username.setText(username);
            // The price is formatted by MoneyUtils and prefixed with "¥ ".
            holder.price.setText(String.format("¥ %s", MoneyUtils.format(data.getItem().getPrice())));
            ImageLoader.with((View) holder.cover).load(ImageUrlHelper.resolveUrl(data.getItem().getCover())).placeholder(R.drawable.ic_default_logo).into(holder.cover);

            // For items of type 2, the four characters of the "[伙拼]" prefix (indexes 0 to 3) are
            // drawn as a 24 by 13 dp icon aligned to the text baseline, followed by the title.
            if (data.getItem().getType() == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.order_icon_pay_result_pay_recommend_dahuo);
                drawable.setBounds(0, 0, DensityUtils.dp2px(24), DensityUtils.dp2px(13));
                DrawableSpan span = new DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString("[伙拼]" + data.getItem().getTitle());
                spannableString.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.title.setText(spannableString);
            } else {
                holder.title.setText(data.getItem().getTitle());
            }

            // The lambda captures this row's item, so a recycled holder gets a new listener on
            // every bind.
            holder.itemView.setOnClickListener(v -> onRecommendClick(data, v));
        }

        /**
         * 点击推荐单品
         */
        private void onRecommendClick(RecommendItem item, View v) {
            openRecommendDetail(item);
        }

        private void bindBanner(@NonNull BannerViewHolder holder, int position) {
            StandardBanner.Banners banner = (StandardBanner.Banners) items.get(position);
            // The same default drawable is used while loading and on a failed load of the resolved
            // picture URL.
            ImageLoader.with((View) holder.image).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).load(ImageUrlHelper.resolveUrl(banner.getPic())).into(holder.image);

            holder.itemView.setOnClickListener(v -> onBannerClick(banner, v));
        }

        /**
         * 点击Banner触发默认行为
         */
        private void onBannerClick(StandardBanner.Banners banner, View v) {
            openRouteTarget(banner.getAddrType(), banner.getAddr());
        }

        private void bindStepList(@NonNull StepListViewHolder holder, int position) {
            PayResultBean.ChannelsBean channelsBean = (PayResultBean.ChannelsBean) items.get(position);

            // The divider shows only when the next row is also a channel row, so channel rows are
            // separated but the last one has none. For example, in [channel, channel, title] only
            // the first channel row shows it. The count check stops the lookahead from reading
            // past the end of the list.
            if ((position + 1) != getItemCount() && getItemViewType(position + 1) == TYPE_CHANNEL_LIST) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            holder.priceText.setText(String.format("¥ %s", MoneyUtils.format(channelsBean.getPayAmount())));
            holder.timeText.setText(TimeFormatter.formatDateTime(channelsBean.getPayTime()));
            // payType 2 gets the icon_wechat_pay icon and its label; every other value falls to
            // the icon_alipay icon and label.
            if (channelsBean.getPayType() == 2) {
                holder.icon.setImageResource(R.drawable.icon_wechat_pay);
                holder.payOptionText.setText("微信支付");
            } else {
                holder.icon.setImageResource(R.drawable.icon_alipay);
                holder.payOptionText.setText("支付宝");
            }
        }

        private void bindStepPayInfo(@NonNull StepPayInfoViewHolder holder, int position) {
            PayResultBean.StepInfoBean stepInfoBean = (PayResultBean.StepInfoBean) items.get(position);

            // Html.fromHtml renders the amount in bold and grey after a plain label.
            String alreadyPayText = String.format("已付款  <font color='#666666'> <b>%s</b></font>", MoneyUtils.format(stepInfoBean.getPayedAmount()));
            holder.alreadyPayText.setText(Html.fromHtml(alreadyPayText));

            String orderAmountText = String.format("订单总计  <font color='#666666'><b>%s</b></font>", MoneyUtils.format(stepInfoBean.getBalanceAmount()));
            holder.orderAmountText.setText(Html.fromHtml(orderAmountText));

            String needPayText = String.format("¥ %s", MoneyUtils.format(stepInfoBean.getWaitPayAmount()));
            holder.needPayText.setText(needPayText);

            holder.progressBar.setMax(100);
            // The bar shows the paid share as a whole percentage. For example, 300 paid of a 1000
            // balance gives 100 * 300 / 1000 = 30.
            holder.progressBar.setProgress((int) (100 * stepInfoBean.getPayedAmount() / stepInfoBean.getBalanceAmount()));
        }

        /**
         * While counting, it shows the remaining seconds with only the first character in red,
         * which is the whole number since the count starts at 6. For example, 4 left gives "4
         * 秒后将自动刷新，请耐心等待" with the 4 coloured. At 0 it shows the refresh-failed text instead.
         */
        private void bindCountdownHint(ConfirmingViewHolder holder) {
            if (isCountingDown()) {
                String countdownText = String.format("%d 秒后将自动刷新，请耐心等待", countdownSeconds);
                SpannableString spannableString = new SpannableString(countdownText);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C63535")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.descText.setText(spannableString);
            } else {
                holder.descText.setText("刷新失败，请联系客服处理");
            }
        }

        /**
         * Handles non-step success; the group lookup is keyed by the result's balance id.
         */
        private void bindPaySuccess(PaySuccessViewHolder holder, PayResultBean payResultBean, int position) {
            holder.payTitle.setText("付款成功!");

            holder.payDesc.setText("付款成功，请耐心等待匠人发货");
            holder.setRightButton("回到首页", v -> onSuccessHomeClick(v));

            if (TextUtils.isEmpty(orderId)) {
                holder.setLeftButton("查看全部订单", v -> onSuccessAllClick(v));
            } else {
                holder.setLeftButton("查看订单", v -> onSuccessOrderClick(v));
            }

            loadGroupInfo(payResultBean.getBalanceId(), holder);
        }

        /**
         * 回到首页
         */
        private void onSuccessHomeClick(View v) {
            openHomePage();
        }

        /**
         * 查看全部订单
         */
        private void onSuccessAllClick(View v) {
            openMainPage();
        }

        /**
         * 查看订单详情
         */
        private void onSuccessOrderClick(View v) {
            openOrderDetail(orderId);
        }

        /**
         * Full payment shows the full-payment title and the usual two buttons. Partial payment
         * titles the row with the step number and turns the right button into "继续支付", which starts
         * the next payment for the same balance id.
         */
        private void bindStepPaySuccess(PaySuccessViewHolder holder, PayResultBean payResultBean, int position) {
            if (isFullyPaid(payResultBean)) {
                holder.payTitle.setText("全额付款成功");
                String descText = String.format("您的订单第<font color='#C63535'>%d</font>次付款完成,已全部付清!", payResultBean.getStepInfo().getStepNum());
                holder.payDesc.setText(Html.fromHtml(descText));
                holder.setRightButton("回到首页", v -> onStepHomeClick(v));
                if (TextUtils.isEmpty(orderId)) {
                    holder.setLeftButton("查看全部订单", v -> onStepAllClick(v));
                } else {
                    holder.setLeftButton("查看订单", v -> onStepOrderClick(v));
                }
            } else {
                // Sets text and listener directly rather than through setRightButton.
                holder.rightButton.setText("继续支付");
                holder.payTitle.setText(String.format("第%d次付款成功!", payResultBean.getStepInfo().getStepNum()));
                String descText = String.format("您的订单第<font color='#C63535'>%d</font>次付款完成", payResultBean.getStepInfo().getStepNum());
                holder.payDesc.setText(Html.fromHtml(descText));
                holder.rightButton.setOnClickListener(v -> onPayNextClick(v));
                if (TextUtils.isEmpty(orderId)) {
                    holder.setLeftButton("查看全部订单", v -> onNextAllClick(v));
                } else {
                    holder.setLeftButton("查看订单", v -> onNextOrderClick(v));
                }
            }
        }

        /**
         * 回到首页
         */
        private void onStepHomeClick(View v) {
            openHomePage();
        }

        /**
         * 查看全部订单
         */
        private void onStepAllClick(View v) {
            openMainPage();
        }

        /**
         * 查看订单详情
         */
        private void onStepOrderClick(View v) {
            openOrderDetail(orderId);
        }

        /**
         * 继续付款
         */
        private void onPayNextClick(View v) {
            payByBalance();
        }

        /**
         * 查看全部订单
         */
        private void onNextAllClick(View v) {
            openMainPage();
        }

        /**
         * 查看订单详情
         */
        private void onNextOrderClick(View v) {
            openOrderDetail(orderId);
        }

        /**
         * Fully paid means nothing is left to pay. For example, a waitPayAmount of 0 (or below)
         * counts as paid, while 0.01 does not.
         */
        private boolean isFullyPaid(PayResultBean payResultBean) {
            return payResultBean.getStepInfo().getWaitPayAmount() <= 0;
        }

        /**
         * A step-info object marks a payment in steps; when it is null, the payment is treated as
         * a single payment.
         */
        private boolean hasStepInfo(PayResultBean payResultBean) {
            return payResultBean.getStepInfo() != null;
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first list arrives, so RecyclerView binds nothing before then.
            if (items != null) {
                return items.size();
            }

            return 0;
        }
    }

    /**
     * Besides the title, description and two buttons, holds the group section that bindGroupInfo
     * fills after its async lookup.
     */
    static class PaySuccessViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView descText;
        private TextView joinButton;
        private MaterialButton memberCountButton;
        private TextView nameText;
        private TextView payTitle;
        private TextView payDesc;
        private TextView leftButton;
        private TextView rightButton;
        private View layoutGroup;

        public PaySuccessViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutGroup = itemView.findViewById(R.id.layoutGroup);
            cover = itemView.findViewById(R.id.ivGroupCover);
            descText = itemView.findViewById(R.id.tvGroupDesc);
            joinButton = itemView.findViewById(R.id.tvJoin);
            nameText = itemView.findViewById(R.id.tvGroupName);
            memberCountButton = itemView.findViewById(R.id.tvGroupMemberCount);
            payTitle = itemView.findViewById(R.id.tv_pay_success);
            payDesc = itemView.findViewById(R.id.tv_pay_success_desc);
            leftButton = itemView.findViewById(R.id.tv_left);
            rightButton = itemView.findViewById(R.id.tv_right);
        }

        /**
         * Unlike ConfirmingViewHolder's version, this one never changes the button's visibility.
         */
        private void setRightButton(String text, View.OnClickListener listener) {
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
        }

        private void setLeftButton(String text, View.OnClickListener listener) {
            leftButton.setText(text);
            leftButton.setOnClickListener(listener);
        }
    }

    static class StepPayInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView needPayText;
        private TextView alreadyPayText;
        private TextView orderAmountText;
        private ProgressBar progressBar;

        public StepPayInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            needPayText = itemView.findViewById(R.id.tv_need_pay);
            alreadyPayText = itemView.findViewById(R.id.tv_already_pay);
            orderAmountText = itemView.findViewById(R.id.tv_order_amount);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    static class StepListViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView payOptionText;
        private TextView priceText;
        private TextView timeText;
        private View divider;

        public StepListViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_payment_option);
            payOptionText = itemView.findViewById(R.id.tv_payment_option);
            priceText = itemView.findViewById(R.id.tv_price);
            timeText = itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row view is the TextView, so item_pay_result_title's root must be a
            // TextView or this cast fails.
            titleText = (TextView) itemView;
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView username;
        TextView city;
        TextView price;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            username = itemView.findViewById(R.id.tv_username);
            city = itemView.findViewById(R.id.tv_city);
            price = itemView.findViewById(R.id.tv_price);
        }
    }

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
         * Passing null text and a null listener, as bindConfirming does for step payments, also
         * removes any listener left from an earlier bind of this recycled holder.
         */
        private void setLeftButton(String text, View.OnClickListener listener) {
            // Empty or null text hides the button; other text shows it.
            if (TextUtils.isEmpty(text)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
            leftButton.setText(text);
            leftButton.setOnClickListener(listener);
        }

        /**
         * Uses the same visibility rule as setLeftButton, applied to the right button.
         */
        private void setRightButton(String text, View.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
        }

        private void setStatus(String statusText) {
            this.statusText.setText(statusText);
        }
    }

    /**
     * Does nothing if the dialog was already shown in this process or if notifications are
     * enabled. The flag is set only after a real show.
     */
    private void showPayNotificationDialog() {
        if (notificationShown) {
            return;
        }

        if (UiUtils.isNotificationEnabled(this)) {
            return;
        }

        PayNotificationDialogFragment notificationDialogFragment = PayNotificationDialogFragment.newInstance();
        notificationDialogFragment.show(getSupportFragmentManager(), "payNotificationDialog");

        notificationShown = true;
    }

    /**
     * Despite its parameter name, bindPaySuccess passes the balance id, which goes into the bundle
     * under the key "orderId". The call dispatches 30000 with that bundle, and the callback binds
     * the answer into the holder it was started for.
     */
    private void loadGroupInfo(String orderId, PaySuccessViewHolder holder) {
        Bundle optionBundle = new Bundle();
        optionBundle.putString("orderId", orderId);

        PortalManager.getInstance().dispatchAsyncWithParams(30000, optionBundle, (code, result) -> bindGroupInfo(holder, code, result));
    }

    /**
     * Empty data removes the group section. Otherwise the data is parsed as JSON into
     * OrderBadgeHelper and fills cover, description, name and member count before the section is
     * shown. A parse or bind error is only printed, leaving the section as onBindViewHolder set
     * it.
     */
    private void bindGroupInfo(PaySuccessViewHolder holder, @NonNull int code, @NonNull ServiceResult result) {
        if (!TextUtils.isEmpty(result.data)) {
            try {
                Gson gson = new Gson();
                OrderBadgeHelper orderBadgeHelper = gson.fromJson(result.data, OrderBadgeHelper.class);

                ImageLoader.with((View) holder.cover).load(ImageUrlUtils.thumbnail(orderBadgeHelper.getCover())).into(holder.cover);
                holder.descText.setText(orderBadgeHelper.getDesc());
                holder.nameText.setText(orderBadgeHelper.getName());
                // For example, a member count of 12 is shown as "12人".
                holder.memberCountButton.setText(String.format(Locale.CHINESE, "%d人", orderBadgeHelper.getMemberCount()));
                holder.layoutGroup.setOnClickListener(v -> onGroupClick(orderBadgeHelper, v));
                holder.layoutGroup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.layoutGroup.setVisibility(View.GONE);
        }
    }

    private void onGroupClick(OrderBadgeHelper orderBadgeHelper, View v) {
        // Opens the group detail route with the parsed group id as a long extra; unlike the open
        // helpers, this page stays open.
        Router2.from(this).putLong("groupId", orderBadgeHelper.getGroupId()).go("dj://app/app/shequ/group/detail");
    }

}
