/*
 * Shows a paged list of buyer evaluations for one goods item, with a sort-selector row at the top.
 * GoodsListViewModel holds the items, the paging object and the sort; this fragment passes the id
 * into it, reacts to its loaded, no-more and empty events by refreshing the adapter and
 * LoadMoreHelper2, and asks it for the next page when the helper requests one. EvaluationAdapter
 * puts the paging object at row 0 and item n-1 at row n. The observers registered in initViewModel
 * use the adapter and pageHelper that initView creates, so no event may arrive before initView has
 * run.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.decoration.DividerDecoration;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.Evaluate;
import cc.zenbefen.dongjia.goods.datamodel.IntRange;
import cc.zenbefen.dongjia.goods.tracking.CommentTracker;
import cc.zenbefen.dongjia.goods.view.detail.EvaluationSortAdapter;
import cc.zenbefen.dongjia.goods.view.detail.ProductCardAdapter;
import cc.zenbefen.dongjia.goods.view.dialog.EvaluationDialog;
import cc.zenbefen.dongjia.goods.viewmodel.GoodsListViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsEvaluationFragment extends BaseFragmentX {

    private RecyclerView recyclerView;
    private EvaluationAdapter adapter;
    private LoadMoreHelper2 pageHelper;
    private GoodsListViewModel viewModel;


    /**
     * This id becomes the view model's category id and is attached to every tracking call.
     */
    private long itemId;

    /**
     * The id is stored in the arguments bundle under "itemId"; initArguments reads the same key
     * back from savedInstanceState.
     */
    public static GoodsEvaluationFragment newInstance(long itemId) {
        GoodsEvaluationFragment fragment = new GoodsEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("itemId", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_evaluation;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // The id is restored only when saved state exists; otherwise it keeps the value from
        // setItemId, or 0.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getLong("itemId");
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(GoodsListViewModel.class);
        // The id reaches the view model only here, so setItemId must be called before
        // initViewModel for the list to use it.
        viewModel.setCategoryId(this.itemId);
        viewModel.getLoadedEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                // After a page loads the whole list is redrawn, and finishLoad(false) lets paging
                // continue; the no-more event below calls finishLoad(true) instead.
                adapter.notifyDataSetChanged();
                pageHelper.finishLoad(false);
            }
        });
        viewModel.getNoMoreEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                pageHelper.finishLoad(true);
            }
        });
        viewModel.getEmptyEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                pageHelper.showEmpty();
            }
        });
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EvaluationAdapter();
        // IntRange rows are drawn by the sort selector. A sort change updates the view model,
        // redraws only row 0 (the sort header) and tracks the new sort with itemId.
        adapter.registerProvider(IntRange.class, new EvaluationSortAdapter(new EvaluationSortAdapter.SortListener() {
            @Override
            public void onSortChanged(int sortType) {
                viewModel.setSortType(sortType);
                adapter.notifyItemChanged(0);
                CommentTracker.trackCommentSortClick(itemId, sortType);
            }
        }));
        // Evaluation rows open the reviewer's page, an image preview starting at the tapped index,
        // or a detail dialog for the whole evaluation.
        adapter.registerProvider(Evaluate.class, new ProductCardAdapter(new ProductCardAdapter.ProductCardListener() {
            @Override
            public void onIdClicked(long id) {
                Router.getInstance().buildUserPage(id).navigate(getHostContext());
            }

            @Override
            public void onCoversClicked(ArrayList<HashMap<String, String>> photos, int index) {
                Router.getInstance().buildImagePreview(photos, index).navigate(getHostContext());
            }

            @Override
            public void onItemClicked(int position, Evaluate data) {
                EvaluationDialog.show(requireActivity(), data);
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1, 1,
                Color.parseColor("#DEDFE0")));

        // The helper ignores the page number it passes in; the view model keeps track of which
        // page comes next.
        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageHelper.setLoadingText("本作品还没有购买评价\n看看匠人其他作品的评价吧");
        pageHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                viewModel.loadNextPage();
            }
        });
        // The list starts with sort type 0, which the sort row may later replace.
        viewModel.setSortType(0);
    }

    class EvaluationAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            // The list has one extra row at the top. For example, with 3 items getDataCount
            // returns 4, row 0 is the paging object and rows 1 to 3 map to items 0 to 2.
            if(position == 0) {
                return viewModel.getPaging();
            } else {
                return viewModel.getItems().get(position - 1);
            }
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size() + 1;
        }
    }

    /**
     * If this is called after initViewModel, the new id changes only the tracking calls, not the
     * view model's category.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The comment view is tracked again on every resume, not only the first.
        CommentTracker.trackCommentView(this.itemId);
    }

}
