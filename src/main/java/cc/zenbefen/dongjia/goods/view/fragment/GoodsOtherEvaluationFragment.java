/*
 * Shows a paged list of evaluations from the craftsman's other works, with a sort-selector row at
 * the top. GoodsPageViewModel holds the items, paging and sort; the fragment passes it the item
 * id, reacts to its loaded, no-more and empty events through LoadMoreHelper2, and asks for the
 * next page when the helper requests one. OtherEvaluationAdapter puts the paging object at row 0
 * and item n-1 at row n. Each evaluation card is drawn by SpecialCardAdapter, and tapping the
 * linked goods opens a different screen depending on the sale type. The observers use the adapter
 * and pageHelper that initView creates, so no event may arrive before initView has run.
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
import cc.zenbefen.dongjia.goods.datamodel.OrderItemList;
import cc.zenbefen.dongjia.goods.tracking.CommentTracker;
import cc.zenbefen.dongjia.goods.utils.SaleTypeNew;
import cc.zenbefen.dongjia.goods.view.detail.EvaluationSortAdapter;
import cc.zenbefen.dongjia.goods.view.detail.SpecialCardAdapter;
import cc.zenbefen.dongjia.goods.view.dialog.EvaluationDialog;
import cc.zenbefen.dongjia.goods.viewmodel.GoodsPageViewModel;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsOtherEvaluationFragment extends BaseFragmentX {

    private RecyclerView recyclerView;
    private OtherEvaluationAdapter adapter;
    private LoadMoreHelper2 pageHelper;

    /**
     * This id becomes the view model's category id and is attached to the sort, click and view
     * tracking calls.
     */
    private long itemId;
    private GoodsPageViewModel viewModel;

    /**
     * The id is stored in the arguments bundle under "itemId"; initArguments reads the same key
     * back from savedInstanceState.
     */
    public static GoodsOtherEvaluationFragment newInstance(long itemId) {
        GoodsOtherEvaluationFragment fragment = new GoodsOtherEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("itemId", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_other_evaluation;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        if (savedInstanceState != null) {
            // The id is restored only when saved state exists, defaulting to 0 if the key is
            // absent; otherwise it keeps the value from setItemId.
            itemId = savedInstanceState.getLong("itemId", 0);
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(GoodsPageViewModel.class);
        // The id reaches the view model only here, so setItemId must be called before
        // initViewModel for the list to use it.
        viewModel.setCategoryId(itemId);
        viewModel.getLoadedEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                // After a page loads the whole list is redrawn, and finishLoad(false) lets paging
                // continue; the no-more event calls finishLoad(true) instead.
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
        adapter = new OtherEvaluationAdapter();
        // A sort change updates the view model and redraws every row, not just the header, then
        // tracks the new sort with itemId.
        adapter.registerProvider(IntRange.class, new EvaluationSortAdapter(new EvaluationSortAdapter.SortListener() {
            @Override
            public void onSortChanged(int sortType) {
                viewModel.setSortType(sortType);
                adapter.notifyDataSetChanged();
                CommentTracker.trackCommentSortClick(itemId, sortType);
            }
        }));
        // OrderEvaluation rows are drawn by SpecialCardAdapter; its listener handles the linked
        // goods, the reviewer, the photos and the whole-card tap.
        adapter.registerProvider(OrderItemList.OrderEvaluation.class, new SpecialCardAdapter(new SpecialCardAdapter.SpecialCardListener() {
            @Override
            public void onSpecialClicked(OrderItemList.OrderEvaluation evaluation) {
                // An auction item only shows a toast; a crowdfunding item opens its web page by
                // crowd id; any other sale type opens the goods detail screen by goods id.
                if (evaluation.getItem().getSaleType() == SaleTypeNew.AUCTION.get()) {
                    ToastUtils.showToast(getContext(), "拍卖已结束");
                } else if (evaluation.getItem().getSaleType() == SaleTypeNew.CROWDFUNDING.get()) {
                    Router.getInstance().buildWebPage(WebUrls.getCrowdDetailUrl(evaluation.getItem().getCrowdId()))
                            .navigate(getHostContext());
                } else {
                    Router.getInstance().buildGoodsDetail(evaluation.getItem().getGoodsId()).navigate(getHostContext());
                }
                // The click is tracked for every branch above. The position sent is the index in
                // the view model's item list, which is one less than the adapter row and -1 if the
                // evaluation is not found.
                CommentTracker.trackCommentClick(itemId, evaluation.getItem().getGoodsId(), viewModel.getItems().indexOf(evaluation), evaluation.getRemark());
            }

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
                // A whole-card tap opens the evaluation dialog without any sale-type routing.
                EvaluationDialog.show(requireActivity(), data);
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1, 1,
                Color.parseColor("#DEDFE0")));

        // The helper ignores the page number it passes in; the view model keeps track of which
        // page comes next.
        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // This text is set through setLoadingText and is meant for when the craftsman's other
        // works have no evaluations.
        pageHelper.setLoadingText("匠人其他作品还没有购买评价");
        pageHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                viewModel.loadNextPage();
            }
        });
        // The list starts with sort type 0, which the sort row may later replace.
        viewModel.setSortType(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fires on every resume and uses a different tracker call from the single-item
        // evaluation list.
        CommentTracker.trackRelatedCommentView(this.itemId);
    }

    /**
     * If this is called after initViewModel, the new id changes only the tracking calls, not the
     * view model's category.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    class OtherEvaluationAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            // The list has one extra row at the top. For example, with 2 items getDataCount
            // returns 3, row 0 is the paging object and rows 1 and 2 map to items 0 and 1.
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

}
