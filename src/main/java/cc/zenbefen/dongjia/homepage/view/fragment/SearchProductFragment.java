/*
 * Shows the goods list held by the activity-scoped CategoryViewModel in a two-column grid, with
 * pull-to-refresh and paged loading. The refresh gesture calls viewModel.refresh() and the
 * pagination helper calls viewModel.loadPage(). Each result posted to the view model's LiveData
 * stops the spinner, updates the paging state and redraws the adapter. The adapter reads
 * viewModel.goods directly instead of keeping its own copy. Tapping an item sends a click event
 * and opens that item's detail page.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.HomepageData;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;
import cc.zenbefen.dongjia.homepage.view.adapter.SimpleGoodsAdapter;
import cc.zenbefen.dongjia.homepage.viewmodel.CategoryViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

public class SearchProductFragment extends BaseFragmentX {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreHelper2 pagination;
    private MultiTypeAdapter adapter;
    private CategoryViewModel viewModel;

    @Override
    protected void initViewModel(ViewModelProvider provider) {

    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        super.observeViewModel(provider);
        viewModel = new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
        viewModel.getResultLiveData().observe(this, new Observer<Result2<HomepageData>>() {
            @Override
            public void onChanged(Result2<HomepageData> ret) {
                handleResult(ret);
            }
            public void handleResult(Result2<HomepageData> ret) {
                // The spinner is stopped on every result, success or failure, so it cannot stay
                // stuck after a failed load.
                refreshLayout.setRefreshing(false);
                if(ret.success){
                    // The empty state depends on the total goods in the view model, not on the
                    // latest page.
                    if(viewModel.goods.size() == 0){
                        pagination.showEmpty();
                    }else{
                        // A page that comes back with no items calls finishLoad(true); a page with
                        // items calls finishLoad(false).
                        if(EmptyUtils.isEmpty(ret.data.getItems())){
                            pagination.finishLoad(true);
                        }else{
                            pagination.finishLoad(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showToast(getActivity(),ret.error.message);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_search_product;
    }

    @Override
    protected void initView(View viewParent) {
        recyclerView  = viewParent.findViewById(R.id.recyclerView);

        // 设置下拉刷新
        refreshLayout = viewParent.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                // Offsets are only applied to positions that are attached to the adapter and
                // inside its item count.
                if (index < 0 || index >= adapter.getItemCount()) {
                    return;
                }
                // Even positions sit in the left column and get 12dp outside and 5dp inside; odd
                // positions mirror this. For example, position 3 gets left 5dp and right 12dp.
                // This holds only while every goods item spans a single column.
                if (index % 2 == 0) {
                    outRect.left = DensityUtils.dp2px(12.0F);
                    outRect.right = DensityUtils.dp2px(5.0F);
                } else {
                    outRect.left = DensityUtils.dp2px(5.0F);
                    outRect.right = DensityUtils.dp2px(12.0F);
                }
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position just after the last goods item takes both columns; with 6 goods,
                // position 6 has span 2 and positions 0 to 5 have span 1.
                if (position == viewModel.goods.size()) {
                    return 2;
                }
                return 1;
            }
        });
        adapter = new MultiTypeAdapter() {
            @Override
            public Object getItem(int position) {
                return viewModel.goods.get(position);
            }
            @Override
            public int getDataCount() {
                return viewModel.goods.size();
            }
        };
        // goodsClickListener is a field initializer, so it is already set when initView builds the
        // adapter.
        adapter.registerProvider(SimpleGoodsBean.class,new SimpleGoodsAdapter(goodsClickListener));
        recyclerView.setAdapter(adapter);
        // The helper is created after setAdapter, on the same layout manager and adapter that are
        // used for the grid.
        pagination = LoadMoreHelper2.create(recyclerView,gridLayoutManager,adapter);
        pagination.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int index) {
                // The page index is ignored; the view model decides which page to fetch next.
                viewModel.loadPage();
            }
        });
    }

    private final SimpleGoodsAdapter.GoodsClickListener goodsClickListener = new SimpleGoodsAdapter.GoodsClickListener() {
        @Override
        public void onGoodsClick(SimpleGoodsBean goods) {
            EventTracker.create().trackClick("recommond_" +goods.getItemId())
                    .addProperty("itemid",String.valueOf(goods.getItemId()))
                    .send();
            // The boxed item id is unboxed to a long for the detail route; the same id is sent as
            // the tracking property.
            Router.getInstance().goodsDetail(goods.getItemId().longValue()).start(getActivity());

        }
    };
}
