/*
 * Lists items the user has bought so that some can be picked as related works, and returns the
 * picks to the calling activity. Rows come from a BoughtItemViewModel that pages the list in
 * response to the initial load, pull-to-refresh and the page helper's load-more callback. What is
 * picked lives in a GoodsSelectViewModel scoped to the activity, and any change to it redraws the
 * list. Tapping a row's select button builds a GoodsModel; crowdfunding items need an extra detail
 * request first to get their link. In multiple-choice mode the selection is toggled in place;
 * otherwise the activity finishes at once with the selected goods as JSON strings.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.community.viewmodel2.BoughtItemViewModel;
import cc.zenbefen.dongjia.community.datamodel.BoughtItemModel;
import cc.zenbefen.dongjia.community.datamodel.CrowdfundingModel;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.util.PriceFormatter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RelatedGoodsPurchaseFragment extends BaseFragment {
    private LoadMoreHelper2 pageHelper;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GoodsAdapter adapter;
    /**
     * Taken from the activity's ViewModelProvider rather than the one passed in, so the same
     * selection state is seen by every fragment of the host activity.
     */
    private GoodsSelectViewModel selectViewModel;
    private BoughtItemViewModel purchaseViewModel;

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        super.observeViewModel(viewModelProvider);
        selectViewModel = new ViewModelProvider(requireActivity()).get(GoodsSelectViewModel.class);
        // Any change to the selection list redraws every row, so select icons stay in step even
        // when the selection was changed outside this fragment.
        selectViewModel.getSelectionLiveData().observe(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(@NonNull List<GoodsModel> goodsModelList) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        purchaseViewModel = viewModelProvider.get(BoughtItemViewModel.class);
        // The observer reads adapter, refreshLayout and pageHelper, all assigned in initView,
        // while initView itself calls purchaseViewModel.refresh, so initViewModel must run before
        // initView.
        purchaseViewModel.getResult().observe(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(@NonNull Result2 result) {
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                if (result.success) {
                    // Passes true when the view model reports no further pages, so the helper can
                    // tell a final page from one with more to follow.
                    pageHelper.finishLoad(!purchaseViewModel.isHasMore());
                } else {
                    pageHelper.showNoMore();
                }
                // Checked after both branches, so an empty result shows the empty state whether
                // the request succeeded or failed.
                if(purchaseViewModel.getCount() == 0)pageHelper.showEmpty();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    @Override
    protected void initView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        refreshLayout = v.findViewById(R.id.refreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsAdapter();
        recyclerView.setAdapter(adapter);

        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageHelper.setThreshold(5);
        pageHelper.setLoadingText("没有找到您要的作品");

        // Initial load passes true, as pull-to-refresh does; only the page helper's load-more path
        // passes false.
        purchaseViewModel.refresh(true);
    }

    @Override
    protected void bindListeners() {
        pageHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number given by the helper is not forwarded; paging position is left to
                // the view model.
                purchaseViewModel.refresh(false);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                purchaseViewModel.refresh(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("shequ.publish.relateworks.buy");
        EventTracker.create().trackView().send();
    }

    /**
     * Item count and row data both come straight from purchaseViewModel, so the adapter keeps no
     * list of its own.
     */
    class GoodsAdapter extends LoadMoreAdapter {
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindHolder((GoodsViewHolder) holder, position);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindHolderPartial((GoodsViewHolder) holder, position, payloads);
        }

        public GoodsViewHolder inflate2(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_related_purchase, parent, false));
        }

        public void bindHolder(GoodsViewHolder holder, int position) {
            holder.bind(purchaseViewModel.getItem(position));
        }

        /**
         * The "updateSelectStatus" payload is sent only by toggleSelection and repaints just the
         * select icon; any other or empty payload falls back to the two-argument onBindViewHolder
         * for a full rebind.
         */
        public void bindHolderPartial(GoodsViewHolder holder, int position, List<Object> payloads) {
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                holder.updateSelectState(purchaseViewModel.getItem(position));
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getDataCount() {
            return purchaseViewModel.getCount();
        }
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView coverView;
        private ImageButton selectButton;
        private TextView userNameView;
        private TextView goodsNameView;
        private TextView goodsTypeView;
        private TextView goodsPriceView;
        private TextView goodsStatusView;
        private View statusLayout;

        GoodsViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            coverView = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            userNameView = itemView.findViewById(R.id.tvUserName);
            goodsNameView = itemView.findViewById(R.id.tvGoodsName);
            goodsTypeView = itemView.findViewById(R.id.tvGoodsType);
            goodsPriceView = itemView.findViewById(R.id.tvGoodsPrice);
            goodsStatusView = itemView.findViewById(R.id.tvGoodsStatus);
            statusLayout = itemView.findViewById(R.id.layoutGoodsStatus);
        }

        /**
         * Same icon choice as in bind, used for payload-only updates so images and text are not
         * reloaded.
         */
        void updateSelectState(BoughtItemModel model) {
            if (isGoodsSelected(model)) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
        }

        void bind(final BoughtItemModel m) {
            // Avatar is loaded as a 220-pixel thumbnail and circle-cropped; the cover URL goes
            // through ImageUrlHelper first and falls back to a default drawable on load error.
            ImageLoader.with(avatarView).loadThumbnail(m.getSeller().getAvatar(), 220).circleCrop().into(avatarView);

            ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(m.getOrderItem().getCover()))
                    .error(R.drawable.community_ic_default)
                    .fitCenter()
                    .into(coverView);

            if (isGoodsSelected(m)) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

            userNameView.setText(m.getSeller().getName());
            goodsNameView.setText(m.getOrderItem().getTitle());
            goodsTypeView.setText(buildTypeTag(m.getOrderItem().getType(), m.getOrderItem().getSaleType()));
            goodsPriceView.setText(String.format("￥%s", PriceFormatter.format(m.getOrderItem().getPrice())));

            // Branches are tested in order, so status 0 or -1 wins over the sale-type check; for
            // example status 1 with saleType 1 shows the third label. Each branch sets both
            // statusLayout and selectButton visibility because holders are recycled and must not
            // keep a previous row's state.
            if (m.getOrderItem().getStatus() == 0) {
                statusLayout.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.GONE);
                goodsStatusView.setText("已下架");
            } else if (m.getOrderItem().getStatus() == -1) {
                statusLayout.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.GONE);
                goodsStatusView.setText("已删除");
            } else if (m.getOrderItem().getSaleType() == 1 || m.getOrderItem().getType() == 3) {
                statusLayout.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.GONE);
                goodsStatusView.setText("已结束");
            } else {
                statusLayout.setVisibility(View.GONE);
                selectButton.setVisibility(View.VISIBLE);
            }

            // Listeners are rebound on every bind so they capture this row's model, not one from
            // an earlier position.
            itemView.setOnClickListener(v -> onItemClick(m, v));
            selectButton.setOnClickListener(v -> onSelectClick(m, v));
        }

        private void onItemClick(BoughtItemModel m, View v) {
            openItemDetail(m);
        }

        private void onSelectClick(final BoughtItemModel m, final View v) {
            EventTracker.create().setPageName("click_choose_work")
                    .addProperty("itemid", m.getOrderItem().getItemId())
                    .send();
            RelatedGoodsPurchaseFragment.this.requestGoodsModel(m, new ResultCallback<GoodsModel>() {
                @Override
                public void onResult(GoodsModel goodsModel) {
                    // Position is read when the callback runs, which for crowdfunding items is
                    // after an asynchronous detail request.
                    toggleSelection(getLayoutPosition(), goodsModel);
                }
            });
        }
    }

    /**
     * Routes by sale type: 0 and 2 both open goods detail but pass iid as a long and as a string
     * respectively, 1 opens auction detail, and 3 first fetches item detail and opens the returned
     * address as a web page. Any other sale type is tracked but opens nothing.
     */
    private void openItemDetail(BoughtItemModel item) {
        EventTracker.create().setPageName("click_view_work")
                .addProperty("itemid", item.getOrderItem().getItemId())
                .send();
        if (item.getOrderItem().getSaleType() == 0) { //普通商品
            Router2.from(getHostActivity()).putLong("iid", item.getOrderItem().getItemId()).go("dj://app/goods/detail");
        } else if (item.getOrderItem().getSaleType() == 1) { //拍品
            Router2.from(getHostActivity()).putLong("iid", item.getOrderItem().getItemId()).go("dj://app/auction/detail");
        } else if (item.getOrderItem().getSaleType() == 2) {
            Router2.from(getHostActivity()).putString("iid", String.valueOf(item.getOrderItem().getItemId())).go("dj://app/goods/detail");
        } else if (item.getOrderItem().getSaleType() == 3) { //众筹
            purchaseViewModel.requestItemDetail(item.getOrderItem().getItemId(), this::handleCrowdfundingResult);
        }
    }

    private void handleCrowdfundingResult(int code, ServiceResult result) {
        // The detail reply is asynchronous, so a fragment no longer attached to its activity drops
        // it instead of routing from a missing host.
        if (!isAdded()) return;
        if (result.success) {
            CrowdfundingModel item = result.parseAs(CrowdfundingModel.class);
            // A reply that parses to null opens nothing and shows no message.
            if (item != null) {
                Router2.from(getHostActivity()).putString("URL", item.getAddr()).go("dj://app/web");
            }

        } else {
            Toast.makeText(getContext(), result.error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps sale types to the same type values buildGoodsModel uses (1→2, 2→3, 3→4, anything
     * else→1), so the probe built here carries the type that a model stored on selection would
     * carry. Only the item id and type are filled in; itemType is -1.
     */
    private boolean isGoodsSelected(BoughtItemModel item) {
        int saleType = item.getOrderItem().getSaleType();
        int type = 1;
        if (saleType == 1) // 拍品
            type = 2;
        else if (saleType == 2)
            type = 3;
        else if (saleType == 3) // 众筹
            type = 4;
        return selectViewModel.isSelected(new GoodsModel(item.getOrderItem().getItemId(), null, null, null, null, null, -1, type));
    }

    /**
     * Completes either at once or after a network reply, depending on whether requestItemLink
     * needs item detail.
     */
    private void requestGoodsModel(final BoughtItemModel item, final ResultCallback<GoodsModel> callback) {
        requestItemLink(item, new ResultCallback<String>() {
            @Override
            public void onResult(String link) {
                buildGoodsModel(item, callback, link);
            }
        });
    }

    /**
     * For example saleType 1 yields itemType 14 and type 2, saleType 3 yields itemType 7 and type
     * 4, and saleType 0 keeps the defaults 11 and 1. The price is passed through
     * MoneyUtils.fenToYuanTrimmed before it is stored.
     */
    private static void buildGoodsModel(BoughtItemModel item, ResultCallback callback, String link) {
        int itemType = 11;
        int type = 1;
        if (item.getOrderItem().getSaleType() == 1) {
            itemType = 14;
            type = 2; // 拍品
        } else if (item.getOrderItem().getSaleType() == 2) {
            itemType = 11;
            type = 3;
        } else if (item.getOrderItem().getSaleType() == 3) {
            itemType = 7;
            type = 4; // 众筹
        }
        GoodsModel goodsModel = new GoodsModel(
                item.getOrderItem().getItemId(),
                item.getOrderItem().getTitle(),
                MoneyUtils.fenToYuanTrimmed(item.getOrderItem().getPrice()),
                item.getOrderItem().getCover(),
                "",
                link,
                itemType,
                type
        );
        callback.onResult(goodsModel);
    }

    private void requestItemLink(BoughtItemModel item, final ResultCallback<String> callback) {
        // Only crowdfunding items (sale type 3) need a server call; for every other sale type the
        // link is simply the item id as a string, delivered synchronously.
        if (item.getOrderItem().getSaleType() == 3) {
            purchaseViewModel.requestItemDetail(item.getOrderItem().getItemId(), (code, res) -> handleLinkResult(callback, code, res));
        } else {
            callback.onResult(String.valueOf(item.getOrderItem().getItemId()));
        }
    }

    private void handleLinkResult(ResultCallback callback, int code, ServiceResult result) {
        // If the fragment has been detached, or the reply parses to null, the callback is never
        // invoked, so that tap leaves the selection unchanged.
        if (!isAdded()) return;
        if (result.success) {
            CrowdfundingModel item = result.parseAs(CrowdfundingModel.class);
            if (item != null) {
                callback.onResult(item.getAddr());
            }
        } else {
            Toast.makeText(getContext(), result.error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In multiple-choice mode the item is toggled and only that row is repainted through the
     * payload path; in single-choice mode the tap selects and ends the screen immediately.
     */
    private void toggleSelection(int position, GoodsModel item) {
        if (selectViewModel.isMultipleChoice()) {
            if (selectViewModel.isSelected(item)) {
                selectViewModel.deselect(item);
            } else {
                selectViewModel.select(item);
            }
            adapter.notifyItemChanged(position, "updateSelectStatus");
        } else {
            selectViewModel.select(item);
            finishWithSelection();
        }
    }

    /**
     * Each selected GoodsModel is serialized with Gson into its own string, and the list goes back
     * under "selectResult" with RESULT_OK before the activity is finished.
     */
    public void finishWithSelection() {
        ArrayList<String> result = new ArrayList<>();
        List<GoodsModel> goods = selectViewModel.getSelectedGoods();
        for (GoodsModel model : goods) {
            result.add(new Gson().toJson(model));
        }
        Intent data = new Intent();
        data.putExtra("selectResult", result);
        getHostActivity().setResult(Activity.RESULT_OK, data);
        finishActivity();
    }

    /**
     * Sale type takes precedence; type is consulted only when sale type is not 1, 2 or 3, for
     * example saleType 0 with type 2 gives the second type tag, and an unmatched type gives an
     * empty string.
     */
    private String buildTypeTag(int type, int saleType) {
        if (saleType == 1) {
            return "[拍品]";
        } else if (saleType == 2) {
            return "[伙拼]";
        } else if (saleType == 3) {
            return "[众筹]";
        }

        if (type == 1) {
            return "[现货]";
        } else if (type == 2) {
            return "[定制]";
        } else if (type == 3) {
            return "[拍品]";
        } else {
            return "";
        }
    }
}
