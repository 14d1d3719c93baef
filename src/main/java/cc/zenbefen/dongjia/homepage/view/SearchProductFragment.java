/*
 * Shows product results for a search key and an optional category id in a two-column grid, fed by
 * a presenter through the HomePageContract.View2 callbacks. onCreate builds a ProductListRequest
 * for the arguments unless a presenter was already supplied, and it creates the SectionedList
 * adapter, which outlives any single view. onCreateView inflates the root view only once and
 * reuses it after that, sets the adapter again, reattaches the presenter and rebinds the last
 * ProductListData. onDestroyView cuts the adapter and presenter links. Page views, list positions
 * and product clicks go to PageTracker.Search, and clicks are passed to ActionHandler by product
 * id.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActionHandler;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.djspm.tracker.PageSpmTracker;
import cc.zenbefen.dongjia.homepage.HomePageContract;
import cc.zenbefen.dongjia.homepage.adapter.binder.ProductItemBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.ProductViewHolder;
import cc.zenbefen.dongjia.homepage.decoration.SectionItemDecoration;
import cc.zenbefen.dongjia.homepage.datamodel.ProductItem;
import cc.zenbefen.dongjia.homepage.datamodel.ProductListData;
import cc.zenbefen.dongjia.homepage.presenter.ProductListRequest;
import cc.zenbefen.dongjia.libmodule.utils.DisplayUtils;
import cc.zenbefen.dongjia.live.homepage.view.LazyLoadFragment;
import cc.zenbefen.dongjia.log.tracker.PageTracker;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import java.util.List;

public class SearchProductFragment extends LazyLoadFragment implements HomePageContract.View2 {

    /**
     * Argument keys written by newInstance and read back by getSearchKey and getCategoryId.
     */
    public static final String SEARCH_KEY_ARG = "searchKey";
    public static final String CATEGORY_ID_ARG = "categoryId";

    RecyclerView recyclerView;

    RefreshLayout refreshLayout;

    private HomePageContract.Presenter presenter;

    /**
     * Created in onCreate rather than with the view, so the items survive view rebuilds;
     * showProducts ignores data while it is still null.
     */
    private SectionedList adapter;

    /**
     * Last data given to bindListData, kept so onCreateView can redraw it on a rebuilt view.
     */
    private ProductListData listData;

    public static SearchProductFragment newInstance(String searchKey, Long categoryId) {

        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, searchKey);
        // A null category leaves the key out of the Bundle, so getCategoryId later reads Bundle's
        // default of 0 and the id reaches the request and the tracker as "0".
        if (null != categoryId) {
            args.putLong(CATEGORY_ID_ARG, categoryId);

        }

        SearchProductFragment fragment = new SearchProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 对用户的可见性发生变化的时候就会被调用
     * 在fragment创建之前该方法就会被调用
     * 一般情况下，如果当前fragment可见，那么isVisibleToUser = true
     * 如果当前不可见，isVisibleToUser = false
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once rootView exists, because this hint can arrive before the view is created;
        // leaving the page runs both refresh-completion calls.
        if (!isVisibleToUser && rootView != null) {
            fullRefreshSuccess();
            setRefreshComplete();
        }

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((HomePageContract.Presenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is built only when no presenter was attached before this point. Its second
        // argument is this instance's hashCode as text, the same key the click listener passes to
        // PageSpmTracker.recordPosition.
        if (null == this.presenter) {
            Long categoryId = getCategoryId();
            String searchKey = getSearchKey();
            new ProductListRequest(String.valueOf(categoryId), String.valueOf(hashCode()), searchKey, categoryId)
                    .attachView(this);
        }

        adapter = new SectionedList();
        adapter.register(ProductItem.class, new ProductItemBinder(clickListener));
    }

    @Nullable
    private String getSearchKey() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            return arguments.getString(SEARCH_KEY_ARG);
        }
        return null;
    }

    @Nullable
    private Long getCategoryId() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Returns 0 when the key was never set, and null only when the fragment has no
            // arguments at all.
            return arguments.getLong(CATEGORY_ID_ARG);
        }

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, finding views and adding the decoration happen once per fragment; later calls
        // reuse rootView, so decorations do not pile up.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.include_refresh_content, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshLayout = rootView.findViewById(cc.zenbefen.dongjia.homepage.R.id.refresh_layout);

            setupRefreshLayout(refreshLayout, recyclerView);

            // Two spans; with no SpanSizeLookup set, every row, headers included, takes one span.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new SectionItemDecoration() {
                @Override
                protected boolean isGridItem(RecyclerView.Adapter adapter, int position) {
                    return SearchProductFragment.this.adapter.getItems().get(position) instanceof ProductItem;
                }

                @Override
                protected int getGridPosition(int position) {
                    return (position);
                }

                @Override
                protected boolean isLastGridItem(int position) {
                    // Scans from the end for the last ProductItem and compares its index to
                    // position. Index 0 is never checked, but 0 is also the fallback. Example:
                    // items [header, p, p, p] give 3, so only position 3 counts as last; an empty
                    // list gives 0.
                    int firstBottomPosition = 0;
                    for (int i = SearchProductFragment.this.adapter.getItemCount() - 1; i > 0; i--) {
                        if (SearchProductFragment.this.adapter.getItems().get(i) instanceof ProductItem) {
                            firstBottomPosition = i;
                            break;
                        }
                    }
                    return firstBottomPosition == position;
                }


                @Override
                protected void applyItemOffsets(RecyclerView parent, View view, int position, Rect rect) {
                    // Row in the two-column grid: positions 0 and 1 give 0 and get a 5dp top gap;
                    // position 2 gives 1 and gets none.
                    final int spanIndex = getGridPosition(position) / 2;
                    if (spanIndex < 1) {
                        rect.top = DisplayUtils.dp2px(5.0F);
                    }
                    super.applyItemOffsets(parent, view, position, rect);
                }
            });
        }

        // Set on every call because onDestroyView removes it from the RecyclerView.
        recyclerView.setAdapter(adapter);

        // Restores the link that onDestroyView cut by attaching null.
        if (null != this.presenter) {
            this.presenter.attachView(this);
        }

        // A null listData leaves the adapter's current items on screen.
        bindListData(listData);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Requires a presenter to be set. The fragment keeps the adapter for the next view.
        recyclerView.setAdapter(null);
        presenter.attachView((HomePageContract.View2) null);
        super.onDestroyView();
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        presenter.start();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        presenter.stop();
    }

    @Override
    public void reloadData() {
        presenter.reload();
    }

    @Override
    public void showProducts(List list) {
        // Replaces all items and redraws the whole list; calls made before onCreate are dropped.
        if (null != adapter) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showNetworkError() {
        showMessage(R.string.network_error);
    }

    public void attachPresenter(HomePageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindListData(ProductListData productListData) {
        this.listData = productListData;
        if (null != this.listData) {
            showProducts(productListData.getProducts());
        }
    }

    @Override
    public void trackPageView(Context context, String... args) {
        super.trackPageView(context, args);
        if (getActivity() != null) {
            PageTracker.Search.INSTANCE.setCategoryId(String.valueOf(getCategoryId()));
            PageTracker.Search.INSTANCE.trackPage(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageView(getActivity());
    }

    @Override
    public void refreshPage() {
        loadData();
    }


    @Override
    public void scrollToTop(int position) {
        // The position argument is ignored; the list always returns to its first item.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void trackPosition(int position) {
        if (getActivity() != null) {
            PageTracker.Search.INSTANCE.trackPosition(getActivity(), String.valueOf(position));
        }
    }

    private ProductItemBinder.ProductClickListener clickListener = new ProductItemBinder.ProductClickListener() {
        @Override
        public void onProductClick(me.drakeet.multitype.MultiTypeAdapter adapter, ProductViewHolder holder, int position, ProductItem productItem) {
            // The position is stored 1-based under this instance's hashCode, the same key given to
            // the request in onCreate.
            PageSpmTracker.getInstance().recordPosition(String.valueOf(SearchProductFragment.this.hashCode()), String.valueOf(position + 1));
            PageTracker.Search.INSTANCE.trackProductClick(getActivity(), String.valueOf(productItem.getId()));
            ActionHandler actionHandler = new ActionHandler(getContext());
            actionHandler.handle(String.valueOf(productItem.getId()));
        }
    };
}
