/*
 * Shows one shop's goods in a two-column grid that loads page by page, above a row of toggleable
 * category chips. Loading starts in bindListeners with page 1. Each items result from the view
 * model updates the shared goods list, the adapter footer and the status layout, then requests the
 * category list. Each category result rebuilds the chips from the view model's selectedIds.
 * Tapping a chip changes selectedIds and reloads from page 1, so results and chips always follow
 * the same shared selection.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemIdGroup;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.view.LoadMoreScrollListener;
import cc.zenbefen.dongjia.user.view.activity.UserShopSearchActivity;
import cc.zenbefen.dongjia.user.viewmodel.ShopCouponViewModel;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a shop's goods in a two-column grid that loads page by page, filtered by toggleable
 * category chips whose ids are kept in the view model's selectedIds.
 */
public class UserShopGoodsCategoryFragment extends BaseFragment {

    private View searchButton;
    private StatusLayout statusLayout;
    private LoadingDialog loadingDialog;
    private FlexboxLayout categoryLayout;
    private RecyclerView goodsRecyclerView;
    private GoodsAdapter goodsAdapter;
    /**
     * Next page to request; it rises by one after each successful items result and is reset to 1
     * whenever a chip is toggled.
     */
    private int page = 1;

    /**
     * Backing list for the grid, read by position in the adapter and in the item decoration, so
     * its order must match the adapter's content positions.
     */
    private List<ItemBrief> goods = new ArrayList<>();
    private List<ItemIdGroup> categories = new ArrayList<>();
    /**
     * Set on the first category response, whether or not it succeeded; updateStatus uses it to
     * choose a status while goods is still empty.
     */
    private boolean categoriesLoaded = false;
    private ShopCouponViewModel viewModel;

    @Override
    protected void onViewModelCreated(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(ShopCouponViewModel.class);
        viewModel.itemsState.observe(this, new LiveDataObserver<ShopCouponViewModel.ItemsState>() {
            @Override
            public void onResult(@NonNull ShopCouponViewModel.ItemsState result) {
                // Every result, success or failure, ends the current load, so the dialog is
                // dismissed and the adapter's loading state is cleared first.
                loadingDialog.dismiss();
                goodsAdapter.resetLoadState();
                boolean hasMore = false;
                if (result.response.success) {
                    page++;
                    hasMore = true;
                    // Captured before any clear so the append branch knows where the new rows
                    // start; for example, with 20 goods and 20 new ones, rows 20 to 39 are
                    // inserted.
                    int currentSize = goods.size();
                    int addCount = result.response.data.size();
                    // A page-1 result comes from the first load or a chip toggle, so it replaces
                    // the list instead of extending it.
                    if (result.page == 1) {
                        goods.clear();
                    }
                    goods.addAll(result.response.data);
                    if (result.page == 1) {
                        goodsAdapter.notifyDataSetChanged();
                        smoothScrollToPosition(0);
                    } else {
                        goodsAdapter.notifyItemRangeInserted(currentSize, addCount);
                    }
                    // An empty page means the end of the list, so the footer stops offering more.
                    if (result.response.data.isEmpty()) {
                        hasMore = false;
                    }
                } else if (result.response.error.code != 0) {
                    hasMore = true;
                    Toast toast = Toast.makeText(getContext(), result.response.error.message, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                goodsAdapter.setHasMore(hasMore);
                goodsAdapter.refreshFooterStatus();
                // The status follows the adapter's own item count rather than goods.size().
                if (goodsAdapter.getItemCount() == 0){
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
                // Categories are requested again after every items result, so the chips are
                // re-rendered from selectedIds once each load finishes.
                viewModel.loadDetail();
            }
        });
        viewModel.detailResult.observe(this, new LiveDataObserver<Result2<List<ItemIdGroup>>>() {
            @Override
            public void onResult(@NonNull Result2<List<ItemIdGroup>> response) {
                // The loaded flag is set even on failure, but the old chips are kept unless the
                // response succeeds.
                categoriesLoaded = true;
                if (response.success) {
                    categories.clear();
                    categories.addAll(response.data);
                    renderCategories();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_shop_goods_category;
    }

    @Override
    protected void initViews(View view) {
        setToolbarTitle("作品分类");

        searchButton = view.findViewById(R.id.btnToolbarSearch);
        statusLayout = view.findViewById(R.id.statusLayout);

        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍后...");

        categoryLayout = view.findViewById(R.id.layoutFlexbox);
        goodsRecyclerView = view.findViewById(R.id.recyclerViewGoods);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Positions where the adapter has no item take both spans, so the footer row spans the
        // full width while goods fill one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (goodsAdapter.getItem(position) != null){
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        goodsRecyclerView.setLayoutManager(layoutManager);

        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setItems(goods);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void bindListeners() {
        // Opens the shop search with the shop id held by the view model.
        searchButton.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            UserShopSearchActivity.launch(getHostActivity(), viewModel.getShopId());
        });
        goodsRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore, 1));
        goodsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int offset = parent.getChildAdapterPosition(view);
                // goods.size() is the position just past the last item, which the adapter uses for
                // the footer, so it gets no offsets.
                if (offset == goods.size()){
                    // loading view
                    return;
                }
                // Even positions sit in the left column and odd ones in the right: 12 dp on the
                // outer edge and 6 dp toward the middle, so the gap between columns is also 12 dp.
                // For position 3, 3 % 2 is 1, giving 6 dp left and 12 dp right.
                if (offset % 2 == 0){
                    outRect.left = DensityUtils.dp2px(12.0F);
                    outRect.right = DensityUtils.dp2px(6.0F);
                } else {
                    outRect.left = DensityUtils.dp2px(6.0F);
                    outRect.right = DensityUtils.dp2px(12.0F);
                }
                outRect.bottom = DensityUtils.dp2px(19.0F);
                // Only positions 0 and 1 give 0 when divided by 2, so only the first row gets a
                // top margin; position 3 gives 1 and gets none.
                if (offset / 2 == 0){
                    outRect.top = DensityUtils.dp2px(10.0F);
                }
            }
        });
        statusLayout.setErrorClickListener(this::onRetryClick);

        // The first load starts here, after the listeners are in place, using page, which is still
        // 1.
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
        viewModel.loadItems(page);
    }

    private void loadMore() {
        // Skips the call while the adapter blocks loading, so scroll events during a running
        // request do not fire duplicate loads.
        if (goodsAdapter.isLoadBlocked()) return;
        goodsAdapter.startLoading();
        goodsAdapter.refreshLastItem();
        // Requests the current value of page, which the items observer has already moved past the
        // last page it received.
        viewModel.loadItems(page);
    }

    private void onRetryClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Sets status 3 before reloading the same page that failed.
        statusLayout.setStatus(3);
        viewModel.loadItems(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the status is derived from local state: 1 if any goods are held, otherwise 2
        // once categories have answered, or 3 before that.
        updateStatus();
    }

    private void smoothScrollToPosition(int position) {
        // SNAP_TO_START makes the scroll stop with the target's top edge at the top of the list,
        // not just anywhere on screen.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getHostActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        goodsRecyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    private View inflateItem(ViewGroup parent, int resource){
        // attachToRoot is false, so the caller must add the returned view itself.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    private void renderCategories(){
        // Chips are rebuilt from scratch each time, so listeners and selected states always match
        // the current categories and selectedIds.
        categoryLayout.removeAllViews();
        for (ItemIdGroup category : categories){
            View view = inflateItem(categoryLayout, R.layout.user_recycle_item_shop_category);
            TextView textView = (TextView) view;
            // A chip counts as selected only when every id in its group is in selectedIds; a chip
            // whose id list is empty always shows as selected, because containsAll on an empty
            // list is true.
            if (viewModel.selectedIds.containsAll(category.getIdList())){
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setText(category.getName());
            // A tap removes the whole group if it was fully selected, otherwise adds all of its
            // ids, updates only this chip at once, and reloads from page 1; the other chips
            // refresh after the load, when categories arrive again.
            textView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                page = 1;
                if (viewModel.selectedIds.containsAll(category.getIdList())){
                    viewModel.selectedIds.removeAll(category.getIdList());
                    textView.setSelected(false);
                } else {
                    viewModel.selectedIds.addAll(category.getIdList());
                    textView.setSelected(true);
                }
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
                viewModel.loadItems(page);
            });
            categoryLayout.addView(view);
        }
    }

    private void updateStatus() {
        // Status numbers match those used by the items observer and onRetryClick.
        if (!goods.isEmpty()){
            statusLayout.setStatus(1);
        } else {
            if (categoriesLoaded) {
                statusLayout.setStatus(2);
            } else {
                statusLayout.setStatus(3);
            }
        }
    }

    /**
     * Builds goods rows on top of LoadMoreAdapter, which supplies the footer and load state;
     * content rows are built and bound here.
     */
    private class GoodsAdapter extends LoadMoreAdapter {

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoodsViewHolder((GoodsViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            return createGoodsViewHolder(inflater, parent, viewType);
        }

        public GoodsViewHolder createGoodsViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.user_recycle_item_shop_goods, parent, false);
            return new GoodsViewHolder(itemView);
        }

        public void bindGoodsViewHolder(@NonNull GoodsViewHolder holder, int position) {
            // Reads the fragment's goods list directly, so any change to that list must be
            // followed by the matching adapter notification.
            ItemBrief goods = UserShopGoodsCategoryFragment.this.goods.get(position);
            holder.bind(getHostActivity(), goods);
        }
    }

    private class GoodsViewHolder extends BaseViewHolder<ItemBrief> {

        /**
         * Set on each bind and read by the click handler to get the id of the goods shown in this
         * row.
         */
        private ItemBrief goods;

        private ImageView coverView;
        private TextView titleView;
        private TextView priceView;
        private TextView collectCountView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            collectCountView = itemView.findViewById(R.id.tvCollectCount);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            VdsAgent.lambdaOnClick(view);
            // Opens the goods detail screen for the item bound most recently.
            Router.getInstance().toGoodsDetail(goods.getId()).start(getHostActivity());
        }

        @Override
        public void bind(@NonNull Activity activity, @NonNull ItemBrief goods) {
            this.goods = goods;
            // The same placeholder drawable is shown while the cover loads and when loading fails.
            ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(goods.getCover())).placeholder(R.drawable.user_ic_placeholder_default)
                    .error(R.drawable.user_ic_placeholder_default).into(coverView);
            titleView.setText(goods.getTitle());
            priceView.setText(MoneyUtils.format(goods.getPrice()));

            String collectCount;
            // Counts above 999 show as "999+"; for example, 1500 gives "999+" and 42 gives "42".
            if (goods.getCollectCount() > 999){
                collectCount = "999+";
            } else {
                collectCount = String.valueOf(goods.getCollectCount());
            }
            if (goods.getCollectCount() > 0){
                collectCountView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(collectCountView, View.VISIBLE);
                collectCountView.setText(String.format(Locale.CHINA, "收藏量 %s", collectCount));
            } else {
                // Counts of zero or less hide the label with INVISIBLE, which unlike GONE keeps
                // its layout space.
                collectCountView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(collectCountView, View.INVISIBLE);
            }
        }
    }

    /**
     * A RecyclerView adapter over the categories list that builds one chip per category using the
     * same chip layout and toggle rules as renderCategories.
     */
    private class CategoryAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindCategoryViewHolder((CategoryViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createCategoryViewHolder(parent, viewType);
        }

        @NonNull
        public CategoryViewHolder createCategoryViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflateItem(parent, R.layout.user_recycle_item_shop_category);
            return new CategoryViewHolder(itemView);
        }

        public void bindCategoryViewHolder(@NonNull CategoryViewHolder holder, int position) {
            ItemIdGroup category = categories.get(position);
            holder.bind(getHostActivity(), category);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    private class CategoryViewHolder extends BaseViewHolder<ItemIdGroup> {

        private ItemIdGroup category;
        private TextView titleView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
            titleView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            VdsAgent.lambdaOnClick(view);
            page = 1;
            // Same toggle as the chips in renderCategories: remove the whole group if it is fully
            // selected, otherwise add it, then reload from page 1.
            if (viewModel.selectedIds.containsAll(category.getIdList())){
                viewModel.selectedIds.removeAll(category.getIdList());
                titleView.setSelected(false);
            } else {
                viewModel.selectedIds.addAll(category.getIdList());
                titleView.setSelected(true);
            }
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
            viewModel.loadItems(page);
        }

        @Override
        public void bind(@NonNull Activity activity, @NonNull ItemIdGroup category) {
            this.category = category;
            // Selected only when every id of the group is in selectedIds, the same test
            // renderCategories uses.
            if (viewModel.selectedIds.containsAll(category.getIdList())){
                titleView.setSelected(true);
            } else {
                titleView.setSelected(false);
            }
            titleView.setText(category.getName());
        }
    }
}
