/*
 * Lists favorite items in a paged, pull-to-refresh list and lets the user pick them as goods to
 * link. FavoriteYaYaoViewModel holds the loaded items and loads again on refresh or for further
 * pages. Each result it publishes stops the refresh spinner, redraws the list and updates the
 * footer. Selection lives in GoodsSelectViewModel. In multiple-choice mode a tap toggles an item
 * and repaints only its button. In single-choice mode a tap selects the item and at once returns
 * the selected goods to the host activity as JSON strings. Any change to the selection redraws the
 * whole list.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.FavoriteYaYaoItemBean;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.community.viewmodel2.FavoriteYaYaoViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RelatedGoodsFavoriteYaYaoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GoodsAdapter goodsAdapter;
    private LoadMoreHelper2 paginationHelper;
    /**
     * Obtained from the provider given to initSharedViewModel. Holds the selection that every row
     * reads and that the select button changes.
     */
    private GoodsSelectViewModel selectionViewModel;
    private FavoriteYaYaoViewModel favoriteViewModel;


    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);
        selectionViewModel = viewModelProvider.get(GoodsSelectViewModel.class);
        // Redraws every row on any selection change so the check marks stay current. goodsAdapter
        // must already exist when a value arrives.
        selectionViewModel.getSelectionLiveData().observe(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(@NonNull List<GoodsModel> goodsModels) {
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        favoriteViewModel = viewModelProvider.get(FavoriteYaYaoViewModel.class);
        favoriteViewModel.getResult().observe(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(@NonNull Result2 goodsRequestResult) {
                // Every result ends a pull-to-refresh and redraws all rows, whether or not the
                // request worked.
                refreshLayout.setRefreshing(false);
                goodsAdapter.notifyDataSetChanged();
                if (goodsRequestResult.success) {
                    // finishLoad receives true when there are no more pages, because hasMore is
                    // negated. A failed request also ends paging, with the no-more footer.
                    paginationHelper.finishLoad(!favoriteViewModel.getHasMore());
                } else {
                    paginationHelper.showNoMore();
                }
                // Checked after both branches, so a count of zero shows the empty state whether
                // the request succeeded or failed.
                if (favoriteViewModel.getCount() == 0) {
                    paginationHelper.showEmpty();
                }
            }
        });
    }

    /**
     * Builds the list and starts the first load. favoriteViewModel is assigned only in
     * initViewModel, so that method must run before this one.
     */
    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        goodsAdapter = new GoodsAdapter();
        recyclerView.setAdapter(goodsAdapter);

        paginationHelper = LoadMoreHelper2.create(recyclerView, layoutManager, goodsAdapter);
        paginationHelper.setThreshold(5);
        paginationHelper.setLoadingText("没有找到您要的作品");

        //加载初始数据
        favoriteViewModel.load(true);
    }

    @Override
    protected void bindListeners() {
        paginationHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number is not passed on. load(false) is used for further pages, while
                // the first load and refresh use load(true).
                favoriteViewModel.load(false);
            }
        });

        refreshLayout.setOnRefreshListener(() -> {
            favoriteViewModel.load(true);
        });
    }

    @Override
    public void onResume() {
        // The page id is set again on every resume because openWork and onSelectClick switch the
        // tracker's page id to a different value.
        super.onResume();
        EventTracker.setPageId("shequ.publish.relateworks.yayao");
        EventTracker.create().trackView().send();
    }


    class GoodsAdapter extends LoadMoreAdapter {

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindGoods((GoodsViewHolder) holder, position);
        }

        /**
         * The payload variant lets the partial refresh from toggleSelection redraw only the select
         * button.
         */
        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, @Nullable List payloads) {
            bindGoodsWithPayload((GoodsViewHolder) holder, position, payloads);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public int getDataCount() {
            // The row count is read from the view model on each call, and the adapter keeps no
            // copy.
            return favoriteViewModel.getCount();
        }

        public GoodsViewHolder inflate2(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_related_yayao, parent, false));
        }

        public void bindGoods(GoodsViewHolder holder, int position) {
            holder.bindData(favoriteViewModel.getItem(position));
        }

        public void bindGoodsWithPayload(GoodsViewHolder holder, int position, List<Object> payloads) {
            // The payload string must match the one toggleSelection sends with notifyItemChanged.
            // Any other payload, or none, falls back to a full bind through onBindViewHolder.
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                holder.updateSelectButton(favoriteViewModel.getItem(position));
            } else {
                onBindViewHolder(holder, position);
            }
        }

    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageButton selectButton;
        private TextView nameText;
        private TextView statusText;
        private TextView descText;
        private View statusLayout;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            nameText = itemView.findViewById(R.id.tvGoodsName);
            statusText = itemView.findViewById(R.id.tvGoodsStatus);
            descText = itemView.findViewById(R.id.tv_desc);
            statusLayout = itemView.findViewById(R.id.layoutGoodsStatus);
        }

        /**
         * Repaints only the check mark and leaves the image, texts and listeners as they were.
         */
        void updateSelectButton(FavoriteYaYaoItemBean itemBean) {
            if (selectionViewModel.isSelected(buildGoodsModel(itemBean))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
        }

        /**
         * Sets every view on each bind because holders are reused across rows. It also re-attaches
         * click listeners that capture this row's item.
         */
        void bindData(FavoriteYaYaoItemBean itemBean) {
            ImageLoader.with((View) coverImage).load(ImageUrlHelper.resolveUrl(itemBean.getCover()))
                    .fitCenter()
                    .into(coverImage);

            if (selectionViewModel.isSelected(buildGoodsModel(itemBean))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

            nameText.setText(itemBean.getTitle());
            descText.setText(itemBean.getDesc());

            // 状态 6 显示为已结束，不可选择
            boolean closed = itemBean.getState() == 6;
            // INVISIBLE rather than GONE keeps the row's layout the same for open and closed
            // items.
            statusLayout.setVisibility(closed ? View.VISIBLE : View.INVISIBLE);
            statusText.setVisibility(closed ? View.VISIBLE : View.INVISIBLE);
            selectButton.setVisibility(closed ? View.INVISIBLE : View.VISIBLE);

            if (closed) {
                statusText.setText("已结束");
            }

            itemView.setOnClickListener(view -> onItemClick(itemBean, view));
            selectButton.setOnClickListener(view -> onSelectClick(itemBean, view));
        }

        private void onItemClick(FavoriteYaYaoItemBean itemBean, View view) {
            openWork(itemBean);
        }

        private void onSelectClick(FavoriteYaYaoItemBean itemBean, View view) {
            EventTracker.setPageId("shequ.publish.relateworks.favorite");
            // Logs the choose click with the item's activity id before the selection changes.
            EventTracker.create().setPageName("click_choose_work").addProperty("itemid", itemBean.getActivityId()).send();
            // getLayoutPosition gives the row's position at click time, and toggleSelection
            // refreshes that row.
            toggleSelection(getLayoutPosition(), buildGoodsModel(itemBean));
        }
    }
    /**
     * Logs the view click, then lets Router turn the item's address type and address into a
     * destination opened from the host activity.
     */
    private void openWork(FavoriteYaYaoItemBean itemBean) {
        EventTracker.setPageId("shequ.publish.relateworks.favorite");
        EventTracker.create().setPageName("click_view_work").addProperty("itemid", itemBean.getActivityId()).send();
        Router.getInstance().build(itemBean.getAddrType(), itemBean.getAddr())
                .navigate(getHostActivity());
    }

    /**
     * A fresh GoodsModel is built on every call, so isSelected, select and deselect can match
     * items only through GoodsSelectViewModel's own comparison, not by object identity.
     */
    private GoodsModel buildGoodsModel(FavoriteYaYaoItemBean itemBean) {
        return new GoodsModel(itemBean.getActivityId(), itemBean.getTitle(), "", itemBean.getCover(), itemBean.getDesc(), itemBean.getAddr(), itemBean.getAddrType(), 7);
    }

    /**
     * Example: in multiple-choice mode, tapping an unselected item at row 3 selects it and
     * refreshes row 3 with the payload, and a second tap deselects it. In single-choice mode one
     * tap selects the item and closes the page.
     */
    private void toggleSelection(int position, GoodsModel goods) {
        if (selectionViewModel.isMultipleChoice()) {
            if (selectionViewModel.isSelected(goods)) {
                selectionViewModel.deselect(goods);
            } else {
                selectionViewModel.select(goods);
            }
            goodsAdapter.notifyItemChanged(position, "updateSelectStatus");
        } else {
            selectionViewModel.select(goods);
            submitSelection();
        }
    }

    public void submitSelection() {
        // Each selected GoodsModel is turned into a JSON string with Gson. The list goes back
        // under the "selectResult" extra with RESULT_OK before the page closes, so the caller must
        // parse the strings back.
        ArrayList<String> selectResult = new ArrayList<>();
        for (GoodsModel data : selectionViewModel.getSelectedGoods()) {
            selectResult.add(new Gson().toJson(data));
        }
        Intent intent = new Intent();
        intent.putExtra("selectResult", selectResult);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        finishPage();
    }

}
