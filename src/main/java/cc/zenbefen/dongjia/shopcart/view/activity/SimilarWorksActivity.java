/*
 * Lists products similar to one item, given by id, in pages that are loaded by pull-to-refresh and
 * by scrolling to the end. Each page result from PagedListViewModel runs through one observer,
 * which stops the spinners, advances the page counter on success, inserts a section title after
 * the first product and switches the status layout between content and an empty or error message.
 * A private LoadMoreAdapter subclass picks between a product row and a title row by item class.
 * Product rows log a click and open the item's page.
 */
package cc.zenbefen.dongjia.shopcart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.ProductSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.shopcart.viewmodel.PagedListViewModel;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.List;

public class SimilarWorksActivity extends BaseActivity {

    /**
     * If the extra is missing, itemId is 0 and that id is sent to loadPage as is.
     */
    private static final String INTENT_KEY_ITEM_ID = "ITEM_ID";

    private PagedListViewModel viewModel;
    private RecyclerView recyclerView;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private SimilarWorksAdapter adapter;
    /**
     * Number of pages loaded successfully: request resets it to 0, each successful page state
     * increments it, and every load asks for page currentPage + 1.
     */
    private int currentPage;
    private long itemId;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // Reads from getIntent() rather than the intent parameter.
        itemId = getIntent().getLongExtra(INTENT_KEY_ITEM_ID, 0);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PagedListViewModel.class);
        // Every page state first clears the adapter's load state and stops the pull-to-refresh
        // spinner. A failure with error code 0 shows no toast, but an empty list still shows its
        // message.
        viewModel.getPageState().observeNonNull(this, new NonNullObserver<PagedListViewModel.PageState>() {
            @Override
            public void onValue(@NonNull PagedListViewModel.PageState pageState) {
                adapter.resetLoadState();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (pageState.response.success) {
                    currentPage++;
                } else if (pageState.response.error.code != 0) {
                    ToastUtils.showToast(SimilarWorksActivity.this, pageState.response.error.message);
                }

                adapter.setHasMore(pageState.hasMore);

                //noinspection ConstantConditions
                List products = pageState.items;
                // Inserts the "similar" title at index 1 of the page's list, so [A, B] becomes [A,
                // title, B], and a single product is followed by the title. An empty list gets no
                // title.
                if (products.size() > 0) {
                    // 在第一项之后插入一条 title
                    products.add(1, new SortTitleModel(SortTitleModel.TitleType.SIMILAR.get()));
                }
                adapter.setItems(products);
                adapter.notifyDataSetChanged();
                // Status 2 with an error message is shown when no rows exist: the not-found text
                // after a success, or the server's message after a failure. Status 1 is shown
                // otherwise.
                if (adapter.getItemCount() == 0) {
                    statusLayout.setStatus(2);
                    if (pageState.response.success) {
                        statusLayout.setErrorMessage("没有找到相似作品");
                    } else {
                        statusLayout.setErrorMessage(pageState.response.error.message);
                    }
                } else {
                    statusLayout.setStatus(1);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.cart_activity_similar_works);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.statusLayout);
        TextView toolbarTitle = findViewById(R.id.tvToolbarTitle);
        toolbarTitle.setText("相似作品");
    }

    @Override
    protected void initViewEvents() {
        // Retry from the error view sets status 3 and then reruns a full request.
        statusLayout.setErrorClickListener(this::onErrorRetry);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });

        // The adapter is created here, but the observer set up in bindData dereferences it, so no
        // page state may be delivered before this point.
        adapter = new SimilarWorksAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load();
            }
        }));
        // Starts the first load as soon as the list is wired up.
        request();
    }

    private void onErrorRetry(View view) {
        statusLayout.setStatus(3);
        request();
    }

    /**
     * Returns early while the adapter reports isEnd. Otherwise it marks the end, shows the spinner
     * and restarts from page 1 by resetting currentPage to 0.
     */
    public void request() {
        if (adapter.isEnd()) return;
        adapter.markEnd();
        adapter.refreshLastItem();
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
        currentPage = 0;
        viewModel.loadPage(currentPage + 1, itemId);
    }

    /**
     * Skipped while isLoadBlocked is true. For example, after two successful pages currentPage is
     * 2, so this asks for page 3.
     */
    public void load() {
        if (adapter.isLoadBlocked()) return;
        adapter.startLoading();
        adapter.refreshLastItem();
        // the page counter only advances once the page has loaded
        viewModel.loadPage(currentPage + 1, itemId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("similar_product_" + itemId);
        EventTracker.create().trackView().send();
    }

    /**
     * Product rows use type 1 and title rows use type 2; any other item class makes
     * getContentViewType throw, so the list may contain only ProductSummary and SortTitleModel.
     */
    private class SimilarWorksAdapter extends LoadMoreAdapter<Object, RecyclerView.ViewHolder> {

        public static final int VIEW_TYPE_PRODUCT = 1;
        public static final int VIEW_TYPE_TITLE = 2;

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == VIEW_TYPE_PRODUCT) {
                View view = inflater.inflate(R.layout.cart_item_similar_goods, parent, false);
                holder = new ProductViewHolder(view);
            } else if (viewType == VIEW_TYPE_TITLE) {
                View view = inflater.inflate(R.layout.cart_item_sort_title, parent, false);
                holder = new SortTitleViewHolder(view);
            }

            return holder;
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ProductViewHolder) {
                ProductSummary bean = (ProductSummary) getItem(position);
                ((ProductViewHolder) holder).bind(bean);
            } else if (holder instanceof SortTitleViewHolder) {
                SortTitleModel model = (SortTitleModel) getItem(position);
                ((SortTitleViewHolder) holder).bind(model);
            }
        }

        @Override
        public int getContentViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof ProductSummary) {
                return VIEW_TYPE_PRODUCT;
            } else if (obj instanceof SortTitleModel) {
                return VIEW_TYPE_TITLE;
            } else {
                throw new IllegalArgumentException("该参数未实现");
            }
        }
    }

    /**
     * Keeps the last bound product so the click listener set in the constructor acts on whichever
     * product the recycled row currently shows.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        private View spaceView;
        private ImageView coverImage;
        private TextView titleText;
        private TextView typeText;
        private TextView priceText;

        private ProductSummary product;

        public ProductViewHolder(View itemView) {
            super(itemView);

            spaceView = itemView.findViewById(R.id.fl_space);
            coverImage = itemView.findViewById(R.id.iv_works_cover);
            titleText = itemView.findViewById(R.id.tv_works_title);
            typeText = itemView.findViewById(R.id.tv_works_type);
            priceText = itemView.findViewById(R.id.tv_works_price);

            itemView.setOnClickListener(v -> onItemClick(itemView, v));
        }

        /**
         * Logs a click with the product id, then opens the item page; any exception from routing,
         * such as an item view context that is not an Activity, is swallowed.
         */
        private void onItemClick(View itemView, View v) {
            EventTracker.create().setPageName("click").addProperty("click_id", product.getId()).send();
            try {

                Router.getInstance().forItem(product.getId().longValue()).start((Activity) itemView.getContext());
            } catch (Exception ignored) {
            }
        }

        /**
         * The sale-type label comes from the quantity alone, and the price is placed into the
         * RMB-prefixed string resource. If the cover fails to load, cart_ic_default is shown.
         */
        protected void bind(ProductSummary product) {
            this.product = product;
            spaceView.setVisibility(View.VISIBLE);
            titleText.setText(product.getImage());
            // 类型 - 售卖方式
            typeText.setText(SaleTypeLabel.labelOf(product.getQuantity(), null));
            priceText.setText(itemView.getResources().getString(R.string.cart_text_prefix_rmb, product.getPriceText()));
            //noinspection ConstantConditions
            ImageLoader.with((View) coverImage).load(product.getName()).fitCenter().error(R.drawable.cart_ic_default).into(coverImage);
        }
    }

    /**
     * The inflated title layout's root must itself be a TextView, because it is cast directly.
     */
    static class SortTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public SortTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }

        /**
         * Chooses the string by title type: recommend or similar map to their titles, and any
         * other type falls back to cart_app_name.
         */
        public void bind(SortTitleModel model) {
            final int id;
            if (model.getTitleType().equals(SortTitleModel.TitleType.RECOMMEND.get())) {
                id = R.string.cart_title_recommend;
            } else if (model.getTitleType().equals(SortTitleModel.TitleType.SIMILAR.get())) {
                id = R.string.cart_text_similar_works_subtitle;
            } else {
                id = R.string.cart_app_name;
            }
            titleView.setText(itemView.getResources().getString(id));
        }
    }
}
