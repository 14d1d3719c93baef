/*
 * Shows shop search results in a two-column grid with a load-more adapter, paging through
 * ShopSearchViewModel. Each result arrives through searchState: page 1 replaces goodsList, later
 * pages append to it, and page advances after each success. A new keyword resets page to 1.
 * Scrolling calls loadMore and the error view's retry calls onRetryClick, and both request the
 * current page for the stored keyword. Clear pops back with an empty keyword, tapping the input
 * pops back, and cancel finishes the activity.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.viewmodel.ShopSearchViewModel;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserShopSearchOutputFragment extends BaseFragment {

    private View clearButton;
    private View cancelButton;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;

    /**
     * The next page to request. It advances only on success, so after a failure the same page is
     * requested again.
     */
    private int page = 1;
    private GoodsAdapter goodsAdapter;
    /**
     * The same list instance is handed to the adapter through setItems, so it must be changed in
     * place and followed by a matching notify call.
     */
    private List<ItemBrief> goodsList = new ArrayList<>();
    private ShopSearchViewModel viewModel;

    @Override
    protected void initSharedViewModel(@NonNull ViewModelProvider provider) {
        viewModel = provider.get(ShopSearchViewModel.class);
        viewModel.keyword.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String value) {
                // A new keyword restarts paging, so the next request after this change asks for
                // page 1.
                page = 1;
                searchInput.setText(value);
            }
        });

        viewModel.searchState.observeNonNull(this, new NonNullObserver<ShopSearchViewModel.SearchState>() {
            @Override
            public void onValue(@NonNull ShopSearchViewModel.SearchState value) {
                goodsAdapter.resetLoadState();
                boolean hasMore = false;
                // Each successful result advances page, whichever page it was for. For example, a
                // successful page 1 result leaves page at 2 for the next loadMore.
                if (value.response.success) {
                    page++;
                    // The size is captured before any clear so the insert range is correct. For
                    // example, with 20 items loaded and page 2 bringing 20 more, the call is
                    // notifyItemRangeInserted(20, 20). Page 1 rebinds everything instead.
                    int oldSize = goodsList.size();
                    int addSize = value.response.data.size();
                    if (value.page == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(value.response.data);
                    if (value.page == 1) {
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        goodsAdapter.notifyItemRangeInserted(oldSize, addSize);
                    }
                    // Paging continues only while the server returns a non-empty page. An empty
                    // page ends it.
                    hasMore = !value.response.data.isEmpty();
                } else if (value.response.error.code != 0) {
                    Toast.makeText(getContext(), value.response.error.message, Toast.LENGTH_SHORT).show();
                    hasMore = true;
                }

                goodsAdapter.setHasMore(hasMore);
                goodsAdapter.refreshFooterStatus();
                // An adapter with no items switches the status layout to 2. Anything else switches
                // it to 1.
                if (goodsAdapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                } else {
                    statusLayout.setStatus(1);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_shop_search_output;
    }

    @Override
    protected void initView(View rootView) {
        clearButton = rootView.findViewById(R.id.btnToolbarClear);
        cancelButton = rootView.findViewById(R.id.btnToolbarCancel);
        searchInput = rootView.findViewById(R.id.etSearchInput);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        statusLayout = rootView.findViewById(R.id.statusLayout);
        // The same status onRetryClick sets before a request. It is kept until the first
        // searchState result arrives.
        statusLayout.setStatus(3);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions where getItem returns null span both columns, and goods span one.
                return goodsAdapter.getItem(position) != null ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setItems(goodsList);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this::onCancelClick);
        clearButton.setOnClickListener(this::onClearClick);
        searchInput.setOnClickListener(this::onSearchInputClick);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // The position just past the goods gets no offsets.
                if (itemPosition == goodsList.size()) {
                    return;
                }
                // Even positions form the left column and odd ones the right. Each side gets 12dp
                // at the outer edge and 6dp at the inner edge, giving a 12dp gap between the
                // cards.
                if (itemPosition % 2 == 0) {
                    outRect.left = DensityUtils.dp2px(12.0F);
                    outRect.right = DensityUtils.dp2px(6.0F);
                } else {
                    outRect.left = DensityUtils.dp2px(6.0F);
                    outRect.right = DensityUtils.dp2px(12.0F);
                }
                outRect.bottom = DensityUtils.dp2px(19.0F);
                // Only positions 0 and 1, the first row, get the extra 10dp top margin.
                if (itemPosition / 2 == 0) {
                    outRect.top = DensityUtils.dp2px(10.0F);
                }
            }
        });
        statusLayout.setErrorClickListener(this::onRetryClick);
    }

    private void onClearClick(View v) {
        // The empty keyword is set before popping, so the input fragment's keyword observer clears
        // its box.
        viewModel.setKeyword("");
        popBackStack();
    }

    private void onSearchInputClick(View v) {
        popBackStack();
    }

    private void onCancelClick(View v) {
        getHostActivity().finish();
    }

    private void loadMore() {
        // Scroll callbacks may repeat, so the adapter's block check decides whether a request goes
        // out at all.
        if (goodsAdapter.isLoadBlocked()) {
            return;
        }
        goodsAdapter.startLoading();
        // Redraws the last position after startLoading has changed the adapter's state.
        goodsAdapter.refreshLastItem();

        // Uses the stored keyword, not the input text, so edits made since the search do not
        // change later pages.
        viewModel.search(viewModel.keyword.getValue(), page);
    }

    private void onRetryClick(View v) {
        statusLayout.setStatus(3);
        // Requests the same page that failed, since page did not advance.
        viewModel.search(viewModel.keyword.getValue(), page);
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
    }

    private class GoodsAdapter extends LoadMoreAdapter {

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoodsHolder((GoodsViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return createGoodsHolder(inflater, parent, viewType);
        }

        public GoodsViewHolder createGoodsHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new GoodsViewHolder(inflater.inflate(R.layout.user_recycle_item_shop_goods, parent, false));
        }

        public void bindGoodsHolder(GoodsViewHolder holder, int position) {
            // The position indexes goodsList directly, the same list the adapter received through
            // setItems.
            final ItemBrief goods = goodsList.get(position);
            holder.bind(getHostActivity(), goods);
        } 
    }

    private class GoodsViewHolder extends BaseViewHolder<ItemBrief> {

        /**
         * Set on each bind so the click handler opens the goods currently shown in this recycled
         * cell.
         */
        private ItemBrief goods;

        private TextView titleView;
        private TextView priceView;
        private ImageView coverView;
        private TextView collectView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            collectView = itemView.findViewById(R.id.tvCollectCount);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            Router.getInstance().toItemDetail(goods.getId()).navigation(getHostActivity());
        }

        @Override
        public void bind(Activity activity, ItemBrief goods) {
            this.goods = goods;

            // The cover URL goes through ImageUrlHelper first, and the default placeholder is used
            // on a load error or a null URL.
            ImageLoader.with(getHostActivity())
                    .load(ImageUrlHelper.resolveUrl(goods.getCover()))
                    .error(R.drawable.user_ic_placeholder_default)
                    .fallback(R.drawable.user_ic_placeholder_default)
                    .into(coverView);
            titleView.setText(goods.getTitle());
            priceView.setText(MoneyUtils.fenToYuanString(goods.getPrice()));
            // Counts above 999 are capped for display: 1500 shows as 999+, while 42 shows as 42.
            String cC = goods.getCollectCount() > 999 ? "999+" : String.valueOf(goods.getCollectCount());
            if (goods.getCollectCount() <= 0) {
                // A count of zero or less hides the label as INVISIBLE rather than GONE, so the
                // card keeps the space for it.
                collectView.setVisibility(View.INVISIBLE);
            } else {
                collectView.setVisibility(View.VISIBLE);
                collectView.setText(String.format(Locale.CHINA, "收藏量 %s", cC));
            }
        }
    }
}
