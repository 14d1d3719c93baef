/*
 * Shows a paged, selectable list of SaleItem rows and lets the user put items on sale one at a
 * time or in a batch, delete them, or open them for editing. SelectableListViewModel
 * (goodsManager) owns the loaded rows, the selection and select mode, and GoodsAdapter reads every
 * row from it. GoodsDetailStateViewModel works as a signal channel: its LiveData streams switch
 * select mode, start the batch flow, trigger reloads, and remove items that went on sale.
 * LoadMoreHelper asks for further pages and shows the load, empty and failure state after each
 * result event. Broadcasts on portal channel 45000 also reload the list.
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
import cc.zenbefen.dongjia.goods.CategoryFlow;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.SaleItem;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;
import cc.zenbefen.dongjia.goods.utils.GoodDetailLoader;
import cc.zenbefen.dongjia.goods.utils.PriceConverter;
import cc.zenbefen.dongjia.community.widget.SafeLinearLayoutManager;
import cc.zenbefen.dongjia.goods.viewmodel.SelectableListViewModel;
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodsDetailStateViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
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

/**
 * Implements ChannelListener so that onReceive can reload the list when channel 45000 fires.
 */
public class StatusOffGoodsManagerFragment extends BaseFragment implements ChannelListener {

    private RecyclerView recyclerView;
    private GoodsAdapter adapter;
    /**
     * A LoadMoreHelper despite its name: it drives paging and also shows the empty text and
     * load-failure state.
     */
    private LoadMoreHelper emptyView;
    /**
     * Shared state whose LiveData streams are used here as commands from outside this fragment.
     */
    private GoodsDetailStateViewModel viewModel;

    /**
     * The last value from getTitleLiveData, reused by every reload; it stays null until a title
     * has been emitted.
     */
    private String keyword;


    @Override
    protected void observeGoodsViewModel(ViewModelProvider provider) {
        viewModel = provider.get(GoodsDetailStateViewModel.class);

        // The loading flag is reused as the select-mode switch; a full notifyDataSetChanged is
        // needed because every visible row must rerun setEditMode.
        viewModel.getLoading().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean flag) {
                goodsManager.setSelectMode(flag);
                adapter.notifyDataSetChanged();
            }
        });
        // Each emission starts the batch put-on flow; with nothing selected it only shows a toast
        // and no dialog.
        viewModel.getEmpty().observeNonNull(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object value) {
                if(!goodsManager.hasSelection()) {
                    Toast.makeText(getHostActivity(), "请先选择作品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirm message includes the number of selected items, read when the dialog
                // is built.
                new AlertDialog.Builder(getHostActivity())
                    .setTitle("提示")
                    .setMessage(String.format(Locale.CHINA, "是否确认批量上架这%d件作品", goodsManager.getSelectedItems().size()))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", (dialog, which) -> onBatchPutOnConfirmed(dialog, which))
                    .show();
            }
            private void onBatchPutOnConfirmed(DialogInterface dialog, int which) {
                // The request runs asynchronously and reports back through onBatchPutOnResult.
                goodsManager.putSelectedOnSale(result -> onBatchPutOnResult(result));
            }
            private void onBatchPutOnResult(Result2 result) {
                // On success the selection is handed to setAvailableList before clearSelection
                // runs, so the availableList observer can drop exactly those rows; on failure the
                // selection is kept for a retry.
                if(result.success) {
                    viewModel.setAvailableList(goodsManager.getSelectedItems());
                    goodsManager.clearSelection();
                } else {
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The emitted list itself is ignored; any emission reloads the first page with the current
        // keyword.
        viewModel.getPendingList().observeNonNull(this, new NonNullObserver<List<SaleItem>>() {
            @Override
            public void onValue(List<SaleItem> value) {
                goodsManager.loadPage(true, keyword);
            }
        });
        // Stores the title as the search keyword before reloading, so later reloads and paging
        // reuse it.
        viewModel.getTitleLiveData().observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                keyword = s;
                goodsManager.loadPage(true, s);
            }
        });
        viewModel.getAvailableList().observeNonNull(this, new NonNullObserver<List<SaleItem>>() {
            @Override
            public void onValue(List<SaleItem> list) {
                // Drop the items that went on sale from the loaded list and animate the change
                List<SaleItem> oldList = new ArrayList<>(goodsManager.getLoadedItems());
                // removeAll matches items by SaleItem.equals, while the diff below matches rows by
                // getId; for example, loaded [A, B, C] with list [B] gives newList [A, C], and
                // DiffUtil dispatches one removal at position 1.
                List<SaleItem> newList = new ArrayList<>(goodsManager.getLoadedItems());
                newList.removeAll(list);
                DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        // Rows are treated as the same item when their ids are equal, so the
                        // survivors are reported as moves or stays, not as remove-and-insert.
                        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        // Always false, so every surviving row is also dispatched as changed and
                        // gets rebound.
                        return false;
                    }
                }).dispatchUpdatesTo(adapter);
                // The backing list in goodsManager is swapped to match the dispatched updates,
                // because the adapter reads counts and items from goodsManager.
                goodsManager.setLoadedItems(newList);
                // Refreshes the paging footer with the reduced count; when every row was removed
                // the count is 0 and the empty text can show.
                emptyView.onLoadComplete(goodsManager.hasMorePages(), goodsManager.getItemCount());
            }
        });
    }

    /**
     * The single source of rows for the adapter and the owner of the selection and select mode,
     * set when the model provider is supplied.
     */
    private SelectableListViewModel goodsManager;
    @Override
    protected void observeGoodsManagerModel(ViewModelProvider provider) {
        goodsManager = provider.get(SelectableListViewModel.class);
        // One event arrives per page load, whether it is a first-page reload or a further page.
        goodsManager.getResultEvent().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 result) {
                // Success reports whether more pages remain along with the new count; failure puts
                // the helper into its failed state and shows the server message.
                if(result.success) {
                    emptyView.onLoadComplete(goodsManager.hasMorePages(), goodsManager.getItemCount());
                } else {
                    emptyView.onLoadFailed();
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }
                // A full refresh after every result, because a reload can replace all rows.
                adapter.notifyDataSetChanged();
            }
        });

        // Registered here and removed in onDestroy, so channel broadcasts reach this fragment only
        // while it exists.
        PortalManager.getInstance().register(45000, this);
    }

    @Override
    public void onDestroy() {
        PortalManager.getInstance().unregister(45000, this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_goods_manager;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every row, the last one included, a 6 dp bottom gap.
                outRect.bottom = DensityUtils.dp2px(6.0F);
            }
        });
        adapter = new GoodsAdapter();
        // The helper wraps both the RecyclerView and the adapter and starts asking for the next
        // page when the scroll comes within 5 items of the end.
        emptyView = new LoadMoreHelper(recyclerView, adapter);
        emptyView.setPreloadThreshold(5);
        emptyView.setEmptyText("您没有任何下架商品");
        emptyView.setPageLoader(page -> reloadGoods(page));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The page number from the helper is not used; the paging position is left to goodsManager,
     * and false is passed only here, while every full reload in this class passes true.
     */
    private void reloadGoods(int page) {
        goodsManager.loadPage(false, keyword);
    }

    /**
     * The put-on dialog opens only when AddressService invokes the callback; the Bundle it passes
     * is not read.
     */
    private void checkAddressThenPutOn(SaleItem news) {
        ServiceFactory.create(AddressService.class).checkHasReturnAddress(getHostActivity(), new Callback2() {
            @Override
            public void callback(Object param) {
                onAddressChecked((Bundle) param);
            }
            public void onAddressChecked(Bundle bundle) {
                showPutOnDialog(news);
            }
        }, null);
    }
    private void showPutOnDialog(SaleItem news) {
        new AlertDialog.Builder(getHostActivity())
            .setTitle("上架商品")
            .setMessage("上架该商品？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", (dlg, i) -> onPutOnConfirmed(news, dlg, i))
            .show();
    }
    private void onPutOnConfirmed(SaleItem news, DialogInterface dialog, int i) {
        putOnGoods(news);
    }
    private void putOnGoods(SaleItem news) {
        // Fetches through GoodDetailLoader by the item's id and keeps the item in the lambda so
        // the result handler knows which row to remove.
        GoodDetailLoader.fetchGoodDetailFromFragmentAlt(this, news.getId(), result -> onPutOnResult(news, result));
    }
    private void onPutOnResult(SaleItem news, Result2 result) {
        if(result.success) {
            // Reuses the availableList path with a single-item list, so the row is removed with
            // the same animated diff as a batch.
            viewModel.setAvailableList(Collections.singletonList(news));
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every count and row comes from goodsManager; the adapter holds no list of its own.
     */
    private class GoodsAdapter extends LoadMoreAdapter {

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // The cast selects the GoodsViewHolder overload below, not this method again.
            bindItem((GoodsViewHolder) holder, position);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, List payloads) {
            // The payloads are passed through so selection-only updates can skip a full rebind.
            bindItemWithPayloads((GoodsViewHolder)holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createGoodsViewHolder(parent, viewType);
        }

        public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_goods_manager_status_off, parent, false);
            return new GoodsViewHolder(view);
        }

        public void bindItem(GoodsViewHolder holder, int position) {
            // Rows are looked up by adapter position in goodsManager at bind time.
            holder.bind(getHostActivity(), goodsManager.getItemAt(position));
        }

        public void bindItemWithPayloads(GoodsViewHolder holder, int position, List<Object> payloads) {
            holder.bindPayloads(getHostActivity(), goodsManager.getItemAt(position), payloads);
        }

        @Override
        public int getDataCount() {
            return goodsManager.getItemCount();
        }
    }

    private class GoodsViewHolder extends BaseViewHolder<SaleItem> {

        private ImageView coverImage;
        private TextView titleText;
        private TextView typeText;
        private TextView stockText;
        private TextView priceText;
        private TextView modifyText;
        private TextView onShelfText;
        private TextView deleteText;
        private TextView weekText;
        private ImageView selectIcon;
        private View dividerView;
        private View secondDivider;
        private View verticalDivider;
        private Space spaceView;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivCover);
            titleText = itemView.findViewById(R.id.tvTitle);
            typeText = itemView.findViewById(R.id.tvType);
            stockText = itemView.findViewById(R.id.tvStock);
            priceText = itemView.findViewById(R.id.tvPrice);
            modifyText = itemView.findViewById(R.id.tvModify);
            onShelfText = itemView.findViewById(R.id.tvOn);
            deleteText = itemView.findViewById(R.id.tvDelete);
            selectIcon = itemView.findViewById(R.id.ivSelect);
            weekText = itemView.findViewById(R.id.tvWeek);
            verticalDivider = itemView.findViewById(R.id.verticalDivider);
            secondDivider = itemView.findViewById(R.id.verticalDivider0);
            dividerView = itemView.findViewById(R.id.dividerView);
            spaceView = itemView.findViewById(R.id.space);

            // Each handler looks up its row at click time with getAdapterPosition, not at bind
            // time, so it follows rows that moved after removals.
            itemView.setOnClickListener((v) -> onItemClick(v));
            modifyText.setOnClickListener((v) -> onModifyClick(v));
            deleteText.setOnClickListener(v -> onDeleteClick(v));
            onShelfText.setOnClickListener(v -> onOnShelfClick(v));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // Skips clicks when the holder has no position (-1) or the position is past the data,
            // such as during a removal animation.
            if(position >= 0 && position < goodsManager.getItemCount()) {
                SaleItem item = goodsManager.getItemAt(position);
                if(goodsManager.isSelectMode()) {
                    if(!goodsManager.isSelected(item)) {
                        // The selection is capped by goodsManager; the toast names the cap as 15
                        // items.
                        if(goodsManager.canSelectMore()) {
                            goodsManager.selectItem(item);
                            // This payload must match the string checked in bindPayloads.
                            // Otherwise the row does a full rebind and reloads its image.
                            adapter.notifyItemChanged(position, "updateSelectStatus");
                            // Publishes the new selected count after each change so observers of
                            // the shared model can show it.
                            viewModel.setPage(goodsManager.getSelectedItems().size());
                        } else {
                            Toast.makeText(getHostActivity(), "一次最多可选择15个作品", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Deselecting needs no cap check and uses the same partial update and
                        // count publish as selecting.
                        goodsManager.deselectItem(item);
                        adapter.notifyItemChanged(position, "updateSelectStatus");
                        viewModel.setPage(goodsManager.getSelectedItems().size());
                    }
                }else {
                    // Outside select mode a tap opens the item's detail page by id.
                    Router.getInstance().toGoodsDetail(item.getId()).start(getHostActivity());
                }
            }
        }

        private void onModifyClick(View view) {
            int pos = getAdapterPosition();
            if(pos >= 0 && pos < goodsManager.getItemCount()) {
                // Qualified with the outer class because this holder also has a method named
                // onDeleteClick.
                StatusOffGoodsManagerFragment.this.onEditClick(goodsManager.getItemAt(pos));
            }
        }

        private void onDeleteClick(View view) {
            int pos = getAdapterPosition();
            if(pos >= 0 && pos < goodsManager.getItemCount()) {
                StatusOffGoodsManagerFragment.this.onDeleteClick(goodsManager.getItemAt(pos));
            }
        }

        private void onOnShelfClick(View view) {
            int pos = getAdapterPosition();
            if(pos >= 0 && pos < goodsManager.getItemCount()) {
                SaleItem item = goodsManager.getItemAt(pos);
                // Putting an item on sale starts with the return-address check, then the confirm
                // dialog.
                checkAddressThenPutOn(item);
            }
        }

        @Override
        public void bind(Activity context, SaleItem obj) {
            // Full bind: cover, text fields, service tag, and the select-mode layout.
            super.bind(context, obj);

            ImageLoader.with(context)
                    .load(ImageUrlHelper.resolveUrl(obj.getCover()))
                    .into(coverImage);
            titleText.setText(obj.getTitle());
            // Type 1 gets one label and every other value gets the second.
            String type = obj.getType() == 1 ? "【现货】" : "【定制】";
            typeText.setText(type);
            stockText.setText(String.format(Locale.CHINA, "库存：%d件", obj.getStock()));
            // The price is stored in cents and converted to a trimmed yuan string for display.
            priceText.setText(PriceConverter.centsToTrimmedYuan(obj.getPrice()));
            bindWeekTag(obj);
            // setEditMode runs before updateSelectIcon, because the icon's visibility depends on
            // the mode and the icon image is set only in select mode.
            setEditMode(goodsManager.isSelectMode());
            updateSelectIcon(obj);
        }

        @Override
        public void bindPayloads(Activity context, SaleItem obj, List<Object> payloads) {
            // No payload means a full bind; the "updateSelectStatus" payload only swaps the
            // selection icon, leaving the cover image untouched.
            if(payloads.isEmpty()) {
                bind(context, obj);
            } else if(payloads.get(0).equals("updateSelectStatus")) {
                updateSelectIcon(obj);
            }
        }
        
        private void bindWeekTag(SaleItem item) {
            // The service tag is hidden in select mode and, otherwise, shown only when the service
            // list has an entry with id 1, using that entry's name.
            if(goodsManager.isSelectMode()) {
                weekText.setVisibility(View.GONE);
            } else {
                boolean hasWeekTag = false;
                String tagText = "七天无理由";
                if (item.getServiceList() != null && !item.getServiceList().isEmpty()) {
                    for (SaleItem.ServiceItem service : item.getServiceList()) {
                        if (service.getId() == 1L) {
                            hasWeekTag = true;
                            tagText = service.getName();
                            break;
                        }
                    }
                }
                if (hasWeekTag) {
                    weekText.setText(tagText);
                    weekText.setVisibility(View.VISIBLE);
                } else {
                    weekText.setVisibility(View.GONE);
                }
            }
        }

        private void updateSelectIcon(SaleItem item) {
            // Out of select mode the icon is left unchanged, since setEditMode has already hidden
            // it.
            if(!goodsManager.isSelectMode()) return;

            if(goodsManager.isSelected(item)) {
                selectIcon.setImageResource(R.drawable.goods_icon_select_goods_checked);
            }else {
                selectIcon.setImageResource(R.drawable.goods_icon_select_goods_normal);
            }
        }

        private void setEditMode(boolean mode) {
            // Select mode hides the action texts, dividers and spacer and shows the select icon;
            // dividerView is INVISIBLE, not GONE, so its space stays and row height holds steady.
            if(mode) {
                onShelfText.setVisibility(View.GONE);
                deleteText.setVisibility(View.GONE);
                modifyText.setVisibility(View.GONE);
                verticalDivider.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                secondDivider.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
            } else {
                modifyText.setVisibility(View.VISIBLE);
                onShelfText.setVisibility(View.VISIBLE);
                verticalDivider.setVisibility(View.VISIBLE);
                deleteText.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onEditClick(SaleItem saleItem) {
        // Exits quietly when the fragment is detached or the item is null.
        if(getActivity() == null || saleItem == null) return;

        // Only items whose SKU is the default can be edited here; otherwise an information dialog
        // opens whose buttons only dismiss it.
        if(saleItem.isDefaultSku()) {
            checkAddressThenEdit(saleItem);
        } else {
            new AlertDialog.Builder(getActivity())
                .setTitle("修改商品")
                .setMessage("多规格商品，请在pc端修改")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", null)
                .show();
        }
    }
    private void checkAddressThenEdit(SaleItem news) {
        // Same address check as the put-on flow; editing opens only when the callback is invoked.
        ServiceFactory.create(AddressService.class).checkHasReturnAddress(getHostActivity(), new Callback2() {
            @Override
            public void callback(Object param) {
                onAddressChecked((Bundle) param);
            }
            public void onAddressChecked(Bundle bundle) {
                openEditGoods(news);
            }
        }, null);
    }
    private void openEditGoods(SaleItem news) {
        // CategoryFlow is started with the item's id and calls back with a TimeFlag when the route
        // is ready.
        CategoryFlow.create(getActivity())
                .setSelectCallback((timeFlag) -> onEditRouteReady(timeFlag))
                .startPublish(news.getId());
    }
    private void onEditRouteReady(TimeFlag timeFlag) {
        // Reloads the first page before opening the editor, then passes the timestamp and the flag
        // as 1 or 0.
        goodsManager.loadPage(true, keyword);
        Router.getInstance().toEditGoods(timeFlag.timestamp, timeFlag.flag ? 1 : 0).start(getActivity());
    }
    private void onDeleteClick(SaleItem item) {
        // The loading dialog is dismissed in onDeleteResult on both success and failure.
        LoadingDialog.show(getHostActivity());
        goodsManager.deleteItem(item.getId(), result -> onDeleteResult(result));
    }
    private void onDeleteResult(Result2 result) {
        LoadingDialog.dismiss();
        if(result.success) {
            // After a successful delete the whole first page is reloaded rather than removing one
            // row.
            goodsManager.loadPage(true, keyword);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onReceive(int channelId, Bundle data) {
        // The channel id and data are ignored; any broadcast reloads the first page with the
        // current keyword.
        goodsManager.loadPage(true, keyword);
    }
}
