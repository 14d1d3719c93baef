/*
 * Lists the user's favorited fixed-price goods in a paged, pull-to-refresh list and lets them pick
 * goods to link. FavoriteGoodsViewModel owns the data and paging. The adapter reads its count and
 * items directly, and its result LiveData drives the spinner, footer and empty view. Selection
 * lives in GoodsSelectViewModel and is queried through a GoodsModel built from each item. Only
 * items with status 2 show a select button. Other statuses show a deleted or off-shelf badge that
 * answers taps with a toast. Single choice returns the pick at once, while multiple choice toggles
 * rows until finishWithSelection returns all picks as JSON strings.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.FavoriteGoodsItem;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.util.PriceFormatter;
import cc.zenbefen.dongjia.community.viewmodel2.FavoriteGoodsViewModel;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联作品-我的收藏-一口价
 */
public class RelatedGoodsFavoriteFixedPriceFragment extends BaseFragment {
    /**
     * Assigned in observeListData and read by initViews and the adapter, so observeListData must
     * run before initViews.
     */
    private FavoriteGoodsViewModel fixedPriceViewModel;

    /**
     * Shared selection state. Every bind and updateSelectState reads it, and only toggleSelection
     * changes it.
     */
    private GoodsSelectViewModel selectViewModel;

    private RecyclerView recyclerView;
    private FixedPriceAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initViews. The result observer and bindListeners call it, so both rely on
     * initViews having run.
     */
    private LoadMoreHelper2 pageHelper;


    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    /**
     * A selection change redraws every row so each re-reads its check icon.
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
     * Each result stops the spinner and redraws the list. Success passes true to finishLoad when
     * there are no more pages, and failure shows the no-more footer.
     */
    @Override
    protected void observeListData(ViewModelProvider provider) {
        fixedPriceViewModel = provider.get(FavoriteGoodsViewModel.class);
        fixedPriceViewModel.getResult().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 value) {
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                if (value.success) {
                    pageHelper.finishLoad(!fixedPriceViewModel.getHasMore());
                } else {
                    pageHelper.showNoMore();
                }
                // Checked after either branch, so a failed first load with no items still shows
                // the empty view.
                if (RelatedGoodsFavoriteFixedPriceFragment.this.fixedPriceViewModel.getCount() == 0) {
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
        recyclerView.setLayoutManager(manager);
        adapter = new FixedPriceAdapter();
        recyclerView.setAdapter(adapter);
        pageHelper = LoadMoreHelper2.create(recyclerView, manager, adapter);
        pageHelper.setThreshold(5);
        pageHelper.setLoadingText("没有找到您要的作品");

        // The empty string is passed unchanged on every load call here. true requests a fresh
        // first page.
        fixedPriceViewModel.load("", true);
    }

    /**
     * The click handlers set the static page id to the favorite page, so it is restored here
     * before each view event.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("shequ.publish.relateworks.fixPrice");
        EventTracker.create().trackView().send();
    }

    @Override
    protected void bindListeners() {
        // The helper's page number is ignored. load with false continues paging, and refresh
        // restarts with true.
        pageHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                fixedPriceViewModel.load("", false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fixedPriceViewModel.load("", true);
            }
        });
    }

    /**
     * Logs a view-work click, then opens the goods detail route with the iid passed as a string
     * extra.
     */
    private void openGoodsDetail(FavoriteGoodsItem item) {
        EventTracker.setPageId("shequ.publish.relateworks.favorite");
        EventTracker.create().setPageName("click_view_work").addProperty("itemid", item.getIid()).send();
        Router2.from(getHostActivity())
                .putString("iid", String.valueOf(item.getIid()))
                .go("dj://app/goods/detail");
    }

    /**
     * The price is converted from fen to a trimmed yuan string for the returned model, and the
     * description is empty. The iid doubles as the jump address, with the constants 11 and 1 as
     * the last two arguments. A new instance is built on every call.
     */
    private GoodsModel toGoodsModel(FavoriteGoodsItem item) {
        return new GoodsModel(item.getIid(), item.getTitle(), MoneyUtils.fenToYuanTrimmed(item.getPrice()), item.getCover(), "", String.valueOf(item.getIid()), 11, 1);
    }

    class FixedPriceAdapter extends LoadMoreAdapter<FixedPriceViewHolder> {

        @Override
        public FixedPriceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new FixedPriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_related_fix_price, parent, false));
        }

        @Override
        public int getDataCount() {
            return fixedPriceViewModel.getCount();
        }

        @Override
        public void bindItem(FixedPriceViewHolder holder, int position) {
            FavoriteGoodsItem item = fixedPriceViewModel.getItem(position);
            holder.bind(item);
        }

        /**
         * A first payload equal to updateSelectStatus refreshes only the check icon and skips
         * reloading the images. Any other payload, or none, does a full bind.
         */
        @Override
        public void bindItem(FixedPriceViewHolder holder, int position, List<Object> payloads) {
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                FavoriteGoodsItem item = fixedPriceViewModel.getItem(position);
                holder.updateSelectState(item);
            } else {
                onBindViewHolder(holder, position);
            }

        }
    }

    class FixedPriceViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView coverView;
        private ImageButton selectButton;
        private TextView userNameView;
        private TextView nameView;
        private TextView typeView;
        private TextView priceView;
        private TextView statusView;
        private View statusContainer;

        FixedPriceViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            coverView = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            userNameView = itemView.findViewById(R.id.tvUserName);
            nameView = itemView.findViewById(R.id.tvGoodsName);
            typeView = itemView.findViewById(R.id.tvGoodsType);
            priceView = itemView.findViewById(R.id.tvGoodsPrice);
            statusView = itemView.findViewById(R.id.tvGoodsStatus);
            statusContainer = itemView.findViewById(R.id.layoutGoodsStatus);
        }

        /**
         * Changes only the select icon, checked or normal according to the current selection.
         */
        void updateSelectState(FavoriteGoodsItem item) {
            if (selectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

        }

        /**
         * Full bind: avatar (circle-cropped), cover with a default image on error, check icon,
         * texts, status badge and three click listeners.
         */
        void bind(FavoriteGoodsItem item) {
            ImageLoader.with(avatarView).load(ImageUrlHelper.resolveUrl(item.getAvatar())).circleCrop().into(avatarView);
            ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(item.getCover())).error(R.drawable.community_ic_default).into(coverView);

            if (selectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }

            userNameView.setText(item.getUsername());
            nameView.setText(item.getTitle());
            typeView.setText(getSaleTypeLabel(item.getItemType(), item.getSaleType()));
            // The displayed price goes through PriceFormatter, while the returned GoodsModel uses
            // MoneyUtils.fenToYuanTrimmed on the same raw value.
            priceView.setText(String.format("\uffe5%s", PriceFormatter.format(item.getPrice())));

            // Every status except 2 sets enabled, which shows the badge and hides the select
            // button. Status 0 reads deleted and any other non-2 status reads off shelf. For
            // example, status 3 gives enabled true, the off-shelf label and an INVISIBLE select
            // button.
            boolean enabled = item.getItemStatus() != 2;

            statusContainer.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            statusView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            selectButton.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);

            if (enabled) {
                if (item.getItemStatus() == 0) {
                    statusView.setText("已删除");
                } else {
                    statusView.setText("已下架");
                }
            }

            // Listeners are reset on every bind because holders are reused. Each lambda captures
            // this bind's item.
            itemView.setOnClickListener(v -> onItemClick(item, v));
            selectButton.setOnClickListener(v -> onSelectClick(item, v));
            statusContainer.setOnClickListener(v -> onStatusClick(item, v));
        }

        private void onItemClick(FavoriteGoodsItem item, View view) {
            openGoodsDetail(item);
        }

        /**
         * The click is logged before the status check, so blocked attempts are tracked too.
         * Statuses 1 and 3 show an off-shelf toast and 0 shows a deleted toast. Every other
         * status, including 2, goes on to toggleSelection with the row's current layout position.
         */
        private void onSelectClick(FavoriteGoodsItem item, View view) {
            EventTracker.setPageId("shequ.publish.relateworks.favorite");
            EventTracker.create().setPageName("click_choose_work").addProperty("itemid", item.getIid()).send();
            if (item.getItemStatus() == 1 || item.getItemStatus() == 3) {
                Toast.makeText(getHostActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
            } else if (item.getItemStatus() == 0) {
                Toast.makeText(getHostActivity(), "该作品已删除", Toast.LENGTH_SHORT).show();
            } else {
                GoodsModel goodsModel = toGoodsModel(item);
                toggleSelection(getLayoutPosition(), goodsModel);
            }
        }

        /**
         * Repeats the toasts from onSelectClick for taps on the badge. Statuses other than 0, 1
         * and 3 do nothing here.
         */
        private void onStatusClick(FavoriteGoodsItem item, View view) {
            if (item.getItemStatus() == 1 || item.getItemStatus() == 3) {
                Toast.makeText(getHostActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
            } else if (item.getItemStatus() == 0) {
                Toast.makeText(getHostActivity(), "该作品已删除", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * With multiple choice the item toggles and only its row is redrawn through the
     * updateSelectStatus payload. With single choice it is selected and the page finishes
     * immediately.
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
     * Serializes each selected GoodsModel with Gson into a String list under selectResult, sets
     * RESULT_OK on the host and closes the page. An empty selection still returns RESULT_OK with
     * an empty list.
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

    /**
     * Builds the bracketed sale-type tag. saleType 1 depends on the item type: type 1 is in stock
     * and type 2 is custom-made. saleType 2, 3 and 4 map to auction lot, group buy and
     * crowdfunding regardless of type. Example: saleType 1 with type 3 matches no inner branch and
     * falls through to the empty string, as does any unknown saleType.
     */
    private String getSaleTypeLabel(int type, int saleType) {
        if (saleType == 1) {
            if (type == 1) {
                return "[现货]";
            } else if (type == 2) {
                return "[定制]";
            }
        } else if (saleType == 2) {
            return "[拍品]";
        } else if (saleType == 3) {
            return "[伙拼]";
        } else if (saleType == 4) {
            return "[众筹]";
        }
        return "";
    }

}
