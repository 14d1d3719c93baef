/*
 * Lists auctions from the favorite auction view model with pull-to-refresh and load-more, and lets
 * the user choose entries into the goods selection view model. Each auction is converted to a
 * GoodsModel whenever the selection is checked or changed. In multiple-choice mode a toggle
 * updates the selection and redraws only that row's select button through a payload. In
 * single-choice mode the first pick selects and finishes the screen. finishWithSelection returns
 * every selected item as a JSON string, and any change to the shared selection redraws the whole
 * list.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.community.viewmodel2.FavoriteAuctionViewModel;
import cc.zenbefen.dongjia.community.datamodel.FavoriteAuctionBean;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 关联作品-拍品
 */
public class RelatedAuctionFragment extends BaseFragment {
    /**
     * Holds the selection and the single or multiple choice mode.
     */
    private GoodsSelectViewModel viewModel;
    /**
     * Holds the loaded auctions; the adapter reads its count and items directly from here.
     */
    private FavoriteAuctionViewModel auctionViewModel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RelatedGoodsAdapter adapter;

    private LoadMoreHelper2 paging;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    @Override
    protected void initSharedViewModels(ViewModelProvider vmFactory) {
        super.initSharedViewModels(vmFactory);
        viewModel = vmFactory.get(GoodsSelectViewModel.class);
        viewModel.getSelectionLiveData().observeNonNull(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(@NonNull List<GoodsModel> goodsModels) {
                // The adapter is created in initViews, so this observer depends on that having run
                // before a selection value arrives.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViewModels(ViewModelProvider vmFactory) {
        auctionViewModel = vmFactory.get(FavoriteAuctionViewModel.class);
        auctionViewModel.getResult().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(@NonNull Result2 result) {
                // Stops the spinner for both refreshes and page loads.
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                if (result.success) {
                    // finishLoad receives true when the view model reports no more pages; a failed
                    // load shows the no-more footer instead.
                    paging.finishLoad(!auctionViewModel.getHasMore());
                } else {
                    paging.showNoMore();
                }
                // Checked after both branches, so an empty list shows the empty state even when
                // the load succeeded.
                if (auctionViewModel.getCount() == 0) {
                    paging.showEmpty();
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayoutManager llm = new LinearLayoutManager(getHostActivity());
        adapter = new RelatedGoodsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // The helper receives the layout manager and adapter together.
        paging = LoadMoreHelper2.create(recyclerView, llm, adapter);
        paging.setThreshold(5);
        paging.setLoadingText("没有找到您要的作品");
        // Requires auctionViewModel from initViewModels; true is used here and on pull-to-refresh,
        // and false for later pages.
        auctionViewModel.load(true);
    }

    @Override
    protected void initListeners() {
        paging.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page argument is not passed on; every later page uses load(false).
                auctionViewModel.load(false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                auctionViewModel.load(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id is set before the view event is built, and the event is sent on every
        // resume.
        EventTracker.setPageId("shequ.publish.relateworks.auction");
        EventTracker.create().trackView().send();
    }

    class RelatedGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageButton selectButton;
        private TextView nameView, statusView,priceLabelView, priceView;
        private View statusLayout;

        RelatedGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            nameView = itemView.findViewById(R.id.tvGoodsName);
            statusView = itemView.findViewById(R.id.tvGoodsStatus);
            statusLayout = itemView.findViewById(R.id.layoutGoodsStatus);
            priceLabelView = itemView.findViewById(R.id.tv_price_desc);
            priceView = itemView.findViewById(R.id.tvGoodsPrice);
        }

        /**
         * A partial rebind for the payload path that touches only the select button icon.
         */
        void bindSelectState(FavoriteAuctionBean bean) {
            // A new GoodsModel is built from the bean for each check.
            if (viewModel.isSelected(toGoodsModel(bean))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
        }

        void bindItem(FavoriteAuctionBean bean) {
            ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(bean.getPic())).fitCenter().error(R.drawable.community_ic_default)
                    .into(coverView);
            if (viewModel.isSelected(toGoodsModel(bean))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

            nameView.setText(bean.getTitle());
            // state: 2 finished, -1 deleted, 1 in progress
            if(bean.getState() == 2){
                // For auction type 1, a price at or above the ceiling (compareTo >= 0, so equal
                // counts) shows the ceiling price; type 6 and all other types show the final price
                // with different labels.
                if(bean.getAuctionType() == 1 &&
                        new BigDecimal(bean.getPrice()).compareTo(new BigDecimal(bean.getCellingPrice())) >= 0){
                    priceLabelView.setText("封顶价:");
                    priceView.setText("¥"+bean.getCellingPrice());
                }else if(bean.getAuctionType() == 6){
                    priceLabelView.setText("暗拍价:");
                    priceView.setText("¥"+bean.getPrice());
                }else{
                    priceLabelView.setText("结拍价:");
                    priceView.setText("¥"+bean.getPrice());
                }
                statusView.setText("已结束");
                statusLayout.setVisibility(View.VISIBLE);
                // Finished and deleted auctions hide the select button, so they cannot be chosen.
                selectButton.setVisibility(View.GONE);
            }else if(bean.getState() == -1){
                statusView.setText("已删除");
                statusLayout.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.GONE);
                // Both price texts are cleared so a recycled row shows no leftover price.
                priceView.setText("");
                priceLabelView.setText("");
            }else if(bean.getState() == 1){
                statusLayout.setVisibility(View.GONE);
                selectButton.setVisibility(View.VISIBLE);
                // In progress: the current-price label shows once there are bids or for auction
                // type 2, and type 6 masks the amount; with no bids the starting-price label is
                // shown instead.
                if(bean.getOfferCount() > 0 || bean.getAuctionType() == 2){
                    priceLabelView.setText("当前价：");
                    if(bean.getAuctionType() == 6){
                        priceView.setText("¥ ????");
                    }else{
                        priceView.setText("¥"+bean.getPrice());
                    }
                }else{
                    priceLabelView.setText("起拍价：");
                    priceView.setText("¥"+bean.getPrice());
                }
            }else{
                priceLabelView.setText("起拍价：");
                priceView.setText("¥"+bean.getPrice());
                statusLayout.setVisibility(View.GONE);
                selectButton.setVisibility(View.VISIBLE);
            }

            // Both listeners are reset on each bind so a recycled holder acts on its current bean.
            itemView.setOnClickListener(view -> onItemClicked(bean, view));
            selectButton.setOnClickListener(view -> onSelectClicked(bean, view));
        }

        private void onItemClicked(FavoriteAuctionBean bean, View view) {
            openAuctionDetail(bean);
        }

        private void onSelectClicked(FavoriteAuctionBean bean, View view) {
            EventTracker.create().setPageName("click_choose_work").addProperty("itemid", bean.getIid()).send();
            // The layout position is the index later passed to notifyItemChanged for the partial
            // update.
            onSelectToggle(getLayoutPosition(), toGoodsModel(bean));
        }
    }

    private void openAuctionDetail(FavoriteAuctionBean bean) {
        EventTracker.create().setPageName("click_view_work").addProperty("itemid", bean.getIid()).send();
        Router.getInstance().auctionDetail(bean.getIid()).start(getHostActivity());
    }

    class RelatedGoodsAdapter extends LoadMoreAdapter {

        @NonNull
        @Override
        public RelatedGoodsViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RelatedGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_related_auction, parent, false));
        }

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            RelatedGoodsViewHolder h = (RelatedGoodsViewHolder) holder;
            h.bindItem(auctionViewModel.getItem(position));
        }

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            RelatedGoodsViewHolder h = (RelatedGoodsViewHolder) holder;
            // The payload string must match the one sent from onSelectToggle; any other or missing
            // payload does a full bind.
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                h.bindSelectState(auctionViewModel.getItem(position));
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getDataCount() {
            return auctionViewModel.getCount();
        }
    }

    private GoodsModel toGoodsModel(FavoriteAuctionBean bean) {
        // The price comes from the starting price, not the current price; the remaining fixed
        // arguments are the same for every auction.
        return new GoodsModel(bean.getIid(), bean.getTitle(), bean.getStartingPrice(), bean.getPic(),
                "", String.valueOf(bean.getIid()), 14, 2);
    }

    private void onSelectToggle(int pos, GoodsModel goodsModel) {
        // Multiple choice toggles and redraws only this row; single choice selects and ends the
        // screen at once.
        if (viewModel.isMultipleChoice()) {
            if (viewModel.isSelected(goodsModel)) {
                viewModel.deselect(goodsModel);
            } else {
                viewModel.select(goodsModel);
            }
            adapter.notifyItemChanged(pos, "updateSelectStatus");
        } else {
            viewModel.select(goodsModel);
            finishWithSelection();
        }
    }

    /**
     * Each selected item is serialized separately with Gson into an ArrayList of strings under
     * "selectResult"; an empty selection gives an empty list.
     */
    public void finishWithSelection() {
        ArrayList<String> selected = new ArrayList<>();
        for (GoodsModel model : viewModel.getSelectedGoods()) {
            selected.add(new Gson().toJson(model));
        }
        Intent intent = new Intent();
        intent.putExtra("selectResult", selected);
        // The result is set before finishing so the caller receives it.
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }
}
