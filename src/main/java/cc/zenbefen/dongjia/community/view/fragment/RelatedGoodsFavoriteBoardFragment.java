/*
 * Lists favorite-board entries from FavoriteBoardViewModel in a paged, pull-to-refresh list and
 * lets the user pick them into the GoodsSelectViewModel obtained in initSharedViewModel. Load
 * results set the spinner, the footer and the empty state, and selection changes redraw the rows.
 * Tapping a row hands the entry's address to Router. Tapping the select button toggles the item in
 * multiple-choice mode, or selects it and ends the activity with the selection as JSON strings.
 * initViewModel must run before initView, which starts the first load.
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
import cc.zenbefen.dongjia.community.datamodel.FavoriteBoardItemBean;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.viewmodel2.FavoriteBoardViewModel;
import cc.zenbefen.dongjia.community.viewmodel.GoodsSelectViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RelatedGoodsFavoriteBoardFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private FavoriteBoardAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;
    private FavoriteBoardViewModel favoriteBoardViewModel;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Selection store: the checkmarks and finishWithSelection read it, and onGoodsChosen writes to
     * it.
     */
    private GoodsSelectViewModel goodsSelectViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_goods;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);
        goodsSelectViewModel = viewModelProvider.get(GoodsSelectViewModel.class);
        // Redraws every row when the selection changes; this relies on adapter, which initView
        // creates.
        goodsSelectViewModel.getSelectionLiveData().observeNonNull(this, new NonNullObserver<List<GoodsModel>>() {
            @Override
            public void onValue(@NonNull List<GoodsModel> goodsModels) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        favoriteBoardViewModel = viewModelProvider.get(FavoriteBoardViewModel.class);
        // Fires after each load. It stops the spinner and redraws the rows. Then, on success,
        // finishLoad receives true only when hasMore is false; on failure the no-more footer
        // shows.
        favoriteBoardViewModel.getResult().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(@NonNull Result2 result2) {
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();

                if (result2.success) {
                    loadMoreHelper.finishLoad(!favoriteBoardViewModel.getHasMore());
                } else {
                    loadMoreHelper.showNoMore();
                }

                // Runs after either branch, so an empty result shows the empty state even when the
                // load succeeded.
                if (favoriteBoardViewModel.getCount() == 0) {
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
        adapter = new FavoriteBoardAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        // Footer and paging helper over the same list and adapter, with 5 passed as its threshold.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setThreshold(5);
        loadMoreHelper.setLoadingText("没有找到您要的作品");

        // First load, with true; favoriteBoardViewModel comes from initViewModel, which therefore
        // has to run first.
        favoriteBoardViewModel.load(true);
    }

    @Override
    protected void initListener() {
        // Further pages load with false, while pull-to-refresh reloads with true like the first
        // load.
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                favoriteBoardViewModel.load(false);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                favoriteBoardViewModel.load(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and sends a view event under the board page id each time.
        EventTracker.setPageId("shequ.publish.relateworks.board");
        EventTracker.create().trackView().send();
    }

    /**
     * Sends the click event, then passes the entry's address type, through Integer.valueOf, and
     * its address to Router, which navigates from the host activity.
     */
    private void openBoardItem(FavoriteBoardItemBean item) {
        EventTracker.create()
                .setPageName("click_view_work")
                .addProperty("itemid", item.getItemId())
                .send();
        Router.getInstance().build(Integer.valueOf(item.getAddrType()), item.getAddr()).navigate(getHostActivity());
    }

    /**
     * Builds the selection model from the entry with its address and address type, and 3 as the
     * last argument where the craftsman list passes 1. A new instance is built on each selection
     * check.
     */
    private GoodsModel toGoodsModel(FavoriteBoardItemBean item) {
        return new GoodsModel(item.getItemId(), item.getTitle(),
                MoneyUtils.fenToYuanTrimmed(item.getPrice()),
                item.getCover(),
                "", item.getAddr(), item.getAddrType(), 3);
    }

    /**
     * Takes the count and the items from favoriteBoardViewModel at bind time and keeps no list of
     * its own.
     */
    class FavoriteBoardAdapter extends LoadMoreAdapter<FavoriteBoardViewHolder> {
        @Override
        public FavoriteBoardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new FavoriteBoardViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_related_board, parent, false));
        }

        @Override
        public void bindItem(FavoriteBoardViewHolder holder, int position) {
            FavoriteBoardItemBean item = favoriteBoardViewModel.getItem(position);
            holder.bind(item);
        }

        @Override
        public void bindItem(FavoriteBoardViewHolder holder, int position, List<Object> payloads) {
            // A first payload equal to the string from onGoodsChosen redraws only the checkmark;
            // any other or empty payload goes to the superclass bind.
            if (payloads.size() > 0 && payloads.get(0).equals("updateSelectStatus")) {
                FavoriteBoardItemBean item = favoriteBoardViewModel.getItem(position);
                holder.bindSelectStatus(item);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getDataCount() {
            return favoriteBoardViewModel.getCount();
        }
    }

    class FavoriteBoardViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageButton selectButton;
        private TextView priceText;
        private TextView nameText;
        private TextView statusText;
        private View statusLayout;


        FavoriteBoardViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCover);
            selectButton = itemView.findViewById(R.id.btnSelect);
            priceText = itemView.findViewById(R.id.tvGoodsPrice);
            nameText = itemView.findViewById(R.id.tvGoodsName);
            statusText = itemView.findViewById(R.id.tvGoodsStatus);
            statusLayout = itemView.findViewById(R.id.layoutGoodsStatus);
        }

        /**
         * Redraws only the checkmark, for the partial update after a toggle.
         */
        void bindSelectStatus(FavoriteBoardItemBean item) {
            if (goodsSelectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
        }

        /**
         * Runs for each recycled holder, so every view and listener is set again; the cover is
         * scaled with fitCenter.
         */
        void bind(FavoriteBoardItemBean item) {
            ImageLoader.with((View) coverImage)
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .fitCenter()
                    .into(coverImage);

            if (goodsSelectViewModel.isSelected(toGoodsModel(item))) {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_checked);
            } else {
                selectButton.setImageResource(R.drawable.community_ic_linked_goods_normal);
            }
            nameText.setText(item.getTitle());
            // Only status 2 shows the select button. For any other status the button is GONE and
            // the status overlay shows. GONE, unlike INVISIBLE, frees the space the views took.
            boolean showSelect = item.getItemStatus() == 2;
            statusLayout.setVisibility(showSelect ? View.GONE : View.VISIBLE);
            statusText.setVisibility(showSelect ? View.GONE : View.VISIBLE);
            selectButton.setVisibility(showSelect ? View.VISIBLE : View.GONE);
            // Statuses 0, 3 and 1 each get their own status text.
            if (item.getItemStatus() == 0) {
                statusText.setText("已删除");
            } else if (item.getItemStatus() == 3){
                statusText.setText("已下架");
            } else if (item.getItemStatus() == 1) {
                statusText.setText("未上架");
            }
            // Shows the price after a currency sign, formatted by the same MoneyUtils call that
            // fills the selection model.
            priceText.setText("¥" + MoneyUtils.fenToYuanTrimmed(item.getPrice()));


            itemView.setOnClickListener(v -> onItemClick(item, v));
            // Only the row and the select button get click handlers here; the status overlay gets
            // none.
            selectButton.setOnClickListener(v -> onSelectClick(item, v));
        }

        private void onItemClick(FavoriteBoardItemBean item, View view) {
            openBoardItem(item);
        }

        /**
         * Sends the choose event and goes straight to onGoodsChosen with no status check, since
         * bind shows the button only for status 2.
         */
        private void onSelectClick(FavoriteBoardItemBean item, View v) {
            EventTracker.create()
                    .setPageName("click_choose_work")
                    .addProperty("itemid", item.getItemId())
                    .send();
            GoodsModel goodsModel = toGoodsModel(item);
            // getLayoutPosition gives the row's place in the latest layout, so the partial redraw
            // hits this row.
            onGoodsChosen(getLayoutPosition(), goodsModel);
        }
    }

    /**
     * In multiple-choice mode a tap toggles the item and redraws only its row with the payload the
     * adapter checks for. In single-choice mode it selects the item and ends at once.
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
     * Turns each selected model into its own Gson JSON string and returns the list under
     * selectResult with RESULT_OK, setting the result before finishActivity closes the host
     * activity.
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
