/*
 * Shows a shop's goods in a paged two-column grid that can be filtered by category tags laid out
 * in a flexbox. Goods pages and categories both come from the activity-scoped ShopCouponViewModel.
 * Each loadItems(pageIndex) result arrives through itemsState, and the itemsState handler then
 * calls loadDetail, whose result refills the category tags. Tapping a tag toggles its ids in
 * viewModel.selectedIds, resets pageIndex to 1 and reloads, so the next response replaces the
 * grid. pageIndex always holds the next page to request.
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

import androidx.annotation.LayoutRes;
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
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.ItemIdGroup;
import cc.zenbefen.dongjia.user.view.LoadMoreScrollListener;
import cc.zenbefen.dongjia.user.view.activity.UserShopSearchActivity;
import cc.zenbefen.dongjia.user.viewmodel.ShopCouponViewModel;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserHomeShopGoodsCategoryFragment extends BaseFragment {
    private View searchButton;
    private StatusLayout statusLayout;
    private LoadingDialog loadingDialog;
    /**
     * bindGoods reads goodsList by index, and the adapter notifications refer to positions in it.
     */
    private List<ItemBrief> goodsList = new ArrayList<>();
    private List<ItemIdGroup> categoryList = new ArrayList<>();
    private FlexboxLayout categoryLayout;
    private RecyclerView recyclerView;
    private ShopCouponViewModel viewModel;
    private GoodsAdapter goodsAdapter;
    /**
     * Set on the first detail result whether or not it succeeded; updateStatus uses it to choose a
     * status for an empty list.
     */
    private boolean categoriesLoaded = false;
    /**
     * Starts at 1 and advances only on a successful items response.
     */
    private int pageIndex = 1;

    @Override
    protected void initActivityViewModels(ViewModelProvider activityProvider) {
        viewModel = activityProvider.get(ShopCouponViewModel.class);
        viewModel.itemsState.observe(this, new NonNullObserver<ShopCouponViewModel.ItemsState>() {
            @Override
            public void onValue(@NonNull ShopCouponViewModel.ItemsState value) {
                // The dialog and the adapter's load state are reset for every result, successful
                // or not.
                loadingDialog.dismiss();
                goodsAdapter.resetLoadState();
                boolean hasMore = false;
                if (value.response.success) {
                    pageIndex++;
                    // beforeCount is taken before any clear, and only the append branch uses it.
                    // For example, with 20 items and a page-2 reply of 10, the call is
                    // notifyItemRangeInserted(20, 10).
                    final int beforeCount = goodsList.size();
                    final int currentCount = value.response.data.size();
                    // A page-1 reply replaces the whole list and scrolls back to the top.
                    if (value.page == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(value.response.data);
                    if (value.page == 1) {
                        goodsAdapter.notifyDataSetChanged();
                        smoothScrollTo(0);
                    } else {
                        goodsAdapter.notifyItemRangeInserted(beforeCount, currentCount);
                    }
                    // Paging continues while pages come back non-empty; an empty page ends it.
                    hasMore = !value.response.data.isEmpty();
                } else {
                    // A failure with error code 0 leaves hasMore false with no toast. A non-zero
                    // code shows a toast and keeps hasMore true, so a later scroll can try the
                    // same page again.
                    if (value.response.error.code != 0) {
                        Toast.makeText(getContext(), value.response.error.message, Toast.LENGTH_SHORT).show();
                        hasMore = true;
                    }
                }
                goodsAdapter.setHasMore(hasMore);
                goodsAdapter.refreshFooterStatus();
                if (goodsAdapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
                // Categories are fetched again after every items result; nothing else in this
                // class requests them.
                viewModel.loadDetail();
            }
        });
        viewModel.detailResult.observe(this, new NonNullObserver<Result2<List<ItemIdGroup>>>() {
            @Override
            public void onValue(@NonNull Result2<List<ItemIdGroup>> value) {
                // On failure the flag is still set, and the existing tags are left unchanged.
                categoriesLoaded = true;
                if (value.success) {
                    categoryList.clear();
                    categoryList.addAll(value.data);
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
    protected void initViews(View v) {
        setToolbarTitle("作品分类");
        searchButton = v.findViewById(R.id.btnToolbarSearch);
        statusLayout = v.findViewById(R.id.statusLayout);
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍后...");
        categoryLayout = v.findViewById(R.id.layoutFlexbox);
        recyclerView = v.findViewById(R.id.recyclerViewGoods);
        // Two spans per row; getSpanSize returns 2 for rows that have no item.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // positions without an item (the footer) span the whole row
                Object item = goodsAdapter.getItem(position);
                if (item == null) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setItems(goodsList);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initFragmentViewModels(ViewModelProvider fragmentProvider) {

    }

    @Override
    protected void initListeners() {
        searchButton.setOnClickListener(v -> {
            UserShopSearchActivity.launch(getHostActivity(), viewModel.getShopId());
        });
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(() -> {
            loadMoreGoods();
        }, 1));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The position equal to goodsList.size() is the footer and gets no offsets. Even
                // indexes (left column) get 12dp left and 6dp right, and odd indexes mirror that,
                // giving 12dp at the edges and 12dp between columns. For example, index 3 gets 6dp
                // left, 12dp right, 19dp bottom and no top, because only indexes 0 and 1 get the
                // 10dp top.
                int index = parent.getChildAdapterPosition(view);
                if (index == goodsList.size()) {
                    return;
                }
                final int position = index % 2;
                if (position == 0) {
                    outRect.left = DensityUtils.dp2px(12.0F);
                    outRect.right = DensityUtils.dp2px(6.0F);
                } else {
                    outRect.left = DensityUtils.dp2px(6.0F);
                    outRect.right = DensityUtils.dp2px(12.0F);
                }
                outRect.bottom = DensityUtils.dp2px(19.0F);
                if (index / 2 == 0) {
                    outRect.top = DensityUtils.dp2px(10.0F);
                }
            }
        });
        statusLayout.setErrorClickListener((view) -> onRetryClick(view));
        // The first request uses pageIndex 1, and the dialog is shown for it.
        loadingDialog.show();
        viewModel.loadItems(pageIndex);
    }

    private void loadMoreGoods() {
        // Scroll callbacks that arrive while the adapter reports a blocked load are dropped.
        // startLoading and refreshLastItem update the adapter before the request is sent, and the
        // itemsState handler calls resetLoadState when the result arrives.
        if (goodsAdapter.isLoadBlocked()) {
            return;
        }
        goodsAdapter.startLoading();
        goodsAdapter.refreshLastItem();
        viewModel.loadItems(pageIndex);
    }

    private void onRetryClick(View view) {
        // Retries the current pageIndex, which is the page after the last successful one, or 1.
        statusLayout.setStatus(3);
        viewModel.loadItems(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status follows a fixed order: a non-empty list gives 1; an empty list with
        // categories loaded gives 2; otherwise 3.
        updateStatus();
    }

    private void smoothScrollTo(int position) {
        // SNAP_TO_START aligns the target row with the top of the list; this is used only to
        // return to position 0 after a page-1 reload.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getHostActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    private View inflateItem(ViewGroup parent, @LayoutRes int res) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent supplies layout params, and attachToRoot is false, so the caller adds the
        // view itself.
        return inflater.inflate(res, parent, false);
    }

    private class GoodsAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            return onCreateGoodsHolder(layoutInflater, viewGroup, viewType);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindGoods((GoodsViewHolder) viewHolder, i);
        }

        public GoodsViewHolder onCreateGoodsHolder(LayoutInflater inflater, ViewGroup parent, int style) {
            return new GoodsViewHolder(inflater.inflate(R.layout.user_recycle_item_shop_goods, parent, false));
        }

        public void bindGoods(GoodsViewHolder holder, int index) {
            // The index is a content position; only the adapter's content binding routes here.
            ItemBrief item = goodsList.get(index);
            holder.bind(getHostActivity(), item);
        }
    }

    private class GoodsViewHolder extends BaseViewHolder<ItemBrief> {
        private ImageView coverView;
        private TextView titleView;
        private TextView priceView;
        private TextView collectCountView;
        private ItemBrief goods;

        GoodsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            collectCountView = itemView.findViewById(R.id.tvCollectCount);
            itemView.setOnClickListener((v) -> onItemClick(v));
        }

        private void onItemClick(View view) {
            // Uses the item set by the most recent bind, so a recycled holder opens the goods it
            // currently shows.
            Router.getInstance().toGoodsDetail(goods.getId()).start(UserHomeShopGoodsCategoryFragment.this.getHostActivity());
        }

        @Override
        public void bind(Activity host, ItemBrief goods) {
            this.goods = goods;
            ImageLoader.with(getHostActivity())
                    .load(ImageUrlHelper.resolveUrl(goods.getCover()))
                    .error(R.drawable.user_ic_placeholder_default)
                    .fallback(R.drawable.user_ic_placeholder_default)
                    .into(coverView);
            titleView.setText(goods.getTitle());
            priceView.setText(MoneyUtils.fenToYuanString(goods.getPrice()));
            // Counts above 999 are capped, so 1500 shows "收藏量 999+" and 42 shows "收藏量 42". A count
            // of zero or less hides the view with INVISIBLE, which keeps its space in the layout.
            String collectCount = goods.getCollectCount() > 999 ? "999+" : goods.getCollectCount() + "";
            if (goods.getCollectCount() <= 0) {
                collectCountView.setVisibility(View.INVISIBLE);
            } else {
                collectCountView.setVisibility(View.VISIBLE);
                collectCountView.setText(String.format(Locale.CHINA, "收藏量 %s", collectCount));
            }

        }
    }

    private void renderCategories() {
        // All tag views are rebuilt each time categories arrive, and their selection is restored
        // from viewModel.selectedIds.
        categoryLayout.removeAllViews();
        for (ItemIdGroup category : categoryList) {
            TextView categoryView = (TextView) inflateItem(categoryLayout, R.layout.user_recycle_item_shop_category);
            // A tag shows as selected only when every one of its ids is in selectedIds. A category
            // with an empty id list therefore always shows as selected.
            if (viewModel.selectedIds.containsAll(category.getIdList())) {
                categoryView.setSelected(true);
            } else {
                categoryView.setSelected(false);
            }
            categoryView.setText(category.getName());
            categoryView.setOnClickListener(v -> {
                onCategoryClicked(category, categoryView, v);
            });
            categoryLayout.addView(categoryView);
        }
    }

    private void onCategoryClicked(ItemIdGroup category, TextView categoryView, View v) {
        // Resetting to 1 makes the reply take the page-1 path, which replaces the list and scrolls
        // to the top.
        pageIndex = 1;
        if (viewModel.selectedIds.containsAll(category.getIdList())) {
            // removeAll also drops any ids this category shares with other selected categories,
            // which can make those tags no longer satisfy containsAll.
            viewModel.selectedIds.removeAll(category.getIdList());
            categoryView.setSelected(false);
        } else {
            viewModel.selectedIds.addAll(category.getIdList());
            categoryView.setSelected(true);
        }
        loadingDialog.show();
        viewModel.loadItems(pageIndex);
    }

    private void updateStatus() {
        if (!goodsList.isEmpty()) {
            statusLayout.setStatus(1);
        } else if (categoriesLoaded) {
            statusLayout.setStatus(2);
        } else {
            statusLayout.setStatus(3);
        }
    }

    /**
     * Holds the same categories in list form; each holder applies the same toggle-and-reload rule
     * as the flexbox tags.
     */
    private class CategoryAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createCategoryHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindCategory((CategoryViewHolder) holder, position);
        }

        public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
            View categoryView = inflateItem(parent, R.layout.user_recycle_item_shop_category);
            return new CategoryViewHolder(categoryView);
        }

        public void bindCategory(CategoryViewHolder holder, int i) {
            ItemIdGroup category = categoryList.get(i);
            holder.bind(getHostActivity(), category);
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }

    private class CategoryViewHolder extends BaseViewHolder<ItemIdGroup> {

        private TextView nameView;
        private ItemIdGroup category;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, because it is cast directly.
            nameView = (TextView) itemView;
            nameView.setOnClickListener((v) -> onCategoryTap(v));
        }

        private void onCategoryTap(View view) {
            // Mirrors onCategoryClicked: reset to page 1, toggle this group's ids in the shared
            // selectedIds, then reload with the dialog shown.
            pageIndex = 1;
            if (viewModel.selectedIds.containsAll(category.getIdList())) {
                viewModel.selectedIds.removeAll(category.getIdList());
                nameView.setSelected(false);
            } else {
                viewModel.selectedIds.addAll(category.getIdList());
                nameView.setSelected(true);
            }
            loadingDialog.show();
            viewModel.loadItems(pageIndex);
        }

        @Override
        public void bind(Activity host, ItemIdGroup group) {
            category = group;
            // Selection is derived from containsAll each time a holder is bound, so recycled
            // holders reflect the current selectedIds.
            if (viewModel.selectedIds.containsAll(group.getIdList())) {
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
            }
            nameView.setText(group.getName());
        }
    }

}
