/*
 * Shows a seller's paged list of custom orders for one tab and routes each order to detail,
 * progress, upload or shipping screens. The view model is the data source: refreshData and
 * loadMore request pages, and onOrderListLoaded handles each result by replacing or appending
 * adapter rows, advancing pageNo and switching the status layout. The loading flag and pageNo are
 * shared between these request and response methods. OrderAdapter draws one row per order plus a
 * trailing footer whose text follows loadStatus. Tapping the shipping button asks the view model
 * to confirm the order, and a successful ship-info result opens the shipping route with the
 * receiver's details.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomOrderViewModel2;
import cc.zenbefen.dongjia.custom.datamodel.CustomOrderList;
import cc.zenbefen.dongjia.custom.datamodel.ShipInfoResult;
import cc.zenbefen.dongjia.custom.view.Seller.customdetail.SellerCustomDetailsActivity;
import cc.zenbefen.dongjia.custom.widget.ListStatusViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SellerCustomOrderFragment extends BaseFragment {
    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;

    private CustomOrderViewModel2 viewModel;
    /**
     * Set when a page request goes out and cleared when any list result arrives, so
     * scroll-triggered loadMore sends at most one request at a time.
     */
    private boolean loading;
    /**
     * Next page to request; refreshData resets it to 1, and it only advances after a page comes
     * back with at least one order.
     */
    private int pageNo;

    public static final String TAB_ID_KEY = "tabid";

    /**
     * The tab id travels in the arguments Bundle rather than a field, so it is still readable
     * through getArguments when the request methods run.
     */
    public static SellerCustomOrderFragment newInstance(int tabid) {
        SellerCustomOrderFragment fragment = new SellerCustomOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_ID_KEY, tabid);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_men_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(CustomOrderViewModel2.class);
        // Both observers use the fragment as lifecycle owner, so results are delivered only while
        // it is started.
        viewModel.orderList.observe(this, this::onOrderListLoaded);
        viewModel.shipInfo.observe(this, this::onShipInfoLoaded);
    }

    /**
     * Handles every list response, both refreshes and later pages; pageNo is still the number of
     * the page just requested when this runs.
     */
    private void onOrderListLoaded(Result2<CustomOrderList> response) {
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A successful response whose list is null is treated like a failure and goes to
        // handleListResult, which marks the list as having no more pages.
        if (response.success && response.data.getList() != null) {
            // Page 1 replaces the rows, which is how a pull-to-refresh drops stale orders; any
            // later page is appended.
            if (pageNo == 1) {
                adapter.setOrders(response.data.getList());
            } else {
                adapter.appendOrders(response.data.getList());
            }

            // An empty page leaves pageNo unchanged, so the next loadMore asks for the same page
            // again. For example, after page 1 returns 10 orders pageNo becomes 2, and an empty
            // page 2 keeps it at 2.
            if (CollectionUtils.isNotEmpty(response.data.getList())) {
                pageNo++;
            }
        } else {
            handleListResult(response);
        }

        // 2: empty, 1: content
        if (CollectionUtils.isEmpty(adapter.orders)) {
            statusLayout.setStatus(2);
        } else {
            statusLayout.setStatus(1);
        }
    }

    /**
     * Only the success case acts: it passes the receiver's name, phone and address plus the order
     * id to the shipping route. A failed result is ignored with no message.
     */
    private void onShipInfoLoaded(Result2<ShipInfoResult> shipInfoResult) {
        if (shipInfoResult.success) {
            ShipInfoResult.ShipInfo shipInfo = shipInfoResult.data.getShipInfo();
            Router2.from(getHostActivity())
                    .putString("receiver_name", shipInfo.getReceiverName())
                    .putString("receiver_phone", shipInfo.getReceiverPhone())
                    .putString("receiver_address", shipInfo.getReceiverAddress())
                    .putString("oid", shipInfo.getOrderId())
                    .go("dj://app/trade/order/ship/")
            ;
        }
    }

    /**
     * Reached when the request failed, or when it succeeded with a null list. A failure only shows
     * the server message and leaves the rows as they were.
     */
    private void handleListResult(Result2<CustomOrderList> response) {
        if (!response.success) {
            Toast.makeText(getActivity(), response.error.message, Toast.LENGTH_SHORT).show();
        } else {
            if (pageNo == 1) {
                // The list is cleared in place and the adapter is notified. The status layout
                // below then switches to the empty state.
                adapter.orders.clear();
                adapter.notifyDataSetChanged();
            }
            // Switches the footer to its no-more state. It does nothing while the list is empty.
            adapter.markNoMore();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Data is fetched on becoming visible only when there are no rows, so returning to a
        // loaded tab keeps its list and scroll position.
        if (CollectionUtils.isEmpty(adapter.orders)) {
            refreshData();
        }
    }

    @Override
    protected void initViews(View view) {
        statusLayout = view.findViewById(R.id.statusLayout);
        // 3: loading
        statusLayout.setStatus(3);
        // Tapping the error state does a full reload from page 1.
        statusLayout.setErrorClickListener(this::onRetryClick);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        recyclerView = view.findViewById(R.id.rlContent);
        // LoadMoreScrollListener decides when the end is near, and loadMore drops the call if a
        // request is already in flight.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts with loadStatus EMPTY, so it shows nothing, not even a footer, until
        // the first successful page arrives.
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void onRetryClick(View v) {
        refreshData();
    }

    /**
     * Requests the page held in pageNo. The loading flag is checked first, so a scroll event that
     * fires while a request is pending sends nothing.
     */
    private void loadMore() {
        if (!loading) {
            // The view model receives the tab id plus one, so tab 0 requests order type 1 and tab
            // 2 requests type 3.
            viewModel.loadOrders(getArguments().getInt(TAB_ID_KEY) + 1, pageNo);
            loading = true;
        }
    }

    /**
     * Starts over at page 1 without checking loading, so a pull-to-refresh is sent even while a
     * load-more request is pending.
     */
    private void refreshData() {
        pageNo = 1;
        viewModel.loadOrders(getArguments().getInt(TAB_ID_KEY) + 1, pageNo);
        loading = true;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Row positions 0 to orders.size() - 1 are orders, and the last position is a footer holding a
     * ListStatusViewHolder.
     */
    class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 0;

        List<CustomOrderList.CustomOrder> orders = new ArrayList<>();
        /**
         * EMPTY is the only status that hides the footer; getItemCount returns 0 for it no matter
         * how many orders are held.
         */
        ListStatusViewHolder.ListLoadStatus loadStatus = ListStatusViewHolder.ListLoadStatus.EMPTY;

        /**
         * Takes over the given list as the adapter's backing list, so the in-place clear in
         * handleListResult works on this same list.
         */
        public void setOrders(List<CustomOrderList.CustomOrder> orders) {
            this.orders = orders;
            // An empty first page leaves loadStatus unchanged, so a list that was never filled
            // stays EMPTY and shows no footer.
            if (CollectionUtils.isNotEmpty(orders)) {
                // A first page of fewer than 3 orders is taken to be the whole list. For example,
                // 2 orders give NO_MORE, and 3 or more give LOADING so the footer shows a spinner.
                if (orders.size() < 3) {
                    loadStatus = ListStatusViewHolder.ListLoadStatus.NO_MORE;
                } else {
                    loadStatus = ListStatusViewHolder.ListLoadStatus.LOADING;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Any non-empty page keeps the footer on LOADING, and an empty page switches it to
         * NO_MORE. Either way loadStatus leaves EMPTY, so the footer row now counts in
         * getItemCount.
         */
        public void appendOrders(List<CustomOrderList.CustomOrder> orders) {
            this.orders.addAll(orders);
            if (CollectionUtils.isNotEmpty(orders)) {
                loadStatus = ListStatusViewHolder.ListLoadStatus.LOADING;
            } else {
                loadStatus = ListStatusViewHolder.ListLoadStatus.NO_MORE;
            }
            notifyDataSetChanged();
        }

        public void markNoMore() {
            if (CollectionUtils.isNotEmpty(orders)) {
                loadStatus = ListStatusViewHolder.ListLoadStatus.NO_MORE;
                // The footer is always the last position, so only that row is redrawn. If the
                // status was still EMPTY, that position did not exist in the previous count.
                notifyItemChanged(getItemCount() - 1);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer whenever getItemCount is non-zero, so orders.get is
            // never called with an index past the list.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types are made here, and any type other than TYPE_ITEM gets the footer
            // layout.
            if (viewType == TYPE_ITEM) {
                return new OrderViewHolder(
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.custom_order_item, parent, false));
            }
            return new ListStatusViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.custom_item_footer_load, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof OrderViewHolder) {
                OrderViewHolder orderHolder = (OrderViewHolder) holder;
                CustomOrderList.CustomOrder order = orders.get(position);

                ImageLoader.with(orderHolder.avatarView.getContext())
                        .placeholder(R.drawable.custom_ic_default)
                        .load(ImageUrlHelper.resolveUrl(order.getUser().getAvatar()))
                        .circleCrop()
                        .into(orderHolder.avatarView);
                // Rows are recycled, so the status label and both buttons are hidden and cleared
                // before bindButtons shows only what the order's status needs.
                orderHolder.statusView.setVisibility(View.INVISIBLE);
                orderHolder.actionButton.setVisibility(View.INVISIBLE);
                orderHolder.shippingButton.setVisibility(View.GONE);
                orderHolder.goodsNameView.setText(order.getGoodsName());
                orderHolder.nameView.setText(order.getUser().getName());
                orderHolder.statusView.setText("");
                ImageLoader.with(orderHolder.coverView.getContext())
                        .placeholder(R.drawable.custom_ic_default)
                        .load(ImageUrlHelper.resolveUrl(order.getCover()))
                        .centerCrop()
                        .into(orderHolder.coverView);

                // Tapping the avatar or the name opens the buyer's home page. A tap anywhere else
                // on the row is handled by the click listener set in bindButtons.
                View.OnClickListener checkUserListener = v -> onItemClick(order, v);

                orderHolder.avatarView.setOnClickListener(checkUserListener);
                orderHolder.nameView.setOnClickListener(checkUserListener);

                bindButtons(orderHolder, order);
            } else if (holder instanceof ListStatusViewHolder) {
                ListStatusViewHolder statusViewHolder = (ListStatusViewHolder) holder;
                statusViewHolder.updateStatus(loadStatus);
            }
        }

        private void onItemClick(CustomOrderList.CustomOrder order, View v) {
            Router.getInstance()
                    .userHome(order.getUser().getUserId())
                    .start(getActivity());
        }

        /**
         * Maps status and subStatus to the label, the button texts, the price line and the click
         * targets. The conditions do not overlap, and a pair that matches none of them keeps the
         * hidden label and buttons from onBindViewHolder. Price text shows the formatted amount
         * only for status 3 with a subStatus other than 0; every other matched case shows the
         * pending-estimate text.
         */
        private void bindButtons(OrderViewHolder holder, CustomOrderList.CustomOrder order) {
            int status = order.getStatus();
            int subStatus = order.getSubStatus();

            View.OnClickListener detailsListener = v -> onDetailsClick(order, v);
            View.OnClickListener processListener = v -> onProcessClick(order, v);
            View.OnClickListener uploadListener = v -> onUploadClick(order, v);

            // 定制取消
            if (status == -1) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("定制已取消");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));
                // The action button stays invisible for this status, and it is given a listener
                // that does nothing.
                holder.actionButton.setOnClickListener(SellerCustomOrderFragment.OrderAdapter::onEmptyClick);
                holder.itemView.setOnClickListener(detailsListener);
            }
            // 待回复
            if (status == 0) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("待回复");
                holder.actionButton.setText("去处理");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));
                holder.actionButton.setOnClickListener(detailsListener);
                holder.itemView.setOnClickListener(detailsListener);
            }
            // 待匠人回复
            if (status == 1) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("待匠人回复");
                holder.actionButton.setText("去处理");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));

                holder.actionButton.setOnClickListener(detailsListener);
                holder.itemView.setOnClickListener(detailsListener);
            }
            // 已回复待修改
            if (status == 2) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("已回复待修改");
                holder.actionButton.setText("查看回复");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));
                holder.actionButton.setOnClickListener(detailsListener);
                holder.itemView.setOnClickListener(detailsListener);
            }
            // 定制已取消
            if (status == 3 && subStatus == 0) {
                holder.statusView.setVisibility(View.VISIBLE);

                holder.statusView.setText("定制已取消");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));

                holder.itemView.setOnClickListener(detailsListener);
            }
            // 已回复待支付
            if (status == 3 && (subStatus == 1 || subStatus == 7 || subStatus == -100)) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("已回复待支付");
                holder.actionButton.setText("去修改");
                holder.priceView.setText(String.format("合计费用：¥%s", PriceFormatter.format(order.getPrice())));
                holder.actionButton.setOnClickListener(detailsListener);
                holder.itemView.setOnClickListener(detailsListener);
            }

            // 已支付未发货
            if (status == 3 && (subStatus == 2 || subStatus == 3 || subStatus == 8)) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.shippingButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("已支付");
                holder.shippingButton.setText("去发货");
                holder.actionButton.setText("上传进程");
                holder.priceView.setText(String.format("合计费用：¥%s", PriceFormatter.format(order.getPrice())));
                holder.actionButton.setOnClickListener(uploadListener);
                holder.itemView.setOnClickListener(processListener);
                holder.shippingButton.setOnClickListener((v) -> onConfirmClick(order, v));
            }
            // 已发货
            if (status == 3 && subStatus == 4) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("已发货");
                holder.actionButton.setText("上传进程");
                holder.priceView.setText(String.format("合计费用：¥%s", PriceFormatter.format(order.getPrice())));

                holder.actionButton.setOnClickListener(uploadListener);
                holder.itemView.setOnClickListener(processListener);
            }
            // 交易成功
            if (status == 3 && subStatus == 5) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("交易成功");
                holder.actionButton.setText("查看定制");
                holder.priceView.setText(String.format("合计费用：¥%s", PriceFormatter.format(order.getPrice())));

                holder.actionButton.setOnClickListener(processListener);
                holder.itemView.setOnClickListener(processListener);
            }
            // 交易成功
            if (status == 3 && subStatus == 6) {
                holder.statusView.setVisibility(View.VISIBLE);

                holder.statusView.setText("交易成功");
                holder.priceView.setText(String.format("合计费用：¥%s", PriceFormatter.format(order.getPrice())));

                holder.itemView.setOnClickListener(processListener);
            }
            // 定制已取消
            if (status == 4) {
                holder.statusView.setVisibility(View.VISIBLE);

                holder.statusView.setText("定制已取消");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));

                holder.itemView.setOnClickListener(detailsListener);
            }

            // 待回复
            if (status == 5) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                holder.statusView.setText("待回复");
                holder.actionButton.setText("去处理");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));

                holder.actionButton.setOnClickListener(detailsListener);
                holder.itemView.setOnClickListener(detailsListener);
            }

            // 定制已取消
            if (status == 6) {
                holder.statusView.setVisibility(View.VISIBLE);

                holder.statusView.setText("定制已取消");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));

                holder.itemView.setOnClickListener(detailsListener);
            }

            // 定制已取消
            if (status == 7) {
                holder.statusView.setVisibility(View.VISIBLE);

                holder.statusView.setText("定制已取消");
                holder.priceView.setText(String.format("合计费用：%s", "待评估"));

                // Unlike the other cancelled cases, which open details, a tap on this row opens
                // the progress screen.
                holder.itemView.setOnClickListener(processListener);
            }
        }

        private static void onEmptyClick(View v) {
            // 暂无任何操作
        }

        private void onDetailsClick(CustomOrderList.CustomOrder order, View v) {
            openDetails(order.getCustomizationId());
        }

        private void onProcessClick(CustomOrderList.CustomOrder order, View v) {
            openProcess(order.getCustomizationId());
        }

        private void onUploadClick(CustomOrderList.CustomOrder order, View v) {
            openUpload(order.getCustomizationId());
        }

        private void onConfirmClick(CustomOrderList.CustomOrder order, View view) {
            confirmOrder(order);
        }

        /**
         * Sends the order id, not the customization id that the three screens below receive. The
         * fragment reacts to the result only through the shipInfo observer.
         */
        private void confirmOrder(CustomOrderList.CustomOrder order) {
            viewModel.confirmCustomOrder(order.getOrderId());
        }

        /**
         * The three openers build an explicit Intent with a long extra named customizationId and
         * start it from the host activity.
         */
        private void openProcess(long id) {
            Intent intent = new Intent(getActivity(), SellerCustomProcessActivity.class);
            intent.putExtra("customizationId", id);
            getActivity().startActivity(intent);
        }

        private void openUpload(long id) {
            Intent intent = new Intent(getActivity(), SellerUploadProcessActivity.class);
            intent.putExtra("customizationId", id);
            getActivity().startActivity(intent);
        }

        private void openDetails(long id) {
            Intent intent = new Intent(getActivity(), SellerCustomDetailsActivity.class);
            intent.putExtra("customizationId", id);
            getActivity().startActivity(intent);
        }

        /**
         * Looks up all child views once per inflated row, and onBindViewHolder reuses them on each
         * bind.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView coverView;
            ImageView avatarView;

            TextView statusView;
            TextView goodsNameView;

            TextView priceView;

            TextView actionButton;
            TextView shippingButton;

            public OrderViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                coverView = itemView.findViewById(R.id.iv_cover);
                avatarView = itemView.findViewById(R.id.iv_avatar);
                statusView = itemView.findViewById(R.id.tv_order_status);
                goodsNameView = itemView.findViewById(R.id.tv_goods_name);
                priceView = itemView.findViewById(R.id.tv_goods_price);
                actionButton = itemView.findViewById(R.id.btn_action);
                shippingButton = itemView.findViewById(R.id.btn_shipping);
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the footer row. For example, 10 orders with status LOADING give 11
            // rows, while EMPTY gives 0 even when orders holds items.
            return loadStatus == ListStatusViewHolder.ListLoadStatus.EMPTY ? 0 : orders.size() + 1;
        }
    }


}
