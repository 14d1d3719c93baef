/*
 * Shows a paged, pull-to-refresh list of craftsman items from FavoriteCraftsmanGoodsViewModel and
 * lets the user pick them into the GoodsSelectViewModel obtained in initSharedViewModel. Each load
 * result sets the refresh spinner, the load-more footer and the empty state, and each selection
 * change redraws the rows. Tapping a row opens a route chosen by sale type. Tapping the select
 * button toggles the item in multiple-choice mode; in single-choice mode it selects the item and
 * ends the activity, returning the selection as JSON strings. initViewModel must run before
 * initView, because initView starts the first load and creates the adapter that both observers
 * redraw.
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
import cc.zenbefen.dongjia.community.datamodel.CraftsmanGoodsItemModel;
import cc.zenbefen.dongjia.community.datamodel.CrowdfundingModel;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.util.PriceFormatter;
import cc.zenbefen.dongjia.community.viewmodel2.FavoriteCraftsmanGoodsViewModel;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RelatedGoodsCraftsmanFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CraftsmanGoodsAdapter adapter;
    /**
     * Footer and paging helper built in initView over the same RecyclerView and adapter; the page
     * listener and the result observer both depend on it.
     */
    private LoadMoreHelper2 loadMoreHelper;
    private FavoriteCraftsmanGoodsViewModel favoriteGoodsViewModel;
    /**
     * Selection store: the checkmarks and finishWithSelection read it, and onGoodsChosen writes to
     * it.
     */
    private GoodsSelectViewModel goodsSelectViewModel;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);
        goodsSelectViewModel = viewModelProvider.get(GoodsSelectViewModel.class);
        // Any change to the selection list redraws every row so the checkmarks match the store;
        // this uses adapter, which only exists once initView has run.
        goodsSelectViewModel.getSelectionLiveData().observeNonNull(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(@NonNull List<GoodsModel> goodsModels) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

        favoriteGoodsViewModel = viewModelProvider.get(FavoriteCraftsmanGoodsViewModel.class);
        // Fires after every load, whether it is the first load, a further page or a refresh.
        favoriteGoodsViewModel.getResult().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(@NonNull Result2 result2) {
                // The spinner stops on success and failure alike, and the rows are redrawn before
                // the footer state is chosen.
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();

                // On success, finishLoad receives true when the view model reports no more pages,
                // so hasMore false gives finishLoad(true). A failure shows the no-more footer
                // instead.
                if (result2.success) {
                    loadMoreHelper.finishLoad(!favoriteGoodsViewModel.getHasMore());
                } else {
                    loadMoreHelper.showNoMore();
                }

                // This runs after either branch, so an empty list shows the empty state even when
                // the load succeeded.
                if (favoriteGoodsViewModel.getCount() == 0) {
                    loadMoreHelper.showEmpty();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CraftsmanGoodsAdapter();
        recyclerView.setAdapter(adapter);

        // The helper follows scrolling through the layout manager and drives the adapter's footer;
        // 5 is passed as its threshold.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setThreshold(5);
        loadMoreHelper.setLoadingText("没有找到您要的作品");

        // First load, with true as the second argument; it needs favoriteGoodsViewModel from
        // initViewModel, so initViewModel has to run before initView.
        favoriteGoodsViewModel.load("", true);
    }

    @Override
    protected void initListener() {
        // Load-more requests call load with false as the second argument, while pull-to-refresh
        // below calls it with true, the same as the first load in initView.
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                favoriteGoodsViewModel.load("", false);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                favoriteGoodsViewModel.load("", true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so every return to this page sends another view event under this
        // page id.
        EventTracker.setPageId("shequ.publish.relateworks.craftsman");
        EventTracker.create().trackView().send();
    }

    /**
     * Sends the click event, then branches on sale type. Types 1 and 3 open goods detail with the
     * id as a string, type 2 opens auction detail with the id as a long, and type 4 goes through
     * the view model and handleCrowdfundingResult. Any other value only sends the event.
     */
    private void openGoods(CraftsmanGoodsItemModel craftsmanGoodsItemModel) {
        EventTracker.create()
            .setPageName("click_view_work")
            .addProperty("itemid", craftsmanGoodsItemModel.getId())
            .send();
        if (craftsmanGoodsItemModel.getSaleType() == 1) {
            Router2.from(getHostActivity()).putString("iid", String.valueOf(craftsmanGoodsItemModel.getId()))
                    .go("dj://app/goods/detail");
        } else if (craftsmanGoodsItemModel.getSaleType() == 2) {
            Router2.from(getHostActivity()).putLong("iid", craftsmanGoodsItemModel.getId())
                    .go("dj://app/auction/detail");
        } else if (craftsmanGoodsItemModel.getSaleType() == 3) {
            Router2.from(getHostActivity()).putString("iid", String.valueOf(craftsmanGoodsItemModel.getId()))
                    .go("dj://app/goods/detail");
        } else if (craftsmanGoodsItemModel.getSaleType() == 4) {
            favoriteGoodsViewModel.removeFavorite(craftsmanGoodsItemModel.getId(), (code, result) -> {
                handleCrowdfundingResult(code, result);
            });
        }
    }

    private void handleCrowdfundingResult(int code, ServiceResult result) {
        // Stops if the fragment is no longer attached when the callback arrives, since both the
        // navigation and the toast below need its activity or context.
        if (!isAdded()) {
            return;
        }
        if (result.success) {
            // Parses the reply into a CrowdfundingModel; a null parse leads to neither navigation
            // nor a message.
            CrowdfundingModel crowdfundingModel = result.parseAs(CrowdfundingModel.class);
            if (crowdfundingModel != null) {
                // Opens the parsed address in the web route under the URL key.
                Router2.from(getHostActivity())
                        .putString("URL", crowdfundingModel.getAddr())
                        .go("dj://app/web");
            }
        } else {
            // On failure, shows the result's error message as a short toast.
            Toast.makeText(getContext(), result.error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the model kept in the selection: the id goes in as a number and again as a string,
     * the price goes through MoneyUtils.fenToYuanTrimmed, and the fixed values are passed as they
     * stand. A new instance is built on every selection check.
     */
    private GoodsModel toGoodsModel(CraftsmanGoodsItemModel item) {
        return new GoodsModel(item.getId(), item.getTitle(),
                MoneyUtils.fenToYuanTrimmed(item.getPrice()), item.getCover(),
                "",
                String.valueOf(item.getId()), 11, 1);
    }

    /**
     * Reads the count and the items from favoriteGoodsViewModel on each bind and keeps no list of
     * its own, so the rows show whatever the view model holds when a notify runs.
     */
    class CraftsmanGoodsAdapter extends LoadMoreAdapter<CraftsmanGoodsViewHolder> {
        @Override
        public CraftsmanGoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new CraftsmanGoodsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_related_goods, parent, false));
        }

        @Override
        public void bindItem(CraftsmanGoodsViewHolder holder, int position) {
            CraftsmanGoodsItemModel item = favoriteGoodsViewModel.getItem(position);
            holder.bind(item);
        }

        @Override
        public int getDataCount() {
            return favoriteGoodsViewModel.getCount();
        }

        @Override
        public void bindItem(CraftsmanGoodsViewHolder holder, int position, List<Object> payloads) {
            // Only the first payload is checked. It must equal the string onGoodsChosen passes to
            // notifyItemChanged, or the row gets a full rebind; empty payloads also get the full
            // bind.
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                CraftsmanGoodsItemModel item = favoriteGoodsViewModel.getItem(position);
                holder.bindSelectStatus(item);
            } else {
                bindItem(holder, position);
            }
        }
    }

    class CraftsmanGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageButton selectButton;
        private TextView nameText;
        private TextView typeText;
        private TextView priceText;
        private TextView statusText;
        private View statusLayout;

        CraftsmanGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            nameText = itemView.findViewById(R.id.tvGoodsName);
            typeText = itemView.findViewById(R.id.tvGoodsType);
            priceText = itemView.findViewById(R.id.tvGoodsPrice);
            statusText = itemView.findViewById(R.id.tvGoodsStatus);
            statusLayout = itemView.findViewById(R.id.layoutGoodsStatus);
        }

        /**
         * Redraws only the checkmark, for the partial update after a toggle.
         */
        void bindSelectStatus(CraftsmanGoodsItemModel item) {
            if (goodsSelectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
        }

        void bind(CraftsmanGoodsItemModel item) {
            // Holders are recycled, so every view and listener is set again on each bind.
            ImageLoader.with((View) coverImage)
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .into(coverImage);

            if (goodsSelectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
            nameText.setText(item.getTitle());
            typeText.setText(getTypeLabel(item.getType(), item.getSaleType()));
            priceText.setText(String.format("￥%s", PriceFormatter.format(item.getPrice())));
            // Only status 2 can be chosen. For it, the status overlay and text turn INVISIBLE,
            // which keeps their space, and the select button shows. Any other status hides the
            // button and shows the overlay: status 0 gets the deleted text and every other value
            // the off-shelf text.
            boolean canChoose = item.getItemStatus() == 2;
            statusLayout.setVisibility(canChoose ? View.INVISIBLE : View.VISIBLE);
            statusText.setVisibility(canChoose ? View.INVISIBLE : View.VISIBLE);
            selectButton.setVisibility(canChoose ? View.VISIBLE : View.INVISIBLE);
            if (!canChoose) {
                if (item.getItemStatus() == 0) {
                    statusText.setText("已删除");
                } else {
                    statusText.setText("已下架");
                }
            }
            // Each lambda captures this bind's item, so a click acts on the item last bound to the
            // holder.
            itemView.setOnClickListener(v -> onItemClick(item, v));

            selectButton.setOnClickListener(v -> onSelectClick(item, v));

            // An INVISIBLE view receives no touches, so this handler fires only for items whose
            // status is not 2.
            statusLayout.setOnClickListener(v -> onStatusClick(item, v));
        }


        private void onItemClick(@NonNull CraftsmanGoodsItemModel item, View v) {
            openGoods(item);
        }

        /**
         * Sends the choose event, then stops statuses 1 and 3 with the off-shelf toast and status
         * 0 with the deleted toast. Any other status goes on to onGoodsChosen with the row's
         * position.
         */
        private void onSelectClick(@NonNull CraftsmanGoodsItemModel item, View v) {
            EventTracker.create()
                    .setPageName("click_choose_work")
                    .addProperty("itemid", item.getId())
                    .send();

            if (item.getItemStatus() == 1 || item.getItemStatus() == 3) {
                Toast.makeText(RelatedGoodsCraftsmanFragment.this.getHostActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                return;
            } else if (item.getItemStatus() == 0) {
                Toast.makeText(RelatedGoodsCraftsmanFragment.this.getHostActivity(), "该作品已删除", Toast.LENGTH_SHORT).show();
                return;
            }

            GoodsModel goodsModel = toGoodsModel(item);
            // getLayoutPosition is read at click time, giving the row's place in the latest layout
            // for the partial redraw.
            onGoodsChosen(getLayoutPosition(), goodsModel);

        }


        /**
         * Shows the same toasts as onSelectClick when the status overlay is tapped; for any other
         * status it does nothing.
         */
        private void onStatusClick(@NonNull CraftsmanGoodsItemModel item, View v) {
            if (item.getItemStatus() == 1 || item.getItemStatus() == 3) {
                Toast.makeText(RelatedGoodsCraftsmanFragment.this.getHostActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                return;
            } else if (item.getItemStatus() == 0) {
                Toast.makeText(RelatedGoodsCraftsmanFragment.this.getHostActivity(), "该作品已删除", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Maps the sale type, and for sale type 1 the type as well, to a bracketed label. For example,
     * type 2 with saleType 1 gives [定制], while type 5 with saleType 1 falls through to the empty
     * string, as does any unknown sale type.
     */
    private String getTypeLabel(int type, int saleType) {
        if (saleType == 1) {
            //现货
            if (type == 1) {
                return "[现货]";
            } else if (type == 2) {
                //定制
                return "[定制]";
            }
        } else if (saleType == 2) {
            //拍品
            return "[拍品]";
        } else if (saleType == 3) {
            //伙拼
            return "[伙拼]";
        } else if (saleType == 4) {
            //众筹
            return "[众筹]";
        }
        return "";
    }

    /**
     * In multiple-choice mode a tap toggles the item and redraws only that row, using the payload
     * the adapter checks for. In single-choice mode it selects the item and ends at once through
     * finishWithSelection.
     */
    private void onGoodsChosen(int position, @NonNull GoodsModel goodsModel) {
        if (goodsSelectViewModel.isMultipleChoice()) {
            if (goodsSelectViewModel.isSelected(goodsModel)) {
                goodsSelectViewModel.deselect(goodsModel);
            } else {
                goodsSelectViewModel.select(goodsModel);
            }
            adapter.notifyItemChanged(position, "updateSelectStatus");
        } else {
            goodsSelectViewModel.select(goodsModel);
            finishWithSelection();
        }
    }

    /**
     * Turns each selected model into its own Gson JSON string and returns the list with RESULT_OK
     * under the selectResult extra; two selected items give a list of two strings. setResult comes
     * before finishActivity so the result is set while the host activity is still open.
     */
    public void finishWithSelection() {
        ArrayList<String> list = new ArrayList<>();
        for (GoodsModel goods : goodsSelectViewModel.getSelectedGoods()) {
            list.add(new Gson().toJson(goods));
        }
        Intent intent = new Intent();
        intent.putExtra("selectResult", list);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }
}
