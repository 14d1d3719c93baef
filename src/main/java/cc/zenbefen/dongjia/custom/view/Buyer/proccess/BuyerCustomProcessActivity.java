/*
 * Shows the buyer's view of one customization: a header with status text, cover, price and goods
 * name, plus a RecyclerView whose position 0 holds the craftsman info and whose later positions
 * hold timeline entries. initViews asks the view model for the detail. onDetailLoaded then clears
 * the list, adds the header and requests page 1, and onListLoaded appends each page and advances
 * pageIndex. Scrolling calls loadMore for further pages, and the loading flag keeps requests from
 * overlapping. Confirming receipt goes through a dialog to confirmReceipt, and a successful
 * refreshData result reloads the detail, which rebuilds the whole list.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.proccess;

import android.content.Intent;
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

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.util.DateFormatter;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomizationViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomProcessInfo;
import cc.zenbefen.dongjia.custom.datamodel.OrderPage;
import cc.zenbefen.dongjia.custom.datamodel.ReceiptInfo;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/custom/buyer/process")
public class BuyerCustomProcessActivity extends BaseActivity {
    private StatusLayout statusLayout;
    private RecyclerView  recyclerView;
    private ProcessAdapter adapter;
    private CustomizationViewModel viewModel;
    /**
     * Key for every view model request; -1 when the intent carries no customizationId extra.
     */
    private long                   customizationId;
    /**
     * Set true when a detail or page request goes out and cleared by both load callbacks; loadMore
     * does nothing while it is true.
     */
    private boolean                loading;
    /**
     * Next page to request. It resets to 1 on every detail load and advances only when a page
     * returns items, so an empty page is asked for again on the next scroll.
     */
    private int                    pageIndex = 1;
    private TextView               statusText;
    private ImageView              coverImage;
    private TextView               priceText;
    private TextView               goodsNameText;
    private View                   showOrderButton;
    /**
     * Order number from the latest detail; the confirm dialog passes it to confirmReceipt.
     */
    private String                 orderNo;
    private View                   confirmButton;
    /**
     * Server count of timeline entries, not counting the header row; overwritten by every page
     * response.
     */
    private int                    totalCount;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        // Reads from getIntent() rather than the intent parameter.
        customizationId = getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelFactory) {
        viewModel = viewModelFactory.get(CustomizationViewModel.class);
        // Each LiveData is observed with this activity as owner, so the callbacks below run only
        // while it is active.
        viewModel.detailData.observe(this, this::onDetailLoaded);
        viewModel.listData.observe(this, this::onListLoaded);
        viewModel.receiptData.observe(this, this::showReceiptDialog);
        viewModel.refreshData.observe(this, this::onRefreshResult);
    }

    private void onDetailLoaded(Result2<CustomProcessInfo> response) {
        loading = false;
        statusLayout.setStatus(1);

        // A failed response or one without an order changes only the loading flag and the status
        // layout; the header and list keep their old content.
        if (response.success && response.data.getOrder() != null) {
            // The bottom layout is shown only for order status 4 and hidden for every other
            // status, each change also reported to VdsAgent.
            if (response.data.getOrder().getStatus() == 4) {
                View bottomLayout = findViewById(R.id.bottom_layout);
                bottomLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
            } else {
                View bottomLayout = findViewById(R.id.bottom_layout);
                bottomLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
            }

            orderNo = response.data.getOrder().getOrderNo();
            bindHeader(response.data);
            // Clearing first keeps the header at position 0, which getItemViewType and
            // onBindViewHolder depend on; a refresh would otherwise append a second header after
            // the old entries.
            adapter.items.clear();
            pageIndex = 1;
            adapter.addItem(response.data);
            // Requests page 1 directly while pageIndex is 1, so the first non-empty page response
            // moves pageIndex to 2.
            viewModel.loadList(customizationId, 1);
        }
    }

    private void onListLoaded(Result2<OrderPage> response) {
        loading = false;
        if (response.success) {
            totalCount = response.data.getTotalCount();
            adapter.addItems(response.data.getItems());
            // Example: page 1 returns 10 entries, so pageIndex goes from 1 to 2; an empty page
            // leaves it at 2 and the same page is retried.
            if (CollectionUtils.isNotEmpty(response.data.getItems())) {
                pageIndex++;
            }
        }
    }

    /**
     * Receives receiptData; shows the receipt dialog on success, otherwise a short toast with the
     * error message.
     */
    private void showReceiptDialog(Result2<ReceiptInfo> response) {
        if (response.success) {
            ReceiptDialog dialog = new ReceiptDialog(this, response.data);
            dialog.show();
            VdsAgent.showDialog(dialog);
        } else {
            Toast toast = Toast.makeText(this, response.error.message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * On success reloads the detail, and onDetailLoaded then rebuilds the header and list from
     * page 1; on failure only a toast appears.
     */
    private void onRefreshResult(Result2<Void> voidApiResponse) {
        if (voidApiResponse.success) {
            viewModel.loadDetail(customizationId);
        } else {
            Toast toast = Toast.makeText(this, voidApiResponse.error.message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    private void bindHeader(CustomProcessInfo customProcessInfo) {
        // Flow status 7 overrides the order status text with a fixed two-line message.
        if (customProcessInfo.getFlowStatus() == 7) {
            statusText.setText("退款完成\n定制已结束！");
        } else {
            statusText.setText(getStatusText(customProcessInfo.getOrder().getStatus()));
        }

        ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(customProcessInfo.getOrder().getCoverUrl())).placeholder(R.drawable.custom_ic_default).into(coverImage);
        // The price is converted with Long.valueOf, formatted by PriceFormatter and prefixed with
        // "¥ ".
        priceText.setText(String.format("¥ %s", PriceFormatter.format(Long.valueOf(customProcessInfo.getOrder().getPrice()))));
        goodsNameText.setText(customProcessInfo.getOrder().getGoodsName());
        // Replaces any earlier listener on each detail load, so the routed target is always the
        // newest order number.
        showOrderButton.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Router.get().target(customProcessInfo.getOrder().getOrderNo()).open(this);
        });
    }


    @Override
    protected void initViews() {
        // Layout and views must be bound here before loadDetail is called below, because
        // onDetailLoaded writes into these views and the adapter.
        setContentView(R.layout.custom_activity_process);
        setToolbarTitle("");
        statusLayout = findViewById(R.id.statusLayout);
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The error view retries only the detail; the list reloads as a side effect of a
            // successful detail.
            viewModel.loadDetail(customizationId);
        });
        bindViews();
        confirmButton = findViewById(R.id.btn_conform);
        confirmButton.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Only the positive button calls confirmReceipt, and it uses whichever orderNo the
            // latest detail set; the negative button just closes the dialog.
            new AlertDialog.Builder(this).setTitle("确认收货")
                    .setMessage("点击“确定”后，相关款项将打入匠人账户。为保障您的财产安全，请务必确认已收货再点击。")
                    .setPositiveButton("确定", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        viewModel.confirmReceipt(orderNo);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });

        recyclerView = findViewById(R.id.rv_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProcessAdapter();
        recyclerView.setAdapter(adapter);
        // Page loads are driven only by this scroll listener, which goes through loadMore's
        // guards.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        }));


        // Uses viewModel, so bindData must already have run; loading is raised so scrolling cannot
        // start a page request before the detail arrives.
        viewModel.loadDetail(customizationId);
        loading = true;
    }

    private void bindViews() {
        statusText = findViewById(R.id.tv_status);
        coverImage = findViewById(R.id.iv_cover);
        goodsNameText = findViewById(R.id.tv_goods_name);
        priceText = findViewById(R.id.tv_goods_price);
        showOrderButton = findViewById(R.id.btn_show_order);
    }

    private void loadMore() {
        if (!loading) {
            // the first adapter item is the order header, not a list entry
            if (adapter.items.size() - 1 < totalCount) {
                viewModel.loadList(customizationId, pageIndex);
                loading = true;
            }
        }
    }

    private String getStatusText(int statusCode) {
        // Codes 2, 3 and 8 share one text and 5 and 6 share another; any other code yields an
        // empty string.
        switch (statusCode) {
            case 2:
            case 3:
                return "定制订单已开始";
            case 4:
                return "作品已发货";
            case 5:
            case 6:
                return "定制已完成，\n感谢您的支持，祝您生活愉快！";
            case 8:
                return "定制订单已开始";
        }
        return "";
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * Holds a mixed list: a CustomProcessInfo at index 0 and OrderPage.OrderItem entries after it,
     * with the view type chosen by position alone.
     */
    class ProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ORDER = 0;
        private static final int TYPE_ITEM  = 1;
        List<Object> items = new ArrayList<>();
        /**
         * Copied from the header row while it is bound and read when binding entries to decide the
         * shipped marker.
         */
        private int orderStatus;


        public ProcessAdapter() { }

        /**
         * Each add calls notifyDataSetChanged, so every visible row is rebound rather than just
         * the new ones.
         */
        public void addItem(Object object) {
            items.add(object);
            notifyDataSetChanged();
        }

        public void addItems(List<OrderPage.OrderItem> objects) {
            items.addAll(objects);
            notifyDataSetChanged();
        }

        public void appendItems(List<Object> objects) {
            items.addAll(objects);
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // TYPE_ORDER inflates the header layout and every other type the timeline entry
            // layout.
            return viewType == TYPE_ORDER
                    ? new MenInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_process_order, parent, false))
                    : new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_process_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MenInfoHolder) {
                // The cast holds only while index 0 is the CustomProcessInfo added by
                // onDetailLoaded.
                CustomProcessInfo processInfo = (CustomProcessInfo) items.get(position);
                ((MenInfoHolder) holder).menInfo.bind(BuyerCustomProcessActivity.this, processInfo.getMenInfo().getAvatar(), processInfo.getMenInfo().getName(), processInfo.getMenInfo().getUserId());
                orderStatus = processInfo.getOrder().getStatus();
            } else {
                OrderPage.OrderItem orderItem = (OrderPage.OrderItem) items.get(position);
                ItemHolder itemHolder = ((ItemHolder) holder);
                // Only the date is shown, formatted as year.month.day.
                itemHolder.publishTime.setText(DateFormatter.format(orderItem.getTime(), "yyyy.MM.dd"));
                // The text block is hidden when the entry has no text, so a recycled row never
                // shows text from an earlier entry.
                if (CollectionUtils.isNotEmpty(orderItem.getText())) {
                    itemHolder.textLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.textLayout, View.VISIBLE);
                    itemHolder.details.setText(String.format("%s", orderItem.getText()));
                } else {
                    itemHolder.textLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(itemHolder.textLayout, View.GONE);
                }

                if (CollectionUtils.isNotEmpty(collectImages(orderItem))) {
                    itemHolder.picsList.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.picsList, View.VISIBLE);
                    // A new DesignImageAdapter is built on every bind, fed by a second
                    // collectImages call with the same merged list.
                    itemHolder.picsList.setAdapter(new DesignImageAdapter(BuyerCustomProcessActivity.this, collectImages(orderItem)));
                } else {
                    itemHolder.picsList.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(itemHolder.picsList, View.GONE);
                }

                // last entry of the list (position 0 is the order header)
                if (position == totalCount+1-1) {
                    itemHolder.timeLineLast.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.timeLineLast, View.VISIBLE);
                    itemHolder.timeLine.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.timeLine, View.INVISIBLE);
                    itemHolder.showOrderBtn.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.showOrderBtn, View.VISIBLE);
                    itemHolder.showOrderBtn.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        // The button asks the view model for the order; the result comes back
                        // through receiptData to showReceiptDialog.
                        viewModel.loadOrder(customizationId);
                    });
                } else {
                    itemHolder.timeLineLast.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.timeLineLast, View.INVISIBLE);
                    itemHolder.showOrderBtn.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(itemHolder.showOrderBtn, View.GONE);
                    itemHolder.timeLine.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.timeLine, View.VISIBLE);
                }

                // The first entry, directly under the header, gets the top icon and every later
                // entry the normal icon.
                if (position==1){
                    itemHolder.normalIcon.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.normalIcon, View.INVISIBLE);
                    itemHolder.topIcon.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.topIcon, View.VISIBLE);
                }else {
                    itemHolder.normalIcon.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.normalIcon, View.VISIBLE);
                    itemHolder.topIcon.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.topIcon, View.INVISIBLE);
                }

                // The shipped marker appears only on the first entry and only when the header
                // reported order status 4.
                if (orderStatus == 4 && position == 1) {
                    itemHolder.shippedView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(itemHolder.shippedView, View.VISIBLE);
                } else {
                    itemHolder.shippedView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(itemHolder.shippedView, View.GONE);
                }
            }
        }


        /**
         * Merges main images, then sub-images, into one new list. A null item or empty lists give
         * an empty list, which hides the picture row.
         */
        private List<Object> collectImages(OrderPage.OrderItem orderItem) {
            List<Object> images = new ArrayList<>();
            if (orderItem == null) {
                return images;
            }

            if (CollectionUtils.isNotEmpty(orderItem.getImages())) {
                images.addAll(orderItem.getImages());
            }
            if (CollectionUtils.isNotEmpty(orderItem.getSubImages())) {
                images.addAll(orderItem.getSubImages());
            }

            return images;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header type, whatever object sits there.
            return position == 0 ? TYPE_ORDER : TYPE_ITEM;
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView     publishTime;
            View         textLayout;
            TextView     details;
            View         timeLine;
            View         timeLineLast;
            RecyclerView picsList;
            View         shippedView;
            View         showOrderBtn;
            View         normalIcon;
            View         topIcon;

            public ItemHolder(View itemView) {
                super(itemView);
                this.details = itemView.findViewById(R.id.tv_details);
                this.textLayout = itemView.findViewById(R.id.layout_text);
                this.shippedView = itemView.findViewById(R.id.tv_shipped);
                this.publishTime = itemView.findViewById(R.id.tv_publish_time);
                this.showOrderBtn = itemView.findViewById(R.id.btn_show_custom_order);
                this.picsList = itemView.findViewById(R.id.rv_pics);
                this.topIcon = itemView.findViewById(R.id.icon_group_top);
                this.normalIcon = itemView.findViewById(R.id.icon_group_normal);
                this.timeLine = itemView.findViewById(R.id.view_time_line);
                this.timeLineLast = itemView.findViewById(R.id.view_time_line_last);
                // Pictures of one entry scroll horizontally inside the vertical timeline.
                this.picsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        class MenInfoHolder extends RecyclerView.ViewHolder {
            MenInfoLayout menInfo;

            public MenInfoHolder(View itemView) {
                super(itemView);
                // The header row only binds avatar, name and user id into this layout; the other
                // header fields live in the activity views.
                menInfo = itemView.findViewById(R.id.layout_meninfo);
            }
        }
    }
}
