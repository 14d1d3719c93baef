/*
 * Lets a user pick up to five coupons from a paged list and hands them back to the caller as the
 * activity result. CouponPageViewModel delivers pages through two LiveData streams: firstPage
 * replaces the adapter's list and nextPage appends to it. A RequestGuard shared by request(),
 * load() and both observers decides when a page request may be sent. LoadMoreHelper drives further
 * pages and calls onRefresh when its empty view is clicked. Tapping a row toggles the coupon in
 * the adapter's selection map, and the send button turns that map into a list of maps placed in
 * the result Intent.
 */
package cc.zenbefen.dongjia.coupon.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponItem;
import cc.zenbefen.dongjia.coupon.datamodel.CouponItemList;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponPageViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened by the router at this path; the caller gets the chosen coupons back through setResult.
 */
@Route(path = "dj://app/coupon/choose/seller/chat")
public class ChatChooseCouponActivity extends BaseActivity {
    private static final String TAG = "ChatChooseCouponActivit";

    private CouponPageViewModel viewModel;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private View layoutSend;
    private CouponChooseAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private View btnSend;

    /**
     * Set on the first pass through initViewEvents, so the loading status and the first-page
     * request are issued once per activity instance.
     */
    private boolean requested = false;
    /**
     * Shared paging gate: request() and load() check it before calling the view model, and each
     * observer resets it and records whether more pages may be loaded.
     */
    private RequestGuard pageState = new RequestGuard();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CouponPageViewModel.class);

        // On success with items this shows the send bar, replaces all coupons and enables paging.
        // On success with no items it stops paging. On failure it puts the error text on the
        // load-more empty view, where a click calls onRefresh.
        viewModel.firstPage.observe(this, new NonNullObserver<Result2<CouponItemList>>() {
            @Override
            public void onValue(@NonNull Result2<CouponItemList> result) {
                statusLayout.setStatus(1);
                // The reset comes before any branch, so the guard is cleared on success and
                // failure alike.
                pageState.reset();
                if (result.success) {
                    if (EmptyUtils.isNotEmpty(result.data.getItems())) {
                        layoutSend.setVisibility(View.VISIBLE);
                        adapter.coupons.clear();
                        adapter.coupons.addAll(result.data.getItems());
                        adapter.notifyDataSetChanged();
                        // Inside this branch the list is non-empty, so paging is always enabled
                        // here.
                        pageState.setEnabled(EmptyUtils.isNotEmpty(result.data.getItems()));
                        loadMoreHelper.onLoadComplete(pageState.isEnabled(), adapter.coupons.size());
                        // With paging enabled, the next page is asked for right after the first
                        // through load(), which still goes through the guard.
                        if (pageState.isEnabled()) {
                            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() <= adapter.getItemCount()) {
                                load();
                            }
                        }
                    } else {
                        // An empty first page stops paging and leaves whatever the adapter already
                        // holds untouched.
                        pageState.setEnabled(false);
                        loadMoreHelper.onLoadComplete(false, adapter.coupons.size());
                    }
                } else {
                    pageState.setEnabled(false);
                    loadMoreHelper.setEmptyText(result.error.message);
                    loadMoreHelper.onLoadFailed();
                }
            }
        });

        // A next-page result appends instead of replacing, so coupons already shown and the
        // selection map stay as they are.
        viewModel.nextPage.observe(this, new NonNullObserver<Result2<CouponItemList>>() {
            @Override
            public void onValue(@NonNull Result2<CouponItemList> result) {
                pageState.reset();
                if (result.success) {
                    if (EmptyUtils.isNotEmpty(result.data.getItems())) {
                        List<CouponItem> couponDetails = result.data.getItems();
                        adapter.coupons.addAll(couponDetails);
                        adapter.notifyDataSetChanged();
                        pageState.setEnabled(EmptyUtils.isNotEmpty(result.data.getItems()));
                        // LoadMoreHelper receives the new total count, and an empty page ends
                        // paging.
                        loadMoreHelper.onLoadComplete(EmptyUtils.isNotEmpty(couponDetails), adapter.coupons.size());
                    } else {
                        pageState.setEnabled(false);
                        loadMoreHelper.onLoadComplete(false, adapter.coupons.size());
                    }
                } else {
                    // A failed page keeps the coupons already loaded and reports the error as a
                    // toast, not as the empty-view text used for the first page.
                    pageState.setEnabled(false);
                    loadMoreHelper.onLoadFailed();
                    ToastUtils.showToast(ChatChooseCouponActivity.this, result.error.message);
                }
            }
        });

        // The adapter is created here, so bindData must run before initViewEvents, which hands it
        // to the RecyclerView and to LoadMoreHelper.
        adapter = new CouponChooseAdapter();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_chat_choose_coupon);
        setToolbarTitle("优惠券");
        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.recycleView);
        layoutSend = findViewById(R.id.layoutSend);
        // The send bar stays hidden until a first page with coupons arrives.
        layoutSend.setVisibility(View.GONE);
    }

    @Override
    protected void initViewEvents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the first one included, gets a 20dp gap above it.
                outRect.top = DensityUtils.dp2px(20.0F);
            }
        });

        // Both observers call loadMoreHelper, so they depend on this line having run before the
        // first result arrives.
        loadMoreHelper = new LoadMoreHelper(recyclerView, adapter);
        loadMoreHelper.setEmptyClickListener(this::onRefresh);
        // The page number given to onLoadMore is not used, because load() calls loadNextPage()
        // without it.
        loadMoreHelper.setPageLoader(this::onLoadMore);

        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this::submitSelection);
        // The button starts gray, and onItemClick turns it red while at least one coupon is
        // selected.
        btnSend.setBackgroundResource(R.drawable.coupon_btn_corner_bg_gray);

        // The requested flag keeps the initial status change and first-page request from being
        // issued twice.
        if (!requested) {
            requested = true;
            statusLayout.setStatus(3);
            request();
        }
    }

    private void onRefresh() {
        request();
    }

    private void onLoadMore(int nextPage) {
        load();
    }

    /**
     * Builds one map per selected coupon holding its spread name, a threshold-and-discount text, a
     * fixed addrType of 7 and the spread URL. The list follows HashMap iteration order, not the
     * order of taps. With nothing selected it only shows a toast and the activity stays open.
     */
    private void submitSelection(View btn) {
        ArrayList<Map<String, Object>> itemInfoList = new ArrayList<>();

        for (String id : adapter.selectedCoupons.keySet()) {
            CouponItem couponDetail = adapter.selectedCoupons.get(id);
            HashMap<String, Object> itemInfo = new HashMap<>();
            itemInfo.put("title", couponDetail.getCouponSpreadName());
            // Both amounts go through MoneyUtils.fenToYuanTrimmed, the same conversion the list
            // rows use for their price labels.
            itemInfo.put("discountText", "满" + MoneyUtils.fenToYuanTrimmed(couponDetail.getLimitAmount()) + "减" + MoneyUtils.fenToYuanTrimmed(couponDetail.getAmount()) + "元");
            itemInfo.put("addrType", 7);
            itemInfo.put("addr", couponDetail.getCouponSpreadUrl());
            itemInfoList.add(itemInfo);
        }

        if (itemInfoList.isEmpty()) {
            ToastUtils.showToast(this, "请选择优惠券");
            return;
        }
        Log.d(TAG, "chooseCoupon#" + itemInfoList.toString());
        Intent data = new Intent();
        // The ArrayList of HashMaps goes in as a Serializable extra, since both collection types
        // are Serializable.
        data.putExtra("result", itemInfoList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Asks for the first page unless the guard reports cancelled. cancel() is called before the
     * request and both observers call reset() when a result comes back, so a refresh is dropped
     * while that state holds.
     */
    public void request() {
        if (pageState.isCancelled()) {
            return;
        }
        pageState.cancel();
        viewModel.loadFirstPage();
    }

    /**
     * Asks for the next page unless shouldSkipRequest() is true, marking the guard pending first;
     * the observers reset it when a result comes back.
     */
    public void load() {
        if (pageState.shouldSkipRequest()) {
            return;
        }
        pageState.markPending();
        viewModel.loadNextPage();
    }

    /**
     * Looks up the row's views once per inflated item, so bindItem does not search for them again.
     */
    static class CouponChooseHolder extends RecyclerView.ViewHolder {
        private TextView priceText;
        private TextView priceLimitText;
        private TextView timeText;
        private TextView titleText;
        private TextView countText;
        private TextView useAreaText;
        private ImageView checkImage;

        public CouponChooseHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.textPrice);
            priceLimitText = itemView.findViewById(R.id.textPriceLimit);
            timeText = itemView.findViewById(R.id.textTime);
            titleText = itemView.findViewById(R.id.textTitle);
            countText = itemView.findViewById(R.id.textCount);
            useAreaText = itemView.findViewById(R.id.textUseArea);
            checkImage = itemView.findViewById(R.id.imageCheck);
        }
    }

    /**
     * Holds the full coupon list and the selection keyed by coupon id. LoadMoreAdapter counts rows
     * with getDataCount and calls the bindItem and createItemViewHolder hooks below.
     */
    class CouponChooseAdapter extends LoadMoreAdapter {

        private List<CouponItem> coupons = new ArrayList<>();
        /**
         * Because the map is keyed by getCouponId(), a coupon stays selected across list reloads
         * as long as its id matches, and the same id is never held twice.
         */
        private Map<String, CouponItem> selectedCoupons = new HashMap<>();

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int realPosition) {
            // The cast holds because createItemViewHolder only ever makes CouponChooseHolder.
            bindItem((CouponChooseHolder) holder, realPosition);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, int realPosition, List realPayloads) {
            bindWithPayloads((CouponChooseHolder) viewHolder, realPosition, realPayloads);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createCouponHolder(parent, viewType);
        }

        /**
         * Selecting an id that is already selected just replaces the stored item, and deselecting
         * an id that is not present does nothing.
         */
        public void updateSelection(CouponItem couponDetail, boolean selected) {
            if (selected) {
                selectedCoupons.put(couponDetail.getCouponId(), couponDetail);
            } else if (selectedCoupons.containsKey(couponDetail.getCouponId())) {
                selectedCoupons.remove(couponDetail.getCouponId());
            }
        }

        public boolean isSelected(CouponItem couponDetail) {
            return selectedCoupons.containsKey(couponDetail.getCouponId());
        }

        private String formatDate(long time) {
            // A new formatter is built on each call in the default locale, and the value is read
            // as epoch milliseconds, as java.util.Date expects.
            return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
        }

        public CouponChooseHolder createCouponHolder(ViewGroup parent, int viewType) {
            return new CouponChooseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_coupon_chat_choose, parent, false));
        }

        /**
         * Partial binds that carry the "check" payload from onItemClick only redraw the check
         * icon. Any other bind goes back to LoadMoreAdapter's payload handling.
         */
        public void bindWithPayloads(CouponChooseHolder holder, int position, List<Object> payloads) {
            if (payloads != null && payloads.size() > 0 && "check".equals(payloads.get(0))) {
                updateCheckIcon(holder, position);
            } else {
                super.bindItem(holder, position, payloads);
            }
        }

        public void bindItem(CouponChooseHolder holder, int position) {
            CouponItem couponDetail = coupons.get(position);

            updateCheckIcon(holder, position);

            holder.priceText.setText(MoneyUtils.fenToYuanTrimmed(couponDetail.getAmount()));
            holder.priceLimitText.setText(formatThresholdText(couponDetail.getLimitAmount()));
            holder.titleText.setText(couponDetail.getCouponName());

            // A fixed date range is shown only when both ends are positive; otherwise the validity
            // is counted from when the coupon is received.
            if (couponDetail.getValidTimeBegin() > 0 && couponDetail.getValidTimeEnd() > 0) {
                holder.timeText.setText("有效期: " + formatDate(couponDetail.getValidTimeBegin()) + "-" + formatDate(couponDetail.getValidTimeEnd()));
            } else {
                // The dynamic time is divided down to days and rounded up. For example, 129600000
                // gives 1.5, which shows as 2 days.
                holder.timeText.setText(String.format("有效期:领券后%d天内有效", (long) Math.ceil((couponDetail.getDynamicTime() / 1000.0 / 3600 / 24))));
            }

            // Remaining stock is circulation minus the received count. For example, 100 − 37 shows
            // 63.
            holder.countText.setText("剩余:" + (couponDetail.getCirculation() - couponDetail.getReceivedNums()) + "张");

            holder.useAreaText.setText("使用范围:" + couponDetail.getMessage());

            // The listener captures this bind's position, which is the position that
            // notifyItemChanged later refreshes.
            holder.itemView.setOnClickListener(v -> onItemClick(couponDetail, position, v));
        }

        /**
         * Adding a sixth coupon is refused, but deselecting always works. After the toggle only
         * this row's check icon is redrawn, and the send button's color follows whether the
         * selection is empty.
         */
        private void onItemClick(CouponItem couponDetail, int position, View v) {
            boolean isSelected = isSelected(couponDetail);
            if (!isSelected && selectedCoupons.size() >= 5) {
                ToastUtils.showToast(ChatChooseCouponActivity.this, "最多选择5张优惠券");
                return;
            }
            updateSelection(couponDetail, !isSelected);
            notifyItemChanged(position, "check");

            if (selectedCoupons.size() > 0) {
                btnSend.setBackgroundResource(R.drawable.coupon_btn_corner_bg_red);
            } else {
                btnSend.setBackgroundResource(R.drawable.coupon_btn_corner_bg_gray);
            }
        }

        private void updateCheckIcon(CouponChooseHolder holder, int position) {
            CouponItem couponDetail = coupons.get(position);
            if (isSelected(couponDetail)) {
                holder.checkImage.setImageResource(R.drawable.coupon_ic_check_selected);
            } else {
                holder.checkImage.setImageResource(R.drawable.coupon_ic_check_default);
            }
        }

        @Override
        public int getDataCount() {
            // An empty list gives zero rows.
            return coupons != null ? coupons.size() : 0;
        }
    }

    /**
     * Builds the minimum-spend label shown under each price.
     */
    private static String formatThresholdText(long limitAmount) {
        return "满" + MoneyUtils.fenToYuanTrimmed(limitAmount) + "可用";
    }
}
