/*
 * Shows the buyer's earlier purchase orders as a paged list of order groups and lets the user tick
 * up to ten goods, then writes the ticked goods back into the shared MenPageActivity.materials as
 * order items. Selection starts from the order items already stored there, lives in selectedIds
 * while the screen is open, and is read by the adapter when drawing check marks. The refresh
 * layout, the scroll listener and the retry button all ask the view model for a page. The observed
 * LiveData result is fed to onDataLoaded, which fills the adapter and advances the page counter.
 * Pressing OK merges the new selection with stored items and finishes with RESULT_OK.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.ReadyOrderViewModel;
import cc.zenbefen.dongjia.custom.datamodel.ReadyOrderGroup;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.view.MenPageActivity;
import cc.zenbefen.dongjia.custom.widget.ListStatusViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuyerReadyOrderActivity extends BaseActivity
{
    private RecyclerView recyclerView;
    private ReadyOrderAdapter adapter;
    private ReadyOrderViewModel viewModel;
    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    /**
     * Next page to request, starting at 1; it only moves forward after a successful non-empty
     * page.
     */
    private int page;
    /**
     * Set while a request is in flight so scroll events don't ask for the same page again; cleared
     * by onDataLoaded on success or failure.
     */
    private boolean loading;
    private View okButton;
    /**
     * Ids of ticked goods across all loaded groups, held as Long objects so contains and remove
     * compare values.
     */
    private List<Long> selectedIds = new ArrayList<>();

    @Override
    protected void initViews()
    {
        setContentView(R.layout.custom_activity_buyer_ready_order);
        setToolbarTitle("已由示例商城购买");

        statusLayout = findViewById(R.id.statusLayout);
        // The layout shows status 3 until the first response replaces it with 1 or 2.
        statusLayout.setStatus(3);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadFirstPage();
            }
        });

        okButton = findViewById(R.id.btn_ok);

        recyclerView = findViewById(R.id.rlContent);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                loadNextPage();
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadyOrderAdapter();
        recyclerView.setAdapter(adapter);

        // loadFirstPage calls into viewModel, so bindData must already have assigned it by this
        // point.
        loadFirstPage();
    }

    @Override
    protected void initArguments(@Nullable Intent intent)
    {
        // Seeds the selection from every stored order item, so goods picked on an earlier visit
        // show as ticked again.
        List<SubmitCustomParam.Materials.OrderItem> list = MenPageActivity.materials.getOrders();
        if (CollectionUtils.isNotEmpty(list))
        {
            for (SubmitCustomParam.Materials.OrderItem item : list)
            {
                selectedIds.addAll(item.getOrderItemIds());
            }
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider)
    {
        viewModel = viewModelProvider.get(ReadyOrderViewModel.class);
        // Every page response, first or later, arrives through this one observer.
        viewModel.ordersLiveData.observe(this, response -> onDataLoaded(response));
    }

    private void onDataLoaded(Result2<List<ReadyOrderGroup>> response)
    {
        loading = false;
        // Stops the pull-to-refresh spinner whichever way the request ended.
        if (refreshLayout.isRefreshing())
        {
            refreshLayout.setRefreshing(false);
        }

        if (response.success)
        {
            statusLayout.setStatus(1);
            // Page 1 replaces the list and later pages are appended. Because page is only raised
            // after a non-empty page, an empty reply leaves it unchanged and the next scroll asks
            // for the same page again.
            if (page == 1)
            {
                adapter.setData(response.data);
            }
            else
            {
                adapter.appendData(response.data);
            }
            if (CollectionUtils.isNotEmpty(response.data))
            {
                page++;
            }
        }
        else
        {
            // A failed first page switches the whole screen to status 2, which has the retry
            // handler. A failed later page keeps the shown rows and only shows the toast.
            if (page == 1)
            {
                statusLayout.setStatus(2);
            }
            Toast.makeText(this, response.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadNextPage()
    {
        // Drops scroll-triggered loads while one is pending. loadFirstPage does not check this
        // flag, so a refresh or retry always sends a request.
        if (loading)
        {
            return;
        }

        viewModel.loadPage(page);
        loading = true;
    }

    private void loadFirstPage()
    {
        // Resets paging so the reply is treated as a replacement by onDataLoaded.
        page = 1;
        viewModel.loadPage(page);
        loading = true;
    }

    @Override
    protected void initViewEvents()
    {
        statusLayout.setErrorClickListener(view -> onErrorRetryClick(view));
        okButton.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onErrorRetryClick(View view)
    {
        loadFirstPage();
    }

    private void onSubmitClick(View view)
    {
        List<SubmitCustomParam.Materials.OrderItem> list = new ArrayList<>();
        // Loaded groups are scanned. Earlier order items whose goods have not been paged in yet
        // are kept as they were. Groups with no checked goods are left out.
        List<Long> loadedIds = new ArrayList<>();
        // Example: stored items are order A with ids 11 and 12, and order B with id 40. If A's
        // goods are loaded and only 11 is still ticked, A is rebuilt with just 11. B's goods are
        // not in loadedIds, so B's old entry is kept unchanged.
        for (ReadyOrderGroup group : adapter.items)
        {
            if(buildGoodsParam(group) != null)
            {
                list.add(buildGoodsParam(group));
            }
            for (ReadyOrderGroup.ReadyOrderGoods goods : group.getGoods())
            {
                loadedIds.add(goods.getId());
            }
        }
        List<SubmitCustomParam.Materials.OrderItem> oldList = MenPageActivity.materials.getOrders();
        if (CollectionUtils.isNotEmpty(oldList))
        {
            for (SubmitCustomParam.Materials.OrderItem item : oldList)
            {
                // An old entry is kept only when none of its ids belong to a loaded group, because
                // loaded groups have already been rebuilt from selectedIds above.
                if (Collections.disjoint(loadedIds, item.getOrderItemIds()))
                {
                    list.add(item);
                }
            }
        }
        // Replaces the shared list, so items dropped here are gone for the caller too.
        MenPageActivity.materials.setOrders(list);

        setResult(Activity.RESULT_OK);
        finish();
    }

    class ReadyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private static final int TYPE_FOOTER = 0;
        private static final int TYPE_ITEM = 1;
        /**
         * Holds the list passed to setData itself, and appendData adds to that same list.
         */
        List<ReadyOrderGroup> items = new ArrayList<>();
        /**
         * While EMPTY, getItemCount reports zero, so not even the footer is drawn before the first
         * non-empty data.
         */
        ListStatusViewHolder.ListLoadStatus loadStatus = ListStatusViewHolder.ListLoadStatus.EMPTY;

        public void setData(List<ReadyOrderGroup> data)
        {
            items = data;
            if (CollectionUtils.isNotEmpty(data))
            {
                // A first page with fewer than four groups is taken as the whole list. For
                // example, 3 groups give NO_MORE and 5 give LOADING. An empty first page leaves
                // loadStatus at its earlier value.
                if (data.size() < 4)
                {
                    loadStatus = ListStatusViewHolder.ListLoadStatus.NO_MORE;
                }
                else
                {
                    loadStatus = ListStatusViewHolder.ListLoadStatus.LOADING;
                }
            }
            notifyDataSetChanged();
        }

        public void appendData(List<ReadyOrderGroup> newData)
        {
            items.addAll(newData);
            // A non-empty page keeps the footer in LOADING. An empty page marks the end with
            // NO_MORE.
            if (CollectionUtils.isNotEmpty(newData))
            {
                loadStatus = ListStatusViewHolder.ListLoadStatus.LOADING;
            }
            else
            {
                loadStatus = ListStatusViewHolder.ListLoadStatus.NO_MORE;
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            if (viewType == TYPE_ITEM)
            {
                return new ReadyOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ready_order_item, parent, false));
            }
            else
            {
                return new ListStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_footer_load, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // The last position is always the footer, so group rows occupy positions 0 to
            // items.size() - 1.
            if (position == getItemCount() - 1)
            {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @Override
        public int getItemCount()
        {
            if (loadStatus == ListStatusViewHolder.ListLoadStatus.EMPTY)
            {
                return 0;
            }
            else
            {
                // One extra row for the footer holder, which shows loadStatus.
                return items.size() + 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof ReadyOrderViewHolder)
            {
                ReadyOrderViewHolder viewHolder = ((ReadyOrderViewHolder) holder);
                // Safe to index items by position because the footer never reaches this branch.
                ReadyOrderGroup group = items.get(position);
                ReadyOrderGroup.ReadyOrderSeller seller = group.getSeller();
                if (seller != null)
                {
                    ImageLoader.with(viewHolder.avatarView.getContext())
                               .load(ImageUrlHelper.resolveUrl(seller.getAvatarUrl()))
                               .placeholder(R.drawable.custom_ic_default)
                               .circleCrop()
                               .into(viewHolder.avatarView);

                    viewHolder.nameView.setText(seller.getName());
                    // The status text is set only when a seller is present, together with name and
                    // avatar.
                    viewHolder.statusView.setText(getStatusText(group.getStatus()));
                }
                if (group.getGoods() != null)
                {
                    // The position is passed so a tick can redraw just this group's row.
                    bindGoods(viewHolder.goodsContainer, group.getGoods(), position);
                }

            }
            else if (holder instanceof ListStatusViewHolder)
            {
                ListStatusViewHolder whiteViewHolder = (ListStatusViewHolder) holder;
                whiteViewHolder.updateStatus(loadStatus);
            }
        }

        class ReadyOrderViewHolder extends RecyclerView.ViewHolder
        {
            TextView nameView;
            ImageView avatarView;
            TextView statusView;
            LinearLayout goodsContainer;

            public ReadyOrderViewHolder(View itemView)
            {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                avatarView = itemView.findViewById(R.id.iv_avatar);
                statusView = itemView.findViewById(R.id.tv_order_status);
                goodsContainer = itemView.findViewById(R.id.goods_container);
            }
        }

        private void bindGoods(LinearLayout container, List<ReadyOrderGroup.ReadyOrderGoods> goods, int position)
        {
            // Holders are recycled, so goods rows from an earlier bind are cleared before new ones
            // are inflated.
            container.removeAllViews();

            for (ReadyOrderGroup.ReadyOrderGoods goods1 : goods)
            {
                View view = getLayoutInflater().inflate(R.layout.custom_ready_goods_item, container, false);
                ImageView ivCover = view.findViewById(R.id.iv_cover);
                TextView tvName = view.findViewById(R.id.tv_goods_name);
                TextView tvPrice = view.findViewById(R.id.tv_goods_price);
                ImageView ivCheck = view.findViewById(R.id.iv_check);
                ivCheck.setVisibility(View.VISIBLE);
                // The check icon reflects selectedIds at bind time; ticking changes the set and
                // then rebinds.
                ivCheck.setImageResource(selectedIds.contains(goods1.getId()) ? R.drawable.custom_icon_radio_on : R.drawable.custom_icon_radio_off);
                // The lambda keeps the position from this bind, which onGoodsChecked uses to
                // refresh the row.
                ivCheck.setOnClickListener(v -> onGoodsChecked(goods1, position, v));
                tvName.setText(goods1.getName());
                ImageLoader.with(ivCover.getContext())
                           .load(ImageUrlHelper.resolveUrl(goods1.getCoverUrl()))
                           .placeholder(R.drawable.custom_ic_default)
                           .centerCrop()
                           .into(ivCover);
                // The yuan sign is prefixed to whatever PriceFormatter returns for the raw price.
                tvPrice.setText(String.format("¥%s", PriceFormatter.format(goods1.getPrice())));

                // consumes clicks on the goods row so they do nothing
                view.setOnClickListener(v -> onViewClicked(v));

                container.addView(view);
            }
        }

        private void onGoodsChecked(ReadyOrderGroup.ReadyOrderGoods goods, int position, View view)
        {
            // Long.valueOf makes remove match by value; passing a primitive would call remove(int
            // index) instead.
            if (selectedIds.contains(goods.getId()))
            {
                selectedIds.remove(Long.valueOf(goods.getId()));
            }
            else
            {
                // The limit counts ticks across all groups. At exactly ten, another tick is
                // refused with a toast, while unticking is still allowed.
                if (selectedIds.size() == 10)
                {
                    Toast.makeText(BuyerReadyOrderActivity.this, "最多选择10个", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    selectedIds.add(goods.getId());
                }
            }
            // Rebinds the whole group, so every goods row in it is rebuilt with fresh check icons.
            notifyItemChanged(position);
        }

        private String getStatusText(int status)
        {
            String text = "";
            // Maps the numeric order status to its label. Any code not listed, including values
            // above 8 or below -1, yields an empty string.
            switch (status)
            {
                case 0:
                    text = "已取消";
                    break;
                case 1:
                    text = "已下单";
                    break;
                case 2:
                    text = "未支付";
                    break;
                case 3:
                    text = "已付款";
                    break;
                case 4:
                    text = "已发货";
                    break;
                case 5:
                    text = "已确认收货";
                    break;
                case 6:
                    text = "已评价";
                    break;
                case 7:
                    text = "付款失败";
                    break;
                case 8:
                    text = "付款待确认";
                    break;
                case -1:
                    text = "已删除";
                    break;
            }
            return text;
        }

        private void onViewClicked(View view)
        {
        }
    }

    private SubmitCustomParam.Materials.OrderItem buildGoodsParam(ReadyOrderGroup group)
    {
            // Collects only the ticked goods of one group, for example goods 11 and 13 ticked out
            // of 11, 12 and 13 give ids 11 and 13. A group with none ticked returns null so
            // onSubmitClick leaves it out.
            SubmitCustomParam.Materials.OrderItem orderItem = new SubmitCustomParam.Materials.OrderItem();
            List<Long> orderItemIds = new ArrayList<>();
            for (ReadyOrderGroup.ReadyOrderGoods goods : group.getGoods())
            {
                if (selectedIds.contains(goods.getId()))
                {
                    orderItemIds.add(goods.getId());
                }
            }
            if(orderItemIds.size() > 0)
            {
                orderItem.setOrderId(group.getOrderId());
                orderItem.setOrderItemIds(orderItemIds);
                return orderItem;
            }
            else
            {
                return null;
            }
    }
}
