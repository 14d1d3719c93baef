/*
 * Shows a paged list of the seller's on-sale items and lets the user pin, unpin, edit or take off
 * sale single items, or select several and take them off sale together. Events arrive as LiveData
 * from GoodsDetailStateViewModel, which the host shares: they switch select mode, ask for batch
 * removal, reload by keyword and remove items that were taken off sale.
 * SelectableGoodsListViewModel holds the loaded items, the paging state and the selection, and the
 * adapter reads rows straight from it. LoadMoreHelper asks for more pages and shows the footer or
 * empty state. The observers use manageViewModel, adapter and stateHelper, so all three must be
 * assigned before any event arrives.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.CategoryFlow;
import cc.zenbefen.dongjia.goods.datamodel.SaleItem;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;
import cc.zenbefen.dongjia.goods.utils.GoodDetailLoader;
import cc.zenbefen.dongjia.goods.utils.PriceConverter;
import cc.zenbefen.dongjia.community.widget.SafeLinearLayoutManager;
import cc.zenbefen.dongjia.goods.viewmodel.SelectableGoodsListViewModel;
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodsDetailStateViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.AddressService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StatusOnGoodsManagerFragment extends BaseFragment implements ChannelListener
{
    private RecyclerView recyclerView;

    private SelectableGoodsListViewModel manageViewModel;
    private GoodsDetailStateViewModel goodsViewModel;
    private GoodsAdapter adapter;
    private LoadMoreHelper stateHelper;

    /**
     * Last search title from the title LiveData; it is null until that emits, and every loadPage
     * call passes it so that later pages keep the same filter.
     */
    private String keyword;

    @Override
    protected void observeGoodsViewModel(ViewModelProvider mViewModelProvider)
    {
        super.observeGoodsViewModel(mViewModelProvider);

        goodsViewModel = mViewModelProvider.get(GoodsDetailStateViewModel.class);

        // Each Boolean from getLoading becomes the select-mode flag; every row is then rebound,
        // because bindSelectMode swaps the action buttons for the check icon.
        goodsViewModel.getLoading().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value)
            {
                manageViewModel.setSelectMode(value);
                adapter.notifyDataSetChanged();
            }
        });

        // A refresh event starts batch removal: with nothing selected it only shows a toast,
        // otherwise it asks for confirmation and states how many items are selected.
        goodsViewModel.getRefresh().observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object value)
            {
                if (!manageViewModel.hasSelection()) {
                    Toast.makeText(getHostActivity(), "请先选择作品", Toast.LENGTH_SHORT).show();
                    return;
                }

                new AlertDialog.Builder(getHostActivity())
                        .setTitle("提示")
                        .setMessage(String.format(Locale.CHINA, "是否确认批量下架这%d件作品", manageViewModel.getSelectedItems().size()))
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", (di, i) -> batchOffShelf(di, i))
                        .show();
            }

            private void batchOffShelf(DialogInterface di, int i)
            {
                // Runs only from the dialog's positive button; the view model sends the selected
                // items off sale and reports through onBatchResult.
                manageViewModel.takeSelectedOffSale(result -> onBatchResult(result));
            }

            private void onBatchResult(Result2 result)
            {
                if (result.success) {
                    // The selected items become the pending list, which the pending observer
                    // removes from the visible rows; this comes before clearSelection so it is
                    // built while the selection still holds them.
                    goodsViewModel.setPendingList(manageViewModel.getSelectedItems());
                    manageViewModel.clearSelection();
                } else {
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The emitted list itself is not used; any emission reloads from the first page with the
        // current keyword.
        goodsViewModel.getAvailableList().observe(this, new NonNullObserver<List<SaleItem>>() {
            @Override
            public void onValue(List<SaleItem> value)
            {
                manageViewModel.loadPage(true, keyword);
            }
        });

        // 监听搜索关键词的变化
        goodsViewModel.getTitleLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String value)
            {
                // The keyword is stored before loading so that load-more requests from stateHelper
                // reuse it.
                keyword = value;
                manageViewModel.loadPage(true, keyword);
            }
        });

        goodsViewModel.getPendingList().observe(this, new NonNullObserver<List<SaleItem>>() {
            @Override
            public void onValue(List<SaleItem> value)
            {
                // Removes the pending items from the loaded rows with animations. The old list is
                // a snapshot and the new list is the same items minus every element that equals a
                // pending one; for example, loaded [A,B,C] with pending [B] gives [A,C], and
                // DiffUtil dispatches one removal at position 1.
                List<SaleItem> oldList = new ArrayList<>(manageViewModel.getLoadedItems());
                List<SaleItem> newList = new ArrayList<>(manageViewModel.getLoadedItems());
                newList.removeAll(value);
                DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize()
                    {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize()
                    {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
                    {
                        // Rows are matched by id, so a kept item is tracked to its new position
                        // after removals.
                        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
                    {
                        // Returning false makes DiffUtil send a change notification for every kept
                        // row, so each is rebound as well as shifted.
                        return false;
                    }
                }).dispatchUpdatesTo(adapter);
                // The view model gets the trimmed list so that getItemCount and getItemAt agree
                // with the rows just removed from the adapter.
                manageViewModel.setLoadedItems(newList);
                // The footer state is recomputed because the count dropped; reaching zero lets the
                // helper show its empty text.
                stateHelper.onLoadComplete(manageViewModel.hasMore(), manageViewModel.getItemCount());
            }
        });

        // Subscribes to portal channel 45000; onDestroy unsubscribes the same key, and onReceive
        // reloads the list.
        PortalManager.getInstance().register(45000, this);
    }

    @Override
    public void onDestroy()
    {
        PortalManager.getInstance().unregister(45000, this);
        super.onDestroy();
    }

    @Override
    protected void observeManageViewModel(ViewModelProvider mViewModelProvider)
    {
        manageViewModel = mViewModelProvider.get(SelectableGoodsListViewModel.class);
        // Receives the outcome of each page load. Success updates the footer's has-more state,
        // failure marks the load as failed and shows the server message, and both end with a full
        // rebind.
        manageViewModel.getResultEvent().observe(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 value)
            {
                if (value.success) {
                    stateHelper.onLoadComplete(manageViewModel.hasMore(), manageViewModel.getItemCount());
                } else {
                    stateHelper.onLoadFailed();
                    Toast.makeText(getHostActivity(), value.error.message, Toast.LENGTH_SHORT).show();
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.goods_fragment_goods_manager;
    }

    @Override
    protected void bindViews(View view)
    {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void setupViews()
    {
        // SafeLinearLayoutManager gives a vertical list, and the decoration adds a 6 dp gap under
        // every item.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                outRect.bottom = DensityUtils.dp(6.0F);
            }
        });
        adapter = new GoodsAdapter();
        // The helper wraps both the RecyclerView and the adapter. It asks for the next page when
        // the user scrolls within 5 items of the end, and shows the empty text when a load
        // completes with no items.
        stateHelper = new LoadMoreHelper(recyclerView, adapter);
        stateHelper.setPreloadThreshold(5);
        stateHelper.setEmptyText("您没有任何在售商品");
        stateHelper.setPageLoader(value -> loadMoreGoods(value));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The page number from the helper is ignored; passing false asks the view model to append its
     * own next page.
     */
    private void loadMoreGoods(int page)
    {
        manageViewModel.loadPage(false, keyword);
    }

    private void setItemTop(SaleItem item)
    {
        // The loading dialog stays up until onSetItemTopResult dismisses it, on success or
        // failure.
        LoadingDialog.show3(getHostActivity());
        manageViewModel.setItemTop(item.getId(), result -> onSetItemTopResult(result));
    }

    private void onSetItemTopResult(Result2 result)
    {
        LoadingDialog.dismiss();
        if (result.success) {
            // Pinning changes the isTop flags that bindActions reads, so the list is reloaded from
            // the first page instead of patched in place.
            manageViewModel.loadPage(true, keyword);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelItemTop(SaleItem item)
    {
        LoadingDialog.show3(getHostActivity());
        // Same flow as setItemTop, but for removing the pin; the result handler dismisses the
        // dialog.
        manageViewModel.cancelItemTop(item.getId(), result -> onCancelItemTopResult(result));
    }

    private void onCancelItemTopResult(Result2 result)
    {
        LoadingDialog.dismiss();
        if (result.success) {
            manageViewModel.loadPage(true, keyword);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only default-SKU items can be edited here. Other items only get a dialog saying multi-spec
     * items must be changed on the PC side. A null activity or item is ignored.
     */
    private void editGoods(SaleItem item)
    {
        if (getActivity() == null || item == null) {
            return;
        }

        if (item.isDefaultSku()) {
            checkReturnAddress(item);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("修改商品")
                    .setMessage("多规格商品，请在pc端修改")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", null)
                    .show();
        }
    }

    private void checkReturnAddress(SaleItem item)
    {
        // The callback's bundle is cast but not inspected, so handleGoodsAction runs whenever the
        // address service calls back.
        ServiceFactory.create(AddressService.class).checkHasReturnAddress(getHostActivity(), new Callback2() {
            @Override
            public void callback(Object bundle)
            {
                onReturnAddressChecked((Bundle) bundle);
            }

            public void onReturnAddressChecked(Bundle bundle)
            {
                handleGoodsAction(item);
            }
        }, null);
    }

    private void handleGoodsAction(SaleItem item)
    {
        // An item with status 2 first shows a warning; after confirmation its detail is fetched
        // and, on success, resetGoods starts. Every other status goes straight into the publish
        // flow, which routes to the chosen time slot.
        if (item.getItemStatus() == 2) {
            GoodDetailLoader.showModifyOnSaleWarning(getHostActivity(), (di1, i1) -> {
                GoodDetailLoader.fetchGoodDetailFromActivity(getHostActivity(), item.getId(), (result) -> onResetResult(item, result));
            });
        } else {
            CategoryFlow.create(getActivity())
                    .setSelectCallback(timeFlag -> {
                        navigateToRoute(timeFlag);
                    })
                    .startPublish(item.getId());
        }
    }

    private void onResetResult(SaleItem item, Result2 result)
    {
        if (result.success) {
            resetGoods(item);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void navigateToRoute(TimeFlag timeFlag)
    {
        // The TimeFlag's boolean is passed to the router as 1 for true and 0 for false.
        Router.getInstance().navigate(timeFlag.timestamp, timeFlag.flag ? 1 : 0).start(getActivity());
    }

    private void resetGoods(SaleItem item)
    {
        // The publish flow gets two callbacks: selecting a slot fetches the detail and navigates,
        // and publishing fetches the detail and only reports failures.
        CategoryFlow.create(getActivity())
                .setSelectCallback(timeFlag -> {
                    requestRelease(item, timeFlag);
                })
                .setPublishCallback(timeFlag -> {
                    requestReleaseConfirm(item, timeFlag);
                })
                .startPublish(item.getId());
    }

    private void requestRelease(SaleItem item, TimeFlag timeFlag)
    {
        GoodDetailLoader.fetchGoodDetailFromFragmentAlt(this, item.getId(), (result) -> onReleaseResult(timeFlag, result));
    }

    private void onReleaseResult(TimeFlag timeFlag, Result2 result)
    {
        // The list reloads and the router navigates without checking result.success.
        manageViewModel.loadPage(true, keyword);
        Router.getInstance().navigate(timeFlag.timestamp, timeFlag.flag ? 1 : 0).start(getActivity());
    }

    private void requestReleaseConfirm(SaleItem item, TimeFlag timeFlag)
    {
        // Only a failed fetch is reported, via ToastUtils; success changes nothing here.
        GoodDetailLoader.fetchGoodDetailFromFragmentAlt(this, item.getId(), (result) -> onTakeOffSaleFailure(result));
    }

    private void onTakeOffSaleFailure(Result2 result)
    {
        if (!result.success) {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void confirmOffShelf(SaleItem item)
    {
        // Asks for confirmation before taking the one item off sale; cancelling does nothing.
        new AlertDialog.Builder(getHostActivity())
                .setTitle("下架商品")
                .setMessage("下架该商品？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (di, i) -> onOffShelfConfirmed(item, di, i))
                .show();
    }

    private void onOffShelfConfirmed(SaleItem item, DialogInterface di, int i)
    {
        offShelf(item);
    }

    private void offShelf(SaleItem item)
    {
        GoodDetailLoader.fetchGoodDetailFromFragment(this, item.getId(), (result) -> onOffShelfResult(item, result));
    }

    private void onOffShelfResult(SaleItem item, Result2 result)
    {
        if (result.success) {
            // Success reuses the pending-list path, wrapping the single item in a list, so that it
            // is removed with the same diff animation as a batch.
            goodsViewModel.setPendingList(Collections.singletonList(item));
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceive(int key, Bundle bundle)
    {
        // Any message on the registered channel reloads from the first page; the key and bundle
        // are ignored.
        manageViewModel.loadPage(true, keyword);
    }

    /**
     * Holds no data of its own: the count and each row come from manageViewModel, so changes there
     * must be followed by a notify call.
     */
    private class GoodsAdapter extends LoadMoreAdapter
    {

        @Override
        public int getDataCount()
        {
            return manageViewModel.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType)
        {
            // The item type is ignored; every row uses the same on-sale item layout.
            return inflate2(parent, itemType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position)
        {
            bindItem((GoodsViewHolder) holder, position);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, List payloads)
        {
            // The payload variant lets a select-state change redraw only the check icon.
            bindItemWithPayloads((GoodsViewHolder) holder, position, payloads);
        }

        public GoodsViewHolder inflate2(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_goods_manager_status_on, parent, false);
            return new GoodsViewHolder(view);
        }

        public void bindItem(GoodsViewHolder holder, int position)
        {
            holder.bind(getHostActivity(), manageViewModel.getItemAt(position));
        }

        public void bindItemWithPayloads(GoodsViewHolder holder, int position, List<Object> payloads)
        {
            holder.bindPayloads(getHostActivity(), manageViewModel.getItemAt(position), payloads);
        }
    }

    /**
     * Binds one SaleItem row; each click handler looks up its item by adapter position when the
     * click happens, not when the row was bound.
     */
    private class GoodsViewHolder extends BaseViewHolder<SaleItem>
    {
        private ImageView coverView;
        private TextView titleView;
        private TextView typeView;
        private TextView stockView;
        private TextView topView;
        private TextView resetView;
        private TextView priceView;
        private TextView modifyView;
        private TextView offView;
        private ImageView selectView;
        private TextView weekView;
        private View verticalDivider;
        private Space spaceView;
        private View dividerView;

        public GoodsViewHolder(View itemView)
        {
            super(itemView);

            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            typeView = itemView.findViewById(R.id.tvType);
            stockView = itemView.findViewById(R.id.tvStock);
            resetView = itemView.findViewById(R.id.tvReset);
            topView = itemView.findViewById(R.id.tvTop);
            priceView = itemView.findViewById(R.id.tvPrice);
            modifyView = itemView.findViewById(R.id.tvModify);
            offView = itemView.findViewById(R.id.tvOff);
            selectView = itemView.findViewById(R.id.ivSelect);
            weekView = itemView.findViewById(R.id.tvWeek);
            verticalDivider = itemView.findViewById(R.id.verticalDivider);
            dividerView = itemView.findViewById(R.id.dividerView);
            spaceView = itemView.findViewById(R.id.space);

            // Listeners are set once per holder; because holders are recycled, the handlers read
            // the current position instead of keeping an item.
            itemView.setOnClickListener(v -> onItemClick(v));
            topView.setOnClickListener(v -> onTopClick(v));
            resetView.setOnClickListener(v -> onResetClick(v));
            modifyView.setOnClickListener(v -> onModifyClick(v));
            offView.setOnClickListener(v -> onOffClick(v));
        }

        private void onItemClick(View v)
        {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns -1 while a row is being removed, and the position may
            // exceed a list that just shrank, so both cases are dropped.
            if (adapterPosition < 0 || adapterPosition >= manageViewModel.getItemCount()) {
                return;
            }
            SaleItem item = manageViewModel.getItemAt(adapterPosition);
            // In select mode only items whose isEditStatus is true toggle; locked items ignore
            // taps. Selecting is refused with a toast, giving a limit of 15, when canSelectMore is
            // false. After a toggle, the row is redrawn with the updateSelectStatus payload and
            // the new selected count goes to goodsViewModel.setPage.
            if (manageViewModel.isSelectMode()) {
                if (item.isEditStatus()) {
                    if (!manageViewModel.isSelected(item)) {
                        if (manageViewModel.canSelectMore()) {
                            manageViewModel.selectItem(item);
                            adapter.notifyItemChanged(adapterPosition, "updateSelectStatus");
                            goodsViewModel.setPage(manageViewModel.getSelectedItems().size());
                        } else {
                            Toast.makeText(getHostActivity(), "一次最多可选择15个作品", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        manageViewModel.deselectItem(item);
                        adapter.notifyItemChanged(adapterPosition, "updateSelectStatus");
                        goodsViewModel.setPage(manageViewModel.getSelectedItems().size());
                    }
                }
            } else {
                // Outside select mode a tap opens the item's detail page.
                Router.getInstance().toGoodsDetail(item.getId()).start(getHostActivity());
            }
        }

        private void onTopClick(View v)
        {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= manageViewModel.getItemCount()) {
                return;
            }
            SaleItem item = manageViewModel.getItemAt(adapterPosition);
            setItemTop(item);
        }

        private void onResetClick(View v)
        {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= manageViewModel.getItemCount()) {
                return;
            }
            SaleItem item = manageViewModel.getItemAt(adapterPosition);
            cancelItemTop(item);
        }

        private void onModifyClick(View v)
        {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= manageViewModel.getItemCount()) {
                return;
            }
            SaleItem item = manageViewModel.getItemAt(adapterPosition);
            editGoods(item);
        }

        private void onOffClick(View v)
        {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= manageViewModel.getItemCount()) {
                return;
            }
            SaleItem item = manageViewModel.getItemAt(adapterPosition);
            confirmOffShelf(item);
        }

        @Override
        public void bind(Activity context, SaleItem data)
        {
            super.bind(context, data);

            String cover = data.getCover();
            ImageLoader.with(context)
                    .load(ImageUrlHelper.resolveUrl(cover))
                    .into(coverView);

            titleView.setText(data.getTitle());
            // Type 1 gets the first bracketed label; any other value gets the second.
            typeView.setText(data.getType() == 1 ? "【现货】" : "【定制】");
            stockView.setText(String.format(Locale.CHINA, "库存：%d件", data.getStock()));
            priceView.setText(PriceConverter.centsToTrimmedYuan(data.getPrice()));

            bindWeek(data);
            bindSelectMode(data, manageViewModel.isSelectMode());
            bindActions(data);
            bindSelectState(data);
        }

        @Override
        public void bindPayloads(Activity context, SaleItem data, List<Object> payloads)
        {
            // An empty payload list means a full rebind. A first payload equal to
            // updateSelectStatus only refreshes the check icon, and any other payload leaves the
            // row as it is.
            if (payloads.isEmpty()) {
                bind(context, data);
            } else if (payloads.get(0).equals("updateSelectStatus")) {
                bindSelectState(data);
            }
        }

        private void bindWeek(SaleItem data)
        {
            // The service badge is hidden in select mode. Otherwise it uses the name of the first
            // service with id 1, so services [{id 3}, {id 1, name X}] show X; with no such service
            // the badge is hidden and the default text is never shown.
            if (manageViewModel.isSelectMode()) {
                weekView.setVisibility(View.GONE);
                return;
            }
            String weekText = "七天无理由";
            boolean hasWeek = false;
            if (data.getServiceList() != null && !data.getServiceList().isEmpty()) {
                for (SaleItem.ServiceItem item : data.getServiceList()) {
                    if (item.getId() == 1) {
                        hasWeek = true;
                        weekText = item.getName();
                        break;
                    }
                }
            }

            if (hasWeek) {
                weekView.setText(weekText);
                weekView.setVisibility(View.VISIBLE);
            } else {
                weekView.setVisibility(View.GONE);
            }
        }

        /**
         * Select mode hides every action and shows the check icon. The bottom divider goes
         * INVISIBLE rather than GONE, so it still takes up its space. Leaving select mode shows
         * edit and off-sale, and leaves the pin and unpin buttons to bindActions.
         */
        private void bindSelectMode(SaleItem data, boolean selectMode)
        {
            if (selectMode) {
                topView.setVisibility(View.GONE);
                resetView.setVisibility(View.GONE);
                modifyView.setVisibility(View.GONE);
                offView.setVisibility(View.GONE);
                verticalDivider.setVisibility(View.GONE);
                selectView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                spaceView.setVisibility(View.GONE);
            } else {
                modifyView.setVisibility(View.VISIBLE);
                offView.setVisibility(View.VISIBLE);
                verticalDivider.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                bindActions(data);
            }
        }

        /**
         * The unpin button appears for pinned items. The pin button is hidden only for a pinned
         * item in the first row: a pinned item at position 0 shows only unpin, and one at position
         * 3 shows both.
         */
        private void bindActions(SaleItem data)
        {
            if (manageViewModel.isSelectMode()) {
                resetView.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
                return;
            }
            if (data.isTop()) {
                resetView.setVisibility(View.VISIBLE);
            } else {
                resetView.setVisibility(View.GONE);
            }
            if (getAdapterPosition() == 0 && data.isTop()) {
                topView.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Outside select mode the icon is left as it is. Non-editable items show the locked icon,
         * and others show the checked or normal icon.
         */
        private void bindSelectState(SaleItem data)
        {
            if (!manageViewModel.isSelectMode()) {
                return;
            }

            if (!data.isEditStatus()) {
                selectView.setImageResource(R.drawable.goods_ic_goods_manage_locked);
            } else if (manageViewModel.isSelected(data)) {
                selectView.setImageResource(R.drawable.goods_icon_select_goods_checked);
            } else {
                selectView.setImageResource(R.drawable.goods_icon_select_goods_normal);
            }
        }
    }
}
