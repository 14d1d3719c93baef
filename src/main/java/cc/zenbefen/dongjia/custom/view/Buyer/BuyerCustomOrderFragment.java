/*
 * Shows one tab of the buyer's custom orders as a paged list that loads more when scrolled to the
 * end, with a footer row and a status layout for the empty state. The tab id comes from the
 * fragment arguments. refreshList and loadMore ask the view model for a page, and
 * onOrderListLoaded feeds the result into the adapter and moves pageIndex forward. Row buttons
 * start flows such as pay, resubmit and confirm receipt. Each flow first stores the row's id in
 * customizationId and then calls the view model, so the LiveData observers that answer later know
 * which order to act on.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.BuyerCustomOrderViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomOrderList;
import cc.zenbefen.dongjia.custom.view.Buyer.proccess.BuyerCustomProcessActivity;
import cc.zenbefen.dongjia.custom.view.Buyer.reply.BuyerApplyReplyActivity;
import cc.zenbefen.dongjia.custom.view.CustomizeMainPageActivity;
import cc.zenbefen.dongjia.custom.view.MenPageActivity;
import cc.zenbefen.dongjia.custom.widget.ListStatusViewHolder;
import cc.zenbefen.dongjia.custom.widget.ListStatusViewHolder.ListLoadStatus;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyerCustomOrderFragment extends BaseFragment {

    /**
     * Argument key for the tab id that newInstance stores, and that loadMore and refreshList read
     * back for each page request.
     */
    public static final String TAB_ID_KEY = "tabid";

    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private BuyerCustomOrderViewModel viewModel;
    /**
     * True while a page request is pending; it is set after each request and cleared in
     * onOrderListLoaded. loadMore checks it so that repeated scroll events send no duplicate
     * requests, but refreshList ignores it.
     */
    private boolean loading;
    /**
     * Number of the next page to request. refreshList resets it to 1, and each non-empty page
     * moves it up by one.
     */
    private int pageIndex;
    /**
     * Id of the order whose flow is in progress, shared between the click handlers that set it and
     * the observers that read it once the view model answers.
     */
    private long customizationId;
    private StatusLayout statusLayout;


    /**
     * Stores the tab id in the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static BuyerCustomOrderFragment newInstance(int id) {
        BuyerCustomOrderFragment articleHotFragment = new BuyerCustomOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_ID_KEY, id);
        articleHotFragment.setArguments(bundle);
        return articleHotFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_order_list;
    }

    @Override
    protected void observeViewModel(@NonNull ViewModelProvider viewModelProvider) {
        this.viewModel = viewModelProvider.get(BuyerCustomOrderViewModel.class);
        // The fragment itself is the lifecycle owner, so these callbacks only fire while it is
        // started, and they are removed when it is destroyed.
        this.viewModel.orderListResult.observe(this, res -> onOrderListLoaded(res));
        this.viewModel.addressResult.observe(this, res -> onAddressResult(res));
        this.viewModel.cancelResult.observe(this, res -> onCancelResult(res));
        this.viewModel.reloadResult.observe(this, res -> onReloadResult(res));
        this.viewModel.payResult.observe(this, res -> onPayResult(res));
    }

    /**
     * Handles every page result, for a refresh as well as a load-more, and tells them apart by
     * pageIndex: page 1 replaces the rows and later pages append. The status layout is always
     * updated last, from the adapter's final item list.
     */
    private void onOrderListLoaded(Result2<CustomOrderList> res) {
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A failure, or a success whose list is missing, falls through to onListResult.
        if(res.success && res.data.getList() != null){
            if(pageIndex == 1){
                adapter.setData(res.data.getList());
            }else {
                adapter.appendData(res.data.getList());
            }
            // An empty page leaves pageIndex unchanged, so the next load-more asks for the same
            // page again. For example, after page 2 comes back with items, pageIndex becomes 3.
            if (CollectionUtils.isNotEmpty(res.data.getList())) {
                pageIndex++;
            }
        }else {
            onListResult(res);
        }
        // Status 2 is used when the adapter holds no rows after this result and status 1
        // otherwise, whether or not the request succeeded.
        if(CollectionUtils.isEmpty(adapter.items)){
            statusLayout.setStatus(2);
        }else {
            statusLayout.setStatus(1);
        }
    }

    /**
     * Second step of the pay flow. A successful address lookup sends the payment for the stored
     * customizationId with that address's uaid, and any failure opens the address editor instead.
     */
    private void onAddressResult(Result2<?> res) {
        if (res.success) {
            // res.data is cast to Address, so the address LiveData must carry an Address whenever
            // success is true.
            viewModel.submitPayment(customizationId, String.valueOf(((Address) res.data).uaid));
        } else {
            // open address edit
            openAddressEdit();
        }
    }

    /**
     * Only failures get feedback, as a short toast with the server message.
     */
    private void onCancelResult(Result2<?> res) {
        if (!res.success) {
            Toast.makeText(getContext(), res.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answer to resubmit from urgeOrder. It opens the reply screen for the stored id without
     * checking res.success.
     */
    private void onReloadResult(Result2<?> res) {
        openApplyReply(customizationId);
    }

    /**
     * On success only the stored order's row changes locally, and the list is not reloaded.
     */
    private void onPayResult(Result2<?> res) {
        if (res.success) {
            this.updateItemStatus(customizationId);
        } else {
            Toast.makeText(getContext(), res.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when a page result failed or had no list. A failure shows a toast. A success with no
     * list clears the rows when it was page 1, and then marks the footer as having no more items.
     */
    private void onListResult(Result2<CustomOrderList> res) {
        if(!res.success){
            Toast.makeText(getActivity(), res.error.message, Toast.LENGTH_SHORT).show();
        } else{
            if(pageIndex == 1){
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
            // updateFooter does nothing when the list is empty, so after a cleared page 1 the
            // footer state stays as it was.
            adapter.updateFooter();
        }
    }

    /**
     * Scans every row rather than stopping at the first match, and redraws the whole list for each
     * match. The new pair (3, 5) selects the bindActions branch that shows the status text and
     * keeps the button hidden.
     */
    private void updateItemStatus(long customizationId){
        for (CustomOrderList.CustomOrder item : adapter.items) {
            if (item.getCustomizationId() == customizationId) {
                item.setOrderStatus(5);
                item.setStatus(3);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Opens the address edit route with classify set to 2. The pay flow does not resume by itself
     * after this, so the user has to tap pay again.
     */
    private void openAddressEdit() {
        Bundle prop = new Bundle();
        prop.putInt("classify", 2);
        Router2.from(getActivity()).putAll(prop).go("dj://app/user/address/edit");
    }

    /**
     * Opens the reply screen for one order, passing its id as the "customizationId" extra.
     */
    private void openApplyReply(long customizationId) {
        Intent intent = new Intent(getActivity(), BuyerApplyReplyActivity.class);
        intent.putExtra("customizationId", customizationId);
        startActivity(intent);
    }

    /**
     * Reloads from page 1 each time the tab becomes visible while it has no rows, so an empty tab
     * tries again every time it is shown.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if ( CollectionUtils.isEmpty(adapter.items)) {
            refreshList();
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * Sets up status, refresh and list views once. The adapter is created here, so onVisible and
     * the result observers depend on this running before them.
     */
    @Override
    protected void initViews(@NonNull View contentView) {
        statusLayout = contentView.findViewById(R.id.statusLayout);
        // Status 3 is shown until the first page result sets status 1 or 2. Tapping the error area
        // reloads from page 1.
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(v -> refreshList());
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                BuyerCustomOrderFragment.this.refreshList();
            }
        });
        recyclerView = contentView.findViewById(R.id.rlContent);
        // The scroll listener calls loadMore when the list nears its end. The loading flag in
        // loadMore keeps this from stacking requests.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BuyerCustomOrderFragment.this.loadMore();
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the page stored in pageIndex and marks loading; the call is skipped while an
     * earlier request is still pending.
     */
    private void loadMore() {
        if (!loading) {
            viewModel.loadOrderList(getArguments().getInt(TAB_ID_KEY), pageIndex);
            loading = true;
        }
    }

    /**
     * pageIndex must be reset before the request, because onOrderListLoaded checks it for 1 to
     * decide whether to replace or append.
     */
    private void refreshList() {
        pageIndex = 1;
        viewModel.loadOrderList(getArguments().getInt(TAB_ID_KEY), pageIndex);
        loading = true;
    }

    /**
     * Adapter with one row per order plus a trailing footer row that shows the load status. Each
     * row's status pair chooses its texts, price, button style and click actions.
     */
    class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * The footer is always the last position; getItemViewType returns this type there.
         */
        private static final int TYPE_FOOTER = 0;
        private static final int TYPE_ITEM = 1;

        /**
         * Keeps the list object that setData received rather than a copy, and appendData then adds
         * to that same object.
         */
        List<CustomOrderList.CustomOrder> items = new ArrayList<>();
        /**
         * While EMPTY, getItemCount reports no rows at all, not even the footer. setData and
         * appendData move it out of EMPTY only when they get items.
         */
        ListLoadStatus loadStatus = ListLoadStatus.EMPTY;


        /**
         * An empty page leaves loadStatus as it was. For 2 items the status becomes NO_MORE and
         * the count is 3, two rows plus the footer. For 3 or more items it becomes LOADING, so the
         * footer shows that more may come.
         */
        public void setData(List<CustomOrderList.CustomOrder> items) {
            this.items = items;

            if(CollectionUtils.isNotEmpty(items)){
                if(items.size() < 3){
                    loadStatus = ListLoadStatus.NO_MORE;
                }else {
                    loadStatus = ListLoadStatus.LOADING;
                }
            }

            notifyDataSetChanged();
        }

        /**
         * A non-empty page sets LOADING, and an empty one sets NO_MORE so the footer stops
         * offering more.
         */
        public void appendData(List<CustomOrderList.CustomOrder> items) {
            this.items.addAll(items);
            if (CollectionUtils.isNotEmpty(items)) {
                this.loadStatus = ListLoadStatus.LOADING;
            } else {
                this.loadStatus = ListLoadStatus.NO_MORE;
            }
            notifyDataSetChanged();
        }

        /**
         * Redraws only the footer position, which is the last one, for example 5 when there are 5
         * rows.
         */
        public void updateFooter(){
            if(CollectionUtils.isNotEmpty(items)){
                loadStatus = ListLoadStatus.NO_MORE;
                notifyItemChanged(getItemCount()-1);
            }
        }

        /**
         * The last position is the footer; with items.size() rows it is index items.size().
         */
        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Any type other than TYPE_ITEM gets a footer holder.
            if (i == TYPE_ITEM) {
                return new OrderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_order_item, viewGroup, false));
            }

            return new ListStatusViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_item_footer_load, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

            if (viewHolder instanceof OrderViewHolder) {
                OrderViewHolder holder = (OrderViewHolder) viewHolder;
                final CustomOrderList.CustomOrder item = items.get(i);

                ImageLoader.with(holder.ivAvatar.getContext())
                        .load(ImageUrlHelper.resolveUrl(item.getUser().getAvatar()))
                        .placeholder(R.drawable.custom_ic_default)
                        .circleCrop()
                        .into(holder.ivAvatar);

                // Holders are recycled, so the status text and button are hidden first; only a
                // matching branch in bindActions shows them again, and a row with an unknown pair
                // keeps nothing from a previous row.
                holder.tvOrderStatus.setVisibility(View.INVISIBLE);
                holder.btnAction.setVisibility(View.INVISIBLE);

                holder.tvGoodsName.setText(item.getTitle());
                holder.tvName.setText(item.getUser().getName());
                holder.tvOrderStatus.setText("定制状态");

                ImageLoader.with(holder.ivCover.getContext())
                        .load(ImageUrlHelper.resolveUrl(item.getCover()))
                        .placeholder(R.drawable.custom_ic_default)
                        .centerCrop()
                        .into(holder.ivCover);

                // The avatar and the name share one listener that opens the other user's home
                // page.
                View.OnClickListener openUserHomeAction = view -> openUserHome(item);

                holder.ivAvatar.setOnClickListener(openUserHomeAction);
                holder.tvName.setOnClickListener(openUserHomeAction);

                bindActions(holder, item);

            } else if (viewHolder instanceof ListStatusViewHolder){
                ((ListStatusViewHolder) viewHolder).updateStatus(loadStatus);
            }

        }

        private void openUserHome(CustomOrderList.CustomOrder item) {
            Router.get().toUserHome(item.getUser().getUid()).start(BuyerCustomOrderFragment.this.getActivity());
        }


        /**
         * Chooses each row's texts, price line, button style and click handlers from the pair
         * (status, orderStatus). Branches for status 3 show a formatted price, and the other
         * branches show a placeholder price text instead.
         */
        private void bindActions(OrderViewHolder holder, final CustomOrderList.CustomOrder item) {
            int status = item.getStatus();
            int orderStatus = item.getOrderStatus();

            View.OnClickListener openApplyReplyAction = view -> onProcessClick(item, view);
            View.OnClickListener openProcessAction = view -> onProgressClick(item, view);

            // The conditions below are separate ifs, not else-if, but their cases do not overlap,
            // so at most one runs. Status 3 is split further by the order status. A pair that
            // no branch matches leaves the status text and button hidden.
            styleGrayButton(holder.btnAction);
            if(status == -1){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("定制拒绝已取消");
                holder.btnAction.setText("重新定制");
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                // reorder
                holder.btnAction.setOnClickListener(view -> onReorderClick(view));
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }
            // 待匠人回复
            if(status == 0){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("待匠人回复");
                holder.btnAction.setText("去催促");
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                // open apply reply
                holder.btnAction.setOnClickListener(openApplyReplyAction);
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }
            if(status == 1){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("待匠人回复");
                holder.btnAction.setText("已催促");
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                holder.btnAction.setOnClickListener(view -> onNoopClickB(view));
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }
            if(status == 2){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("待修改");
                holder.btnAction.setText("去修改");
                styleRedButton(holder.btnAction);
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                holder.btnAction.setOnClickListener(view -> onOrderItemClick(item, view));
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }
            if(status == 3 && orderStatus == 0){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("已取消");
                holder.btnAction.setText("重新提交");
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                holder.btnAction.setOnClickListener(view -> onRecreateClick(view));
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }

            // price info

            if(status == 3 && (orderStatus == 1 || orderStatus == 7 || orderStatus == -100)){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("待支付");
                holder.btnAction.setText("去支付");
                styleRedButton(holder.btnAction);
                holder.tvGoodsPrice.setText(String.format("合计费用：¥%s", PriceFormatter.format(item.getPrice()) ));
                // go to pay
                holder.btnAction.setOnClickListener(view -> onPayClick(item, view));
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }
            // For orderStatus 2, 3 or 8, both the button and the whole row open the progress
            // screen.
            if(status == 3 && (orderStatus == 2 || orderStatus == 3 || orderStatus == 8)){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("您已付款");
                holder.btnAction.setText("看进度");
                holder.tvGoodsPrice.setText(String.format("合计费用：¥%s", PriceFormatter.format(item.getPrice()) ));
                holder.btnAction.setOnClickListener(openProcessAction);
                holder.itemView.setOnClickListener(openProcessAction);
            }
            if(status == 3 && orderStatus == 4){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("匠人已发货");
                holder.btnAction.setText("去收货");
                holder.tvGoodsPrice.setText(String.format("合计费用：¥%s", PriceFormatter.format(item.getPrice()) ));
                holder.btnAction.setOnClickListener(view -> onConfirmReceiptClick(item, view));
                holder.itemView.setOnClickListener(openProcessAction);
            }
            // Pair (3, 5) sets an evaluate handler on the button but leaves it invisible, so only
            // the row tap, which opens the progress screen, can be used.
            if(status == 3 && orderStatus == 5){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.INVISIBLE);
                holder.tvOrderStatus.setText("交易成功");
                holder.btnAction.setText("去评价");
                holder.tvGoodsPrice.setText(String.format("合计费用：¥%s", PriceFormatter.format(item.getPrice()) ));
                holder.btnAction.setOnClickListener(view -> onEvaluateClick(item, view));
                holder.itemView.setOnClickListener(openProcessAction);
            }
            if(status == 3 && orderStatus == 6){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("交易成功");
                holder.btnAction.setText("已评价");
                holder.tvGoodsPrice.setText(String.format("合计费用：¥%s", PriceFormatter.format(item.getPrice()) ));
                holder.btnAction.setOnClickListener(view -> onNoopClickA(view));
                holder.itemView.setOnClickListener(openProcessAction);
            }

            if(status == 4){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("待重新提交");
                holder.btnAction.setText("去提交");
                styleRedButton(holder.btnAction);
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                // restore custom
                holder.btnAction.setOnClickListener(view -> onUrgeClick(item, view));
                // For status 4 the button resubmits through urgeOrder, while the row opens the
                // reply screen through onItemClick.
                holder.itemView.setOnClickListener(view -> this.onItemClick(item, view));
            }
            if(status == 6){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("已取消");
                holder.btnAction.setText("重新提交");
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                // again reorder
                holder.btnAction.setOnClickListener(view -> onCreateAgainClick(view));
                holder.itemView.setOnClickListener(openApplyReplyAction);
            }
            if(status == 7){
                holder.tvOrderStatus.setVisibility(View.VISIBLE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.tvOrderStatus.setText("已取消");
                holder.btnAction.setText("重新定制");
                holder.tvGoodsPrice.setText(String.format("合计费用：%s", "待评估"));
                // again reorder
                holder.btnAction.setOnClickListener(view -> onMainPageClick(view));
                // For status 7 the row opens the progress screen, unlike the other cancelled
                // states, whose rows open the reply screen.
                holder.itemView.setOnClickListener(openProcessAction);
            }
        }

        /**
         * Shared by many rows as the row-tap action; it opens the reply screen for that order.
         */
        private void onProcessClick(CustomOrderList.CustomOrder item, View view) {
            openApplyReply(item.getCustomizationId());
        }

        private void onProgressClick(CustomOrderList.CustomOrder item, View view) {
            openProcess(item.getCustomizationId());
        }

        private void onReorderClick(View view) {
            openCustomizeMain();
        }

        private void onOrderItemClick(CustomOrderList.CustomOrder item, View view) {
            openOrderDetail(item);
        }

        private void onRecreateClick(View view) {
            openCustomizeMain();
        }

        private void onPayClick(CustomOrderList.CustomOrder item, View view) {
            requestPayment(item.getCustomizationId());
        }

        private void onConfirmReceiptClick(CustomOrderList.CustomOrder item, View view) {
            // Asks for confirmation first, because this step cannot be undone. The cancel button
            // passes a null listener, so it just closes the dialog.
            new AlertDialog.Builder(getContext())
                    .setTitle("确认收货")
                    .setMessage("点击“确定”后，相关款项将打入匠人账户。为保障您的财产安全，请务必确认已收货再点击。")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Stores the customization id for the fragment's shared state but sends
                        // the order id to the view model; the two ids are different fields.
                        BuyerCustomOrderFragment.this.customizationId = item.getCustomizationId();
                        BuyerCustomOrderFragment.this.viewModel.confirmReceipt(item.getOrderId());
                    }).setNegativeButton("取消", null)
                    .show();
        }

        /**
         * Opens the evaluation editor with request code 1005. On RESULT_OK the row switches to
         * pair (3, 6), which then shows the evaluated text with a button that does nothing.
         */
        private void onEvaluateClick(CustomOrderList.CustomOrder item, View view) {
            Router2.from(BuyerCustomOrderFragment.this.getActivity())
                    .putString("orderId", String.valueOf(item.getOrderId()))
                    .goForResult("dj://app/evaluation/edit", 1005, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                            if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
                                item.setStatus(3);
                                item.setOrderStatus(6);
                                OrderAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        private void onUrgeClick(CustomOrderList.CustomOrder item, View view) {
            urgeOrder(item.getCustomizationId());
        }

        private void onItemClick(CustomOrderList.CustomOrder item, View view) {
            openApplyReply(item.getCustomizationId());
        }

        private void onCreateAgainClick(View view) {
            openCustomizeMain();
        }

        private void onMainPageClick(View view) {
            openCustomizeMain();
        }

        /**
         * Empty handlers for buttons that only show a state, so a tap does nothing.
         */
        private void onNoopClickA(View v) {
        }

        private void onNoopClickB(View v) {
        }

        /**
         * Called on every row before the branches, so a recycled holder that was styled red goes
         * back to gray unless its branch sets red again.
         */
        private void styleGrayButton(TextView button) {
            button.setTextColor(Color.parseColor("#666666"));
            button.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_gray);
        }

        private void styleRedButton(TextView button) {
            button.setTextColor(Color.parseColor("#F24646"));
            button.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_red);
        }

        /**
         * Opens nothing when the types collection is empty. When it holds both 1 and 2, the 1
         * branch wins.
         */
        private void openOrderDetail(CustomOrderList.CustomOrder item) {
            if (CollectionUtils.isEmpty(item.getTypes())) {
                return;
            }
            if (item.getTypes().contains(1)) {
                // open men page
                openMenPage(item);
            } else if (item.getTypes().contains(2)) {
                // open custom form
                openCustomForm(item);
            }
        }

        private void openMenPage(CustomOrderList.CustomOrder item) {
            Intent intent = new Intent(getActivity(), MenPageActivity.class);
            intent.putExtra("customizationId", item.getCustomizationId());
            intent.putExtra("uid", item.getUser().getUid());
            getActivity().startActivity(intent);
        }

        private void openCustomForm(CustomOrderList.CustomOrder item) {
            Intent intent = new Intent(getActivity(), BuyerCustomFormActivity.class);
            intent.putExtra("customizationId", item.getCustomizationId());
            intent.putExtra("uid", item.getUser().getUid());
            getActivity().startActivity(intent);
        }

        private void openCustomizeMain() {
            Intent intent = new Intent(getActivity(), CustomizeMainPageActivity.class);
            getActivity().startActivity(intent);
        }


        /**
         * Stores the id first, so that onReloadResult can open the reply screen for this order
         * when resubmit answers.
         */
        private void urgeOrder(long customizationId) {
            BuyerCustomOrderFragment.this.customizationId = customizationId;
            viewModel.resubmit(customizationId);
        }

        /**
         * Starts the pay flow with an address lookup; onAddressResult then continues it, using the
         * id stored here.
         */
        private void requestPayment(long customizationId) {
            BuyerCustomOrderFragment.this.customizationId = customizationId;
            viewModel.loadAddress();
        }

        private void openProcess(long customizationId) {
            Intent intent = new Intent(getActivity(), BuyerCustomProcessActivity.class);
            intent.putExtra("customizationId", customizationId);
            BuyerCustomOrderFragment.this.startActivity(intent);
        }

        /**
         * Adds one row for the footer on top of the orders. For example, 4 orders give 5 rows,
         * unless loadStatus is still EMPTY, which gives 0.
         */
        @Override
        public int getItemCount() {
            if(loadStatus == ListLoadStatus.EMPTY){
                return 0;
            }
            return items.size() + 1;
        }

        /**
         * Holds the row's views, which are looked up once per holder so that rebinding on scroll
         * skips findViewById.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            TextView tvOrderStatus;
            TextView tvGoodsName;
            TextView tvGoodsPrice;
            TextView tvName;
            TextView btnAction;
            ImageView ivAvatar;
            ImageView ivCover;


            public OrderViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivCover = itemView.findViewById(R.id.iv_cover);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
                tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
                btnAction = itemView.findViewById(R.id.btn_action);
            }
        }
    }

}
