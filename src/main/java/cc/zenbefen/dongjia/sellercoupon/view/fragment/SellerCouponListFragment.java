/*
 * Shows one tab of a seller's coupons as a paged, pull-to-refresh RecyclerView, and lets the
 * seller pause, enable or share each coupon. Requests go through CouponViewModel, and three
 * LiveData observers feed the results back: the list, toggle results and share data. One Items
 * list holds coupon rows and String status rows, and MultiTypeAdapter routes each kind to its own
 * binder. Toggling may need an SMS code, so the first response can open PhoneCodeDialog, which
 * sends the request again with the code. Sharing opens a bottom menu whose poster entry routes to
 * the coupon QR page.
 */
package cc.zenbefen.dongjia.sellercoupon.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListData;
import cc.zenbefen.dongjia.coupon.datamodel.ShareCoupon;
import cc.zenbefen.dongjia.coupon.dialog.PhoneCodeDialog;
import cc.zenbefen.dongjia.coupon.util.DateUtil;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.sellercoupon.R;
import cc.zenbefen.dongjia.sellercoupon.viewmodel.CouponViewModel;
import cc.zenbefen.dongjia.sellercoupon.utils.LoadMoreController;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class SellerCouponListFragment extends BaseFragment {

    /**
     * Argument keys read back in initData and initView; the banned flag is read with the literal
     * "banned", which matches KEY_BANNED.
     */
    private static final String KEY_INDEX = "index";
    private static final String KEY_BANNED = "banned";
    /**
     * Coupon status codes compared with item.getStatus() when binding rows; STATUS_UNSTARTED is
     * also the fallback tab index and picks the empty-list message.
     */
    private static final int STATUS_UNSTARTED = 0;
    private static final int STATUS_ACTIVE = 1;
    private static final int STATUS_FINISHED = 2;
    RecyclerView recyclerView;
    RefreshFrameLayout refreshLayout;
    MultiTypeAdapter adapter;
    private CouponViewModel viewModel;
    /**
     * Page number of the last list request; refresh, retry and lazyLoad reset it to 1, and
     * handleCouponList clears the rows only when it is 1.
     */
    private int page;
    /**
     * Tab index passed with every loadCouponList call.
     */
    private int index;
    private String verifyCode;
    /**
     * Kept so later toggle responses can dismiss the dialog or clear its input, and so a second
     * dialog is not opened while one is showing.
     */
    private PhoneCodeDialog verifyCodeDialog;
    private LoadMoreController loadMoreController = new LoadMoreController();
    /**
     * Mixed row list: CouponItem entries are coupons, and a String entry is a status row ("" while
     * loading, otherwise a message with a retry action).
     */
    private Items items = new Items();

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation; isBanned later decides
     * whether the row buttons are disabled.
     */
    public static SellerCouponListFragment newInstance(int index, boolean isBanned) {
        SellerCouponListFragment sellerCouponListFragment = new SellerCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        bundle.putBoolean(KEY_BANNED, isBanned);
        sellerCouponListFragment.setArguments(bundle);
        return sellerCouponListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_fragment_coupon_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        index = savedInstanceState.getInt(KEY_INDEX, STATUS_UNSTARTED);
    }

    @Override
    protected void initParentViewModel(ViewModelProvider parentViewModelProvider) {
        super.initParentViewModel(parentViewModelProvider);

    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CouponViewModel.class);
        // Each observer is tied to this fragment's lifecycle, so responses are only delivered
        // while it is active.
        viewModel.couponListData.observe(this, this::handleCouponList);
        viewModel.toggleEvent.observe(this, this::handleToggleEvent);
        viewModel.shareCouponData.observe(this, this::handleShareResponse);
    }

    private void handleCouponList(Result2<CouponListData> apiResponse) {
        // Loading state is reset before the result is checked, so a failed request does not leave
        // load-more stuck in the loading state.
        loadMoreController.finishLoading();
        // No-more-data is cleared on every response and set again below only when a page comes
        // back empty, so any non-empty page turns paging back on.
        loadMoreController.setNoMoreData(false);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (apiResponse.success) {
            // Page 1 replaces the rows, which drops the "" loading placeholder; later pages
            // append.
            if (page == 1) {
                items.clear();
            }
            items.addAll(apiResponse.data.getItems());
            adapter.notifyDataSetChanged();
            // 设置加载更多的状态
            if (EmptyUtils.isEmpty(apiResponse.data.getItems())) {
                loadMoreController.setNoMoreData(true);
            }

            // After a successful load with no rows at all, a single message row is shown; its text
            // depends on whether this is the STATUS_UNSTARTED tab.
            if (EmptyUtils.isEmpty(items)) {
                items.clear();
                items.add(index == STATUS_UNSTARTED ? "您还未创建优惠券，立即登陆匠人管理平台创建优惠券吧" : "暂无对应的优惠券");
                adapter.notifyDataSetChanged();
            }
        } else {
            // A failure replaces every row, including coupons already loaded, with one error row
            // whose retry calls onRetry.
            items.clear();
            items.add("网络请求失败，请稍后重试");
            adapter.notifyDataSetChanged();
        }
    }

    private void handleToggleEvent(CouponViewModel.CouponToggleEvent event) {
        // On success the server either asks for a code (isNeedCheck) or has applied the change.
        if (event.response.success) {
            //显示验证码弹出框,验证该验证码可修改优惠券状态
            if (event.response.data.isNeedCheck()) {
                // A resend request gets a response that still needs a check; the dialog is already
                // showing then, so it is not opened a second time.
                if (verifyCodeDialog == null || !verifyCodeDialog.isShowing()) {
                    showVerifyDialog(event);
                }
            } else {
                //操作成功，关闭验证码弹出框
                if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                    verifyCodeDialog.dismiss();
                }
                Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                // The list is updated locally without reloading: the request status 1 (enable)
                // maps to STATUS_ACTIVE, and anything else, such as 2 (pause), maps to
                // STATUS_UNSTARTED.
                updateCouponStatus(event.couponId, event.status == 1 ? STATUS_ACTIVE : STATUS_UNSTARTED);
            }
        } else {
            //操作失败，重置验证码弹出框
            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                // The dialog stays open with its input cleared so the seller can type the code
                // again.
                verifyCodeDialog.clearInput();
            }
            Toast.makeText(getContext(), event.response.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleShareResponse(Result2<ShareCoupon> couponApiResponse) {
        // On success every share field goes to showShareDialog; on failure only the error message
        // is shown.
        if (couponApiResponse.success) {
            ShareCoupon shareCoupon = couponApiResponse.data;
            showShareDialog(getActivity(), shareCoupon.getCraftsmanName(), shareCoupon.getCouponName(),
                    shareCoupon.getUrl(), shareCoupon.getDynamicTime(), shareCoupon.getAmount(), shareCoupon.getLimitAmount(), shareCoupon.getStartTime(), shareCoupon.getEndTime(), shareCoupon.getMessage());
        } else {
            Toast.makeText(getContext(), couponApiResponse.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds share parameters whose title combines the seller name with the formatted amount, then
     * shows a bottom menu that includes a poster item; date, limit, beginTime, endTime and message
     * are used only by the poster route.
     */
    public void showShareDialog(Activity activity, String userName, String couponName, String url, long date, long amount, long limit, long beginTime, long endTime, String message) {
        ShareParams shareParams = new ShareParams.ShareParamsBuilder().setUrl(url)
                .setTitle(String.format("[%s]%s元优惠券", userName, PriceFormatter.formatPrice(amount)))
                .setDescription("好物集喊你来领优惠券，千万匠心作品等你来选")
                .setThumbResource(R.drawable.coupon_ic_share)
                .build();
        BottomMenuDialog dialog = BottomMenuDialog.create(activity)
                .setItems(ShareManager.itemsWithPoster())
                .setMenuListener(new ShareManager(activity, shareParams) {
                    @Override
                    public void onItemClick(Dialog dialog, ApiResult result) {
                        super.onItemClick(dialog, result);
                        // Default channel handling runs first. The poster item also opens the
                        // coupon QR page with every coupon field.
                        if (TYPE_POSTER.equals(result.data)) {
                            // Route extras are read by the QR page under these exact keys, so
                            // renaming one here breaks that page.
                            Router2.from(activity).putString("seller_name", userName)
                                    .putString("url", url)
                                    .putString("coupon_name", couponName)
                                    .putLong("amount", amount)
                                    .putLong("limit", limit)
                                    .putLong("date", date)
                                    .putLong("beginTime", beginTime)
                                    .putLong("endTime", endTime)
                                    .putString("message", message)
                                    .go("dj://app/share/qrcode/coupon");
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Changes every row with a matching coupon id, so duplicates all change, then redraws the
     * whole list; String rows are skipped by the type check.
     */
    private void updateCouponStatus(String couponId, int status) {
        for (Object item : items) {
            if (item instanceof CouponListData.CouponItem) {
                CouponListData.CouponItem rawItem = (CouponListData.CouponItem) item;
                if (rawItem.getCouponId().equals(couponId)) {
                    rawItem.setStatus(status);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads page 1 through refresh.
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView = view.findViewById(R.id.rlContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row, including the first, gets a 15 dp top gap.
                outRect.top = DensityUtils.dp2px(15.0F);
            }
        });

        adapter = new MultiTypeAdapter();
        // Rows are dispatched by class: CouponItem goes to the coupon binder and String goes to
        // the status binder, so any other type added to items would have no binder.
        adapter.register(CouponListData.CouponItem.class, new CouponItemBinder(getArguments().getBoolean("banned", false)));
        adapter.register(String.class, new StatusItemBinder(this::onRetry));
        // The adapter shows the fragment's items list, and each change to that list is followed by
        // notifyDataSetChanged.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        setupLoadMore();
    }


    private void refresh() {
        // Resetting page to 1 makes handleCouponList clear the old rows when the response arrives.
        page = 1;
        viewModel.loadCouponList(index, page);
    }

    private void onRetry(View v) {
        items.clear();
        // Shows the loading placeholder again, then reloads from page 1, since every row is gone.
        items.add("");
        adapter.notifyDataSetChanged();
        page = 1;
        viewModel.loadCouponList(index, page);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads only while the list is empty, so returning to a tab that already has rows does not
        // request again; the "" row shows the loading state until the response arrives.
        if (EmptyUtils.isEmpty(items)) {
            page = 1;
            items.add("");
            adapter.notifyDataSetChanged();
            viewModel.loadCouponList(index, page);
        }
    }

    /**
     * 设置加载更多
     */
    private void setupLoadMore() {
        // Paging starts from scroll events; loadMore decides whether a request is made.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));
    }

    private void loadMore() {
        // Stops after an empty page was received, until a later response clears the flag.
        if (loadMoreController.isNoMoreData()) {
            return;
        }
        // The page advances only when the controller allows it; otherwise the same page is
        // requested again, for example after the previous request for it failed.
        if (loadMoreController.shouldLoadNextPage()) {
            page++;
        }
        viewModel.loadCouponList(index, page);
    }

    /**
     * 验证码弹出框
     */
    private void showVerifyDialog(CouponViewModel.CouponToggleEvent event) {
        // The dialog is built from the event that asked for a check, so its status and coupon id
        // are reused for the follow-up requests.
        verifyCodeDialog = new PhoneCodeDialog(getContext(), R.style.coupon_phone_code, new PhoneCodeDialog.PhoneCodeListener() {
            @Override
            public void onComplete(Dialog dialog, String code) {
                verifyCode = code;
                // Sends the same toggle again with the entered code; the response returns to
                // handleToggleEvent, which dismisses the dialog on success or clears the input on
                // failure.
                viewModel.toggleCouponStatus(event.status, event.couponId, verifyCode);
            }

            @Override
            public void onResend() {
                // A null code repeats the first request, which asks the server to send a code
                // again.
                viewModel.toggleCouponStatus(event.status, event.couponId, null);
            }
        });
        verifyCodeDialog.show();
        // Looked up after show(), since a Dialog builds its content in onCreate, which runs on the
        // first show.
        TextView contentTv = verifyCodeDialog.findViewById(R.id.tv_content);
        contentTv.setText(getString(R.string.coupon_dialog_content, event.response.data.getMobile()));

    }

    /**
     * Binds coupon rows; the banned flag is fixed when the binder is created from the fragment
     * arguments and applies to every row.
     */
    class CouponItemBinder extends ItemViewBinder {
        private boolean banned = false;

        public CouponItemBinder(boolean isBanned) {
            banned = isBanned;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createViewHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
            bindCoupon((CouponViewHolder) holder, (CouponListData.CouponItem) item);
        }

        @NonNull
        protected CouponViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.coupon_item_coupon, parent, false);
            return new SellerCouponListFragment.CouponItemBinder.CouponViewHolder(view);
        }

        protected void bindCoupon(@NonNull SellerCouponListFragment.CouponItemBinder.CouponViewHolder viewHolder,
                                  @NonNull CouponListData.CouponItem item) {
            // Any status other than 0 or 1 gets the finished icon.
            if (item.getStatus() == STATUS_UNSTARTED) {
                viewHolder.icon.setImageResource(R.drawable.coupon_ic_unstart);
            } else if (item.getStatus() == STATUS_ACTIVE) {
                viewHolder.icon.setImageResource(R.drawable.coupon_ic_effect);
            } else {
                viewHolder.icon.setImageResource(R.drawable.coupon_ic_finished);
            }
            viewHolder.couponLimit.setText(viewHolder.itemView.getContext().getString(R.string.coupon_limit,
                    PriceFormatter.formatPrice(item.getLimitAmount())));
            viewHolder.couponName.setText(item.getCouponName());
            viewHolder.couponValue.setText(PriceFormatter.formatPrice(item.getAmount()));
            // Each timestamp is divided by 1000 with integer division (1999 becomes 1) and passed
            // as a string to DateUtil.
            viewHolder.dataLimit.setText(getString(R.string.coupon_item_received_time,
                    DateUtil.formatDate(String.valueOf(item.getReceTimeBegin() / 1000)),
                    DateUtil.formatDate(String.valueOf(item.getReceTimeEnd() / 1000))));
            // A non-zero dynamic time shows days left; zero falls back to the fixed validity
            // range.
            if (item.getDynamicTime() != 0) {
                viewHolder.validLimit.setText(getString(R.string.coupon_item_effect_date,
                        DateUtil.formatDaysLeft(getContext(), item.getDynamicTime() / 1000)));
            } else {
                viewHolder.validLimit.setText(getString(R.string.coupon_item_effect_date_range,
                        DateUtil.formatDate(String.valueOf(item.getValidTimeBegin() / 1000)),
                        DateUtil.formatDate(String.valueOf(item.getValidTimeEnd() / 1000))));
            }
            // Runs after the receive range was set and overwrites it when either bound is 0, so
            // this check must stay after that call.
            if (item.getReceTimeBegin() == 0 || item.getReceTimeEnd() == 0) {
                viewHolder.dataLimit.setText("领券时间：不限期");
            }
            viewHolder.statics.setText(getString(R.string.coupon_item_received_count, item.getReceivedNums(), item.getCirculation()));
            // The label matches toggleStatus: an active coupon offers pause, and any other status
            // offers enable.
            viewHolder.leftButton.setText(item.getStatus() == STATUS_ACTIVE ? "暂停" : "启用");
            // Listeners are set on every bind because holders are recycled, and each must capture
            // the item now bound.
            viewHolder.leftButton.setOnClickListener(v -> toggleStatus(item, v));
            viewHolder.rightButton.setOnClickListener(v -> onSecondButtonClick(item, v));

            // Both branches set background, color and enabled state, so a recycled holder never
            // keeps the look of a previous row.
            if (banned) {
                viewHolder.leftButton.setBackgroundResource(R.drawable.coupon_bg_btn_item_banned);
                viewHolder.rightButton.setBackgroundResource(R.drawable.coupon_bg_btn_item_banned);
                viewHolder.leftButton.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.rightButton.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.leftButton.setEnabled(false);
                viewHolder.rightButton.setEnabled(false);
            } else {
                viewHolder.leftButton.setBackgroundResource(R.drawable.coupon_bg_btn_item);
                viewHolder.rightButton.setBackgroundResource(R.drawable.coupon_bg_btn_item);
                viewHolder.leftButton.setTextColor(Color.parseColor("#333333"));
                viewHolder.rightButton.setTextColor(Color.parseColor("#333333"));
                viewHolder.leftButton.setEnabled(true);
                viewHolder.rightButton.setEnabled(true);
            }
        }

        private void toggleStatus(CouponListData.CouponItem item, View v) {
            // 生效中则暂停(2)，否则启用(1)
            if (item.getStatus() == STATUS_ACTIVE) {
                viewModel.toggleCouponStatus(2, item.getCouponId(), null);
            } else {
                viewModel.toggleCouponStatus(1, item.getCouponId(), null);
            }
        }

        private void onSecondButtonClick(CouponListData.CouponItem item, View v) {
            // Sharing is only allowed for active coupons; other statuses get a toast and no
            // request.
            if (item.getStatus() != STATUS_ACTIVE) {
                Toast.makeText(getContext(), "请先点击【启用】按钮，确保优惠券正在生效中", Toast.LENGTH_SHORT).show();
            } else {
                viewModel.loadShareCoupon(item.getCouponId());
            }
        }

        /**
         * Holds the row views looked up once when the holder is created, so each bind reuses them.
         */
        public class CouponViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private TextView couponValue;
            private TextView couponLimit;
            private TextView couponName;
            private TextView dataLimit;
            private TextView validLimit;
            private ImageView icon;
            private TextView statics;
            private TextView leftButton;
            private TextView rightButton;

            public CouponViewHolder(View view) {
                super(view);
                couponValue = view.findViewById(R.id.coupon_value);
                couponLimit = view.findViewById(R.id.coupon_limit);
                couponName = view.findViewById(R.id.coupon_name);
                dataLimit = view.findViewById(R.id.data_limit);
                validLimit = view.findViewById(R.id.valid_limit);
                icon = view.findViewById(R.id.icon);
                statics = view.findViewById(R.id.tv_statics);
                leftButton = view.findViewById(R.id.btn_left);
                rightButton = view.findViewById(R.id.btn_right);
            }
        }
    }

    /**
     * Binds String rows: the empty string shows the loading state, and any other text is shown as
     * an error with the retry listener.
     */
    class StatusItemBinder extends ItemViewBinder {

        private View.OnClickListener retryListener;

        StatusItemBinder(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createViewHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
            bindStatus((StatusViewHolder) holder, (String) item);
        }

        @NonNull
        protected SellerCouponListFragment.StatusItemBinder.StatusViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.coupon_item_status_layout, parent, false);
            return new SellerCouponListFragment.StatusItemBinder.StatusViewHolder(view);
        }

        protected void bindStatus(@NonNull SellerCouponListFragment.StatusItemBinder.StatusViewHolder viewHolder,
                                  @NonNull String item) {
            // 空字符串表示加载中，否则显示错误信息
            if (EmptyUtils.isEmpty(item)) {
                // Status 2 is used for the error text and retry listener below; here the empty
                // string maps to 3.
                viewHolder.statusLayout.setStatus(3);
            } else {
                viewHolder.statusLayout.setStatus(2);
                viewHolder.statusLayout.setErrorMessage(item);
                // The click goes to onRetry, which shows the loading row and reloads page 1.
                viewHolder.statusLayout.setErrorClickListener(retryListener);
            }
        }

        /**
         * Keeps the StatusLayout reference so bindStatus can switch between the loading and error
         * states.
         */
        final class StatusViewHolder extends RecyclerView.ViewHolder {

            StatusLayout statusLayout;

            public StatusViewHolder(View itemView) {
                super(itemView);
                statusLayout = itemView.findViewById(R.id.status_layout);
            }

        }

    }
}
