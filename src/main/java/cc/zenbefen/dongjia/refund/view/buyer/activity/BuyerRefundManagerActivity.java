/*
 * Shows the buyer's refund requests as a paged list with pull-to-refresh, plus row actions to open
 * the detail, cancel a refund that is in progress, or start the send-back flow.
 * RefundListViewModel delivers the first page through a refresh LiveData and later pages through a
 * load-more LiveData. LoadMoreHelper2 asks for more pages as the user scrolls and offers a retry.
 * RefundListAdapter renders each RefundDetail2 and reports clicks by position through
 * ItemClickListener callbacks, and the activity turns that position back into the item. Send-back
 * fetches the full refund detail and opens the fill-postal route with it as JSON. When that screen
 * succeeds, the row is updated locally instead of reloading the list.
 */
package cc.zenbefen.dongjia.refund.view.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/refund/manager/list/buyer")
public class BuyerRefundManagerActivity extends BaseActivity {
    private RefundListViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 pageList;
    /**
     * Created when the field is initialised, so initViewEvents can attach listeners to it. Each
     * successful refresh replaces its list.
     */
    private RefundListAdapter adapter = new RefundListAdapter();

    /**
     * Set only by refreshList and cleared when any refresh result arrives. The first refresh in
     * bindData does not set it.
     */
    private boolean loading = false;

    @Override
    protected void bindData(ViewModelProvider viewModel) {
        this.viewModel = viewModel.get(RefundListViewModel.class);
        // A successful refresh replaces the list and immediately asks for the next page when this
        // one was non-empty. An error with code 0 is treated as the end of the list. Any other
        // error shows the message and calls onDataChanged on the helper.
        this.viewModel.getRefreshLiveData().observe(this, new NonNullObserver<Result2<List<RefundDetail2>>>() {
            @Override
            public void onValue(Result2<List<RefundDetail2>> result2) {
                loading = false;

                refreshLayout.setRefreshing(false);

                if (result2.success) {
                    adapter.refunds = result2.data;
                    pageList.finishLoad(true);
                    if (EmptyUtils.isNotEmpty(result2.data)) {
                        // Example: a first page of 10 items triggers a loadMore right away, while
                        // an empty first page triggers none.
                        BuyerRefundManagerActivity.this.viewModel.loadMore();
                    }
                } else {
                    if (result2.error.code == 0) {
                        pageList.finishLoad(true);
                    } else {
                        ToastUtils.showToast(BuyerRefundManagerActivity.this, result2.error.message);
                        pageList.onDataChanged();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        this.viewModel.getLoadMoreLiveData().observe(this, new NonNullObserver<Result2<List<RefundDetail2>>>() {
            @Override
            public void onValue(Result2<List<RefundDetail2>> result2) {
                if (result2.success) {
                    // An empty page ends paging. Example: 10 items are appended and then
                    // finishLoad(false) runs, while 0 items append nothing and finishLoad(true)
                    // runs.
                    boolean isEnd = EmptyUtils.isEmpty3(result2.data);

                    if (!isEnd) {
                        adapter.refunds.addAll(result2.data);
                    }

                    pageList.finishLoad(isEnd);
                } else {
                    if (result2.error.code == 0) {
                        pageList.finishLoad(true);
                    } else {
                        ToastUtils.showToast(BuyerRefundManagerActivity.this, result2.error.message);
                        pageList.onDataChanged();
                    }
                }
            }
        });

        // The first load is started at bind time.
        this.viewModel.refresh();
    }

    /**
     * Drops pull-to-refresh, retry and cancel-success requests while a refresh is still pending.
     */
    private void refreshList() {
        if (loading) return;

        loading = true;

        viewModel.refresh();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_activity_buyer_refund_manager);
        setToolbarTitle("退款");

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleView);
    }

    @Override
    protected void initViewEvents() {
        refreshLayout.setOnRefreshListener(() -> refreshList());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 10dp gap below every row.
                outRect.bottom = DensityUtils.dpToPx(10.0F);
            }
        });

        adapter.setItemClickListener((adapter1, position) -> openRefundDetail(adapter1, position));
        pageList = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // The page number the helper passes in is not used, because viewModel.loadMore takes no
        // arguments.
        pageList.setOnPageLoadListener(page -> loadMore(page));
        pageList.setThreshold(2);
        pageList.setLoadingText("您暂无相关退款订单");
        pageList.setRetryListener(() -> retryLoad());

        adapter.setCancelListener((adapter12, position) -> showCancelDialog(adapter12, position));
        adapter.setSendBackListener((adapter1, position) -> startSendBack(adapter1, position));
    }

    private void openRefundDetail(RefundListAdapter adapter, int position) {
        // onItemRemoved only returns the item at position; the list is left unchanged.
        RefundDetail2 refundDetail = adapter.onItemRemoved(position);
        Router.getInstance().refundDetail(refundDetail.getRefund().getId()).launch(this);
    }

    private void loadMore(int page) {
        viewModel.loadMore();
    }

    private void retryLoad() {
        refreshList();
    }

    private void showCancelDialog(RefundListAdapter adapter, int position) {
        // The item is captured when the dialog opens. Confirming cancels it, and the negative
        // button only dismisses the dialog.
        RefundDetail2 refundDetail = adapter.onItemRemoved(position);
        new AlertDialog.Builder(BuyerRefundManagerActivity.this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("警告")
                .setMessage("您真的要取消退款申请吗?")
                .setPositiveButton("确定", (dialog, which) -> {
                    cancelRefund(refundDetail, dialog, which);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Confirming calls cancelRefund with the refund id, and its result goes to
     * handleCancelResult.
     */
    private void cancelRefund(RefundDetail2 refundDetail, DialogInterface dialog, int which) {
        viewModel.cancelRefund(refundDetail.getRefund().getId(), result -> handleCancelResult(result));
    }

    /**
     * A successful cancel reloads the whole list instead of editing the row. The reload is skipped
     * if a refresh is already pending.
     */
    private void handleCancelResult(Result2 result) {
        if (result.success) {
            refreshList();
        } else {
            ToastUtils.showToast(BuyerRefundManagerActivity.this, result.error.message);
        }
    }

    /**
     * The list holds RefundDetail2 items, and the full detail is fetched by refund id before the
     * fill-postal screen opens. That screen reads a RefundDetail from JSON.
     */
    private void startSendBack(RefundListAdapter adapter, int position) {
        RefundDetail2 refundDetail = adapter.onItemRemoved(position);

        viewModel.fetchRefundDetail(refundDetail.getRefund().getId(), result -> openFillPostal(refundDetail, adapter, result));
    }

    private void openFillPostal(RefundDetail2 refundDetail, RefundListAdapter adapter, Result2 result2) {
        if (result2.success) {
            // "refundApply_json" matches FillPostalActivity's JSON extra key. Request code 101 is
            // checked again in the callback.
            Router2.from(this).putString("refundApply_json", new Gson().toJson(result2.data)).goForResult("dj://app/refund/fill_postal", 101, new ActivityResultCallback2() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == RESULT_OK && requestCode == 101) {
                        // Sets the status locally to 9, and after the redraw the row shows the
                        // label describeStatus gives for 9. RefundFormatter then decides the
                        // button visibility for 9.
                        refundDetail.getRefund().setStatus(9);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            ToastUtils.showToast(BuyerRefundManagerActivity.this, result2.error.message);
        }
    }

    /**
     * Row adapter for the list. LoadMoreAdapter calls getDataCount, bindItem and
     * createItemViewHolder on it, and the rows are RefundViewHolder instances.
     */
    static class RefundListAdapter extends LoadMoreAdapter {
        private List<RefundDetail2> refunds = new ArrayList<>();
        private ItemClickListener cancelListener;
        private ItemClickListener sendBackListener;
        private ItemClickListener itemClickListener;

        public void setCancelListener(ItemClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setSendBackListener(ItemClickListener sendBackListener) {
            this.sendBackListener = sendBackListener;
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public RefundDetail2 onItemRemoved(int position) {
            return refunds.get(position);
        }

        public RefundViewHolder inflate2(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_fragment_buyer_refund_manager_list_item, parent, false);
            return new RefundViewHolder(view);
        }

        /**
         * The texts, click listener and buttons are reset before the early returns. A recycled
         * holder therefore shows blank fields for a null item, or for an item missing its order,
         * refund, seller or order item.
         */
        public void bindItemView(RefundViewHolder viewHolder, int position) {
            RefundDetail2 refundDetail = refunds.get(position);

            viewHolder.username.setText(null);
            viewHolder.refundAmount.setText(null);
            viewHolder.status.setText(null);
            viewHolder.itemView.setOnClickListener(null);

            viewHolder.btnSendBack.setVisibility(View.GONE);
            viewHolder.btnCancel.setVisibility(View.GONE);

            if (refundDetail == null) return;

            RefundDetail2.SaleInfo saleInfo = refundDetail.getOrder();
            RefundDetail2.Refund refund = refundDetail.getRefund();
            RefundDetail2.Seller seller = refundDetail.getSeller();
            RefundDetail2.OrderItem orderItem = refundDetail.getOrderItem();

            if (saleInfo == null || refund == null || seller == null || orderItem == null) {
                return;
            }

            viewHolder.goodsTitle.setText(orderItem.getTitle());
            ImageLoader.with((View) viewHolder.goodsCover)
                    .error(R.drawable.refund_list_goods_bg)
                    .load(ImageUrlHelper.resolveUrl(RefundFormatter.getTitle(refundDetail)))
                    .into(viewHolder.goodsCover);

            viewHolder.goodsSaleType.setText(RefundFormatter.getTypeTag(refundDetail));

            if (orderItem.getSku() != null && !TextUtils.isEmpty(orderItem.getSku().getName())) {
                viewHolder.skuText.setText(orderItem.getSku().getName());
                viewHolder.skuText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.skuText.setVisibility(View.GONE);
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // A freight refund amount above zero selects the "including freight" label. startIndex
            // is the label's length, so the red span covers only the amount. Example: a
            // 5-character label followed by a 4-character amount string gives a span from 5 to 9.
            if (refundDetail.getRefund().getFreightRefundAmount() > 0) {
                ssb.append("退款金额(含运费):");
            } else {
                ssb.append("退款金额:");
            }
            int startIndex = ssb.length();
            String refundAmount = " ¥ " + MoneyUtils.fenToYuanTrimmed(refund.getAmount());
            ssb.append(refundAmount);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#c63535")), startIndex, startIndex + refundAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            viewHolder.goodsPrice.setText(ssb);

            ImageLoader.with((View) viewHolder.avatar)
                    .error(R.drawable.refund_list_avatar_bg)
                    .circleCrop()
                    .load(ImageUrlHelper.resolveUrl(seller.getAvatar()))
                    .into(viewHolder.avatar);

            viewHolder.username.setText(seller.getName());
            viewHolder.status.setText(describeStatus(refund.getStatus(), refund.getRemainTime()));

            // The position is captured at bind time and handed to the activity, which looks up the
            // item with onItemRemoved.
            viewHolder.itemView.setOnClickListener(v -> onItemViewClick(position, v));

            // RefundFormatter decides the cancel and send-back buttons separately from the same
            // status, so both can show on one row.
            if (RefundFormatter.isInProgress(refund.getStatus())) {
                viewHolder.btnCancel.setVisibility(View.VISIBLE);
                viewHolder.btnCancel.setOnClickListener(v -> onCancelClick(position, v));
            } else {
                viewHolder.btnCancel.setVisibility(View.GONE);
            }

            if (RefundFormatter.isAgreedToReturn(refund.getStatus())) {
                viewHolder.btnSendBack.setVisibility(View.VISIBLE);
                viewHolder.btnSendBack.setOnClickListener(v -> onSendBackClick(position, v));
            } else {
                viewHolder.btnSendBack.setVisibility(View.GONE);
            }
        }

        private void onItemViewClick(int position, View v) {
            if (itemClickListener != null) itemClickListener.onItemClick(this, position);
        }

        private void onCancelClick(int position, View v) {
            if (cancelListener != null) {
                cancelListener.onItemClick(this, position);
            }
        }

        private void onSendBackClick(int position, View v) {
            if (sendBackListener != null) {
                sendBackListener.onItemClick(this, position);
            }
        }

        @Override
        public int getDataCount() {
            // Guards against a null list, because a refresh assigns result2.data directly.
            if (refunds == null) return 0;
            return refunds.size();
        }

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemView((RefundViewHolder) holder, position);
        }

        @Nullable
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        /**
         * Maps a refund status code to its label. Only status 7 uses refundTime. An unknown code
         * returns null, which clears the status text. Several codes share a label, for example 1
         * and 4, and 6 and 9.
         */
        public static CharSequence describeStatus(int status, long refundTime) {
            switch (status) {
                case -1:
                    return "已删除";

                case 1:
                    return "仅退款 退款中";

                case 2:
                    return "仅退款 退款成功";

                case 3:
                    return "仅退款 退款失败";

                case 4:
                    return "仅退款 退款中";

                case 5:
                    return "仅退款 退款成功";

                case 6:
                    return "退货退款 匠人处理退货退款中";

                case 7:
                    // The prefix here is 7 characters long, so the remaining-time text is coloured
                    // red from index 7 to 7 plus its length, and the suffix after it stays plain.
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("退货退款 还有");
                    int startIndex = ssb.length();
                    String remainTime = TimeUtils.formatRemainTime(refundTime);
                    ssb.append(remainTime);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#c63535")), startIndex, startIndex + remainTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append("发出退货");
                    return ssb;

                case 8:
                    return "退货退款 退款失败";

                case 9:
                    return "退货退款 匠人处理退货退款中";

                case 10:
                    return "退货退款 退款成功";

                case 11:
                    return "退货退款 退款失败";

                case 12:
                    return "退货退款 退款成功";
            }

            return null;
        }

    }

    /**
     * Caches the row's child views, looked up once for each inflated row.
     */
    static class RefundViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView username;
        public TextView status;
        public TextView refundAmount;
        public ImageView goodsCover;
        public TextView goodsTitle;
        public TextView goodsSaleType;
        public TextView goodsPrice;
        public TextView goodsQuantity;

        private final TextView skuText;
        public View btnCancel;
        public View btnSendBack;

        public RefundViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.buyerAvatar);
            username = itemView.findViewById(R.id.buyerUsername);
            status = itemView.findViewById(R.id.textStatus);
            refundAmount = itemView.findViewById(R.id.textRefundAmount);

            goodsCover = itemView.findViewById(R.id.goodsCover);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            goodsSaleType = itemView.findViewById(R.id.goodsSaleType);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsQuantity = itemView.findViewById(R.id.goodsQuantity);

            skuText = itemView.findViewById(R.id.tv_sku);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            btnSendBack = itemView.findViewById(R.id.btnSendBack);

        }
    }

    /**
     * Position-based row callback. It passes the adapter along so the handler can look up the
     * item.
     */
    interface ItemClickListener {
        void onItemClick(RefundListAdapter adapter, int position);

    }
}
