/*
 * Lists the user's favorited crowdfunding activities in a paged, pull-to-refresh list and lets
 * them pick entries to link. FavoriteCrowdfundingViewModel owns the list data and paging. The
 * adapter reads its count and items directly, and its result LiveData drives the refresh spinner,
 * the load-more footer and the empty view. GoodsSelectViewModel holds the selection. Each row
 * turns its bean into a GoodsModel to ask whether it is selected. Tapping the select button either
 * toggles the item (multiple choice) or selects it and returns at once, handing the selection to
 * the host activity as JSON strings.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.FavoriteCrowdfundingItemBean;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.viewmodel2.FavoriteCrowdfundingViewModel;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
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

/**
 * 关联作品-我的收藏-众筹
 */
public class RelatedGoodsFavoriteCrowdfundingFragment extends BaseFragment {
    /**
     * Assigned in observeListData and read by initViews and the adapter, so observeListData must
     * have run before initViews is called.
     */
    private FavoriteCrowdfundingViewModel crowdfundingViewModel;

    /**
     * Selection state read by every bind and by updateSelectState to choose the check icon, and
     * written only through toggleSelection.
     */
    private GoodsSelectViewModel selectViewModel;

    private RecyclerView recyclerView;
    private CrowdfundingAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initViews after the adapter. The result observer and bindListeners both call it,
     * so they depend on initViews having run first.
     */
    private LoadMoreHelper2 pageHelper;


    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    /**
     * Any change to the selection list redraws the whole list, so each visible row re-reads its
     * check state.
     */
    @Override
    protected void observeSelectedGoods(ViewModelProvider provider) {
        super.observeSelectedGoods(provider);
        selectViewModel = provider.get(GoodsSelectViewModel.class);
        selectViewModel.getSelectionLiveData().observeNonNull(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(List<GoodsModel> value) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each result stops the refresh spinner and redraws the list before updating the footer,
     * whether the request succeeded or failed.
     */
    @Override
    protected void observeListData(ViewModelProvider provider) {
        crowdfundingViewModel = provider.get(FavoriteCrowdfundingViewModel.class);
        crowdfundingViewModel.getResult().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 value) {
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                // finishLoad is given true when the view model reports no further pages. A failed
                // request shows the no-more footer instead.
                if (value.success) {
                    pageHelper.finishLoad(!crowdfundingViewModel.getHasMore());
                } else {
                    pageHelper.showNoMore();
                }
                // Checked after either branch, so an empty list shows the empty view even after a
                // failed request.
                if (crowdfundingViewModel.getCount() == 0) {
                    pageHelper.showEmpty();
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new CrowdfundingAdapter();
        recyclerView.setAdapter(adapter);
        pageHelper = LoadMoreHelper2.create(recyclerView, manager, adapter);
        pageHelper.setThreshold(5);
        pageHelper.setLoadingText("没有找到您要的作品");

        // Requests the first page, with true marking a fresh load. This needs
        // crowdfundingViewModel, which observeListData sets.
        crowdfundingViewModel.load(true);
    }

    @Override
    protected void bindListeners() {

        // The page number supplied by the helper is not passed on. load(false) asks for the next
        // page, and pull-to-refresh uses load(true).
        pageHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                crowdfundingViewModel.load(false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                crowdfundingViewModel.load(true);
            }
        });
    }

    /**
     * The click handlers set the static page id to the favorite page, so it is set again here
     * before each view event is sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("shequ.publish.relateworks.crowdfunding");
        EventTracker.create().trackView().send();
    }

    /**
     * Logs a view-work click with the activity id, then navigates using the item's own jump type
     * and address.
     */
    private void openWorkDetail(FavoriteCrowdfundingItemBean item) {
        EventTracker.setPageId("shequ.publish.relateworks.favorite");
        EventTracker.create().setPageName("click_view_work").addProperty("itemid", item.getActivityId()).send();
        Router.getInstance().build(item.getActivityJumpType(), item.getActivityJumpAddr())
                .navigate(getHostActivity());
    }

    /**
     * Builds the GoodsModel used both for selection lookups and for the returned result. The price
     * is an empty string and the last argument is the constant 4. A new instance is made on every
     * call, so isSelected always receives a fresh object.
     */
    private GoodsModel toGoodsModel(FavoriteCrowdfundingItemBean item) {
        return new GoodsModel(item.getActivityId(), item.getTitle(), "", item.getCover(), item.getDesc(), item.getActivityJumpAddr(), item.getActivityJumpType(), 4);
    }

    class CrowdfundingAdapter extends LoadMoreAdapter<CrowdfundingViewHolder> {

        @Override
        public CrowdfundingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new CrowdfundingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_related_crowdfunding, parent, false));
        }

        @Override
        public int getDataCount() {
            return crowdfundingViewModel.getCount();
        }

        @Override
        public void bindItem(CrowdfundingViewHolder holder, int position) {
            FavoriteCrowdfundingItemBean item = crowdfundingViewModel.getItem(position);
            holder.bind(item);
        }

        /**
         * Partial rebind. When the first payload equals updateSelectStatus, as sent by
         * toggleSelection, only the check icon is refreshed and the cover is not reloaded. Any
         * other payload, or none, falls back to a full bind.
         */
        @Override
        public void bindItem(CrowdfundingViewHolder holder, int position, List<Object> payloads) {
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                FavoriteCrowdfundingItemBean item = crowdfundingViewModel.getItem(position);
                holder.updateSelectState(item);
            } else {
                onBindViewHolder(holder, position);
            }

        }
    }

    class CrowdfundingViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageButton selectButton;
        private TextView nameView;
        private TextView descView;
        private TextView statusView;
        private View statusContainer;

        CrowdfundingViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            nameView = itemView.findViewById(R.id.tvGoodsName);
            descView = itemView.findViewById(R.id.tv_desc);
            statusView = itemView.findViewById(R.id.tvGoodsStatus);
            statusContainer = itemView.findViewById(R.id.layoutGoodsStatus);
        }

        /**
         * Changes only the select icon: the checked drawable when the item's GoodsModel is in the
         * selection, the normal drawable otherwise.
         */
        void updateSelectState(FavoriteCrowdfundingItemBean item) {
            if (selectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

        }

        /**
         * Full bind: cover, check icon, title, description and status badge, then click listeners.
         */
        void bind(FavoriteCrowdfundingItemBean item) {
            ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(item.getCover())).fitCenter().into(coverView);

            if (selectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

            nameView.setText(item.getTitle());
            descView.setText(item.getDesc());

            // States 3 and 4 give enabled true, which labels the item as ended. For example, state
            // 3 shows the badge and makes the select button INVISIBLE, so only items in other
            // states can be picked from the row.
            boolean enabled = item.getState() == 3 || item.getState() == 4;

            statusContainer.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            statusView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            selectButton.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);

            if (enabled) {
                statusView.setText("已结束");
            }
            // Listeners are reset on every bind because holders are reused for other items. Each
            // lambda captures the item from this bind.
            itemView.setOnClickListener(v -> onItemClick(item, v));
            selectButton.setOnClickListener(v -> onSelectClick(item, v));
        }

        private void onItemClick(FavoriteCrowdfundingItemBean item, View view) {
            openWorkDetail(item);
        }

        private void onSelectClick(FavoriteCrowdfundingItemBean item, View view) {
            EventTracker.setPageId("shequ.publish.relateworks.favorite");
            EventTracker.create().setPageName("click_choose_work").addProperty("itemid", item.getActivityId()).send();
            // getLayoutPosition is read at click time so the partial update targets the row's
            // current position.
            toggleSelection(getLayoutPosition(), toGoodsModel(item));
        }

    }

    /**
     * With multiple choice the item flips between selected and deselected, and only its row is
     * redrawn with the updateSelectStatus payload. With single choice the item is added and the
     * page closes immediately with the result.
     */
    private void toggleSelection(int position, GoodsModel goods) {
        if (selectViewModel.isMultipleChoice()) {
            if (selectViewModel.isSelected(goods)) {
                selectViewModel.deselect(goods);
            } else {
                selectViewModel.select(goods);
            }
            adapter.notifyItemChanged(position, "updateSelectStatus");
        } else {
            selectViewModel.select(goods);
            finishWithSelection();
        }
    }

    /**
     * Each selected GoodsModel is serialized with Gson into a String list under selectResult, and
     * the host gets RESULT_OK before closePage. An empty selection still returns RESULT_OK with an
     * empty list.
     */
    public void finishWithSelection() {
        ArrayList<String> goodsJsonList = new ArrayList<>();
        List<GoodsModel> selectedGoodsList = selectViewModel.getSelectedGoods();
        for (GoodsModel goods : selectedGoodsList) {
            goodsJsonList.add(new Gson().toJson(goods));
        }

        Intent result = new Intent();
        result.putExtra("selectResult", goodsJsonList);
        getHostActivity().setResult(Activity.RESULT_OK, result);
        closePage();
    }
}
