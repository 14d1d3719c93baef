/*
 * Shows a recommendation list of live-auction items, built on an AuctionLiveSessionViewModel that
 * is shared with an ancestor AuctionLiveSessionFragment or with the AuctionLivePlaybackActivity
 * host. When neither is found, initView returns before building the list. Three LiveData observers
 * drive the adapter: shop info supplies header titles, the removal signal triggers a full refresh,
 * and each tick repaints the visible rows with a countdown payload. The inner adapter maps adapter
 * positions to the view model's items, shifting by one while a title header occupies position 0.
 * Click listeners send tracking events and route navigation through the view model; scrolling, and
 * the first resume, report the visible item ids.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionRecommendLists;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendItemBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendListBean;
import cc.zenbefen.dongjia.scene.view.activity.AuctionLivePlaybackActivity;
import cc.zenbefen.dongjia.scene.view.adapter.FlashSaleViewHolder;
import cc.zenbefen.dongjia.scene.view.adapter.LiveRecommendViewHolder;
import cc.zenbefen.dongjia.scene.view.adapter.PlaceholderViewHolder;
import cc.zenbefen.dongjia.scene.view.adapter.SpecialAuctionViewHolder;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.List;

/**
 * 用于承载直播推荐列表
 */
public class LiveResourceRecommendListFragment extends BaseFragmentX {

    /**
     * Passed with notifyItemRangeChanged on each tick and matched in the payload bindItem, so
     * flash sale rows only refresh their status instead of being fully rebound.
     */
    private static final String SEC_KILL_PAYLOAD = "payloadSecKillCountDown";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LoadMoreHelper2 listHelper;
    private RecommendAdapter adapter;
    /**
     * While this list is non-empty, position 0 is a header and every item position is shifted by
     * one; the header shows only the first entry.
     */
    private List<String> titles;

    private AuctionLiveSessionViewModel viewModel;

    /**
     * Makes the resume-time display report run once per fragment instance; after that, reports
     * come from the scroll listener.
     */
    private boolean initialLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_live_resource_recommend_list;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        // If no provider is found, no observers are registered and viewModel stays null, which
        // makes initView skip building the list.
        ViewModelProvider sessionViewModelProvider = findSessionViewModel();
        if (sessionViewModelProvider == null) {
            return;
        }
        viewModel = sessionViewModelProvider.get(AuctionLiveSessionViewModel.class);
        viewModel.shopInfoLiveData.observe(this, new NonNullObserver<AuctionRecommendLists>() {

            @Override
            public void onValue(AuctionRecommendLists az1) {
                // A full notify is needed because titles going from empty to non-empty, or back,
                // moves every row by one position.
                titles = az1.getRecommend();
                adapter.notifyDataSetChanged();
                // Shows the list when the recommend data has items, and the empty state otherwise.
                if (viewModel.getRecommendData() != null && EmptyUtils.isNotEmpty(viewModel.getRecommendData().getItems())) {
                    listHelper.finishLoad(true);
                } else {
                    listHelper.showEmpty();
                }
            }
        });
        // Runs the same items-or-empty check after a removal, because the removed item may have
        // been the last one.
        viewModel.getRemoveLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean o) {
                adapter.notifyDataSetChanged();
                if (viewModel.getRecommendData() != null && EmptyUtils.isNotEmpty(viewModel.getRecommendData().getItems())) {
                    listHelper.finishLoad(true);
                } else {
                    listHelper.showEmpty();
                }
            }
        });
        // Repaints only the rows on screen, so off-screen flash sale rows are updated when they
        // are next bound.
        viewModel.getTickLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, and then there
                // is nothing to repaint.
                if (start < 0 || start > end) {
                    return;
                }
                // The count is inclusive, e.g. start 2 and end 5 notify 4 rows (2 to 5).
                adapter.notifyItemRangeChanged(start, end - start + 1, SEC_KILL_PAYLOAD);
            }
        });
    }

    @Override
    protected void initView(View contentView) {
        if (viewModel == null) {
            return;
        }
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new RecommendAdapter();
        layoutManager = new LinearLayoutManager(getHostContext());
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listHelper.setStateCode(R.drawable.scene_bg_content_empty_dark);
        listHelper.setLoadingText("暂无商品");
        listHelper.setEmptyText("");

        // The listener hands over the first and last visible positions, which may include the
        // header position.
        recyclerView.addOnScrollListener(new OnLogScrollListener((first, last) ->
                reportDisplay(first, last)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerView is null when initView returned early for lack of a view model.
        if (initialLoad && recyclerView != null) {
            initialLoad = false;
            // Posting defers the report until after layout, so the visible range reflects rows
            // that are actually on screen.
            recyclerView.post(() -> trackVisibleItems());
        }
    }

    private void trackVisibleItems() {
        int[] range = OnLogScrollListener.getVisibleRange(recyclerView);
        reportDisplay(range[0], range[1]);
    }

    /**
     * Collects comma-separated item ids for the visible range: type 1 goes to aids, types 2 and 3
     * go to iids, and the header, unknown types and out-of-range positions are skipped. For
     * example, visible items of type 1 id 7 and type 3 id 9 give aids "7" and iids "9". The event
     * is sent only if at least one id was collected.
     */
    private void reportDisplay(int first, int last) {
        StringBuilder aidsBuilder = new StringBuilder();
        StringBuilder iidsBuilder = new StringBuilder();

        // Both ends are inclusive; getItemAt returns null for positions it cannot map, so any
        // range is accepted.
        for (int i = first; i <= last; i++) {
            Object obj = adapter.getItemAt(i);
            if (obj instanceof LiveRecommendItemBean) {
                LiveRecommendItemBean bean = (LiveRecommendItemBean) obj;
                if (bean.getType() == 1) {
                    if (aidsBuilder.length() > 0) {
                        aidsBuilder.append(",");
                    }
                    aidsBuilder.append(bean.getItemId());
                } else if (bean.getType() == 2) {
                    if (iidsBuilder.length() > 0) {
                        iidsBuilder.append(",");
                    }
                    iidsBuilder.append(bean.getItemId());
                } else if (bean.getType() == 3) {
                    if (iidsBuilder.length() > 0) {
                        iidsBuilder.append(",");
                    }
                    iidsBuilder.append(bean.getItemId());
                }
            }
        }
        if (aidsBuilder.length() > 0 || iidsBuilder.length() > 0) {
            EventTracker.create()
                    .setPageName("display")
                    .addProperty("tab", 2)
                    .addProperty("aids", aidsBuilder.toString())
                    .addProperty("iids", iidsBuilder.toString())
                    .send();
        }
    }

    /**
     * This helper and the two below do nothing once the fragment is detached and getActivity() is
     * null.
     */
    private void prepareAuction(final LiveRecommendItemBean bean) {
        if (getActivity() != null) {
            viewModel.openItemPage(bean.getItemId());
        }
    }

    private void openCrowdfunding(final LiveRecommendItemBean bean) {
        if (getActivity() != null) {
            viewModel.openRouteByUrl(bean.getCrowdFundingAddr());
        }
    }

    private void onSecKillAction(final LiveRecommendItemBean bean) {
        if (getActivity() != null) {
            // Goes straight to the live item page with the sku only when the seckill status is 1
            // and there is a single sku; every other case opens the profile page.
            if (bean.getSeckillStatus() == 1 && !bean.isHasMoreSkuId()) {
                viewModel.openLiveItemPage(bean.getItemId(), bean.getSkuId());
            } else {
                viewModel.openProfilePage(bean.getItemId());
            }
        }
    }

    /**
     * Item type 1 maps to the special row, 2 to crowdfunding, 3 to flash sale, and anything else
     * to a placeholder; position 0 becomes the header while titles is non-empty.
     */
    private class RecommendAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
        private final int TYPE_UNKNOWN = 0;
        private final int TYPE_HEADER = 1;
        private final int TYPE_SPECIAL = 2;
        private final int TYPE_CROWDFUNDING = 3;
        private final int TYPE_SEC_KILL = 4;

        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final View layoutTip;
            private final TextView tvTip;

            public HeaderViewHolder(View view) {
                super(view);
                layoutTip = view.findViewById(R.id.layout_tip1);
                tvTip = view.findViewById(R.id.tv_tip1);
            }

            /**
             * Only the first title is shown; with an empty list the tip layout's visibility is
             * left unchanged.
             */
            public void bindTitles(List<String> titles) {
                if (titles.size() > 0) {
                    layoutTip.setVisibility(View.VISIBLE);
                    tvTip.setText(titles.get(0));
                }
            }
        }

        /**
         * Listeners are attached once at creation, so recycled holders keep them across rebinds.
         */
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_resource_recommend_header, parent, false);
                return new LiveResourceRecommendListFragment.RecommendAdapter.HeaderViewHolder(view);
            } else if (viewType == TYPE_SPECIAL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_resouce_recommend_special, parent, false);
                SpecialAuctionViewHolder holder = new SpecialAuctionViewHolder(view);
                holder.listener = specialListener;
                return holder;
            } else if (viewType == TYPE_CROWDFUNDING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_resouce_recommend_crowdfunding, parent, false);
                LiveRecommendViewHolder holder = new LiveRecommendViewHolder(view);
                holder.listener = crowdfundingListener;
                return holder;
            } else if (viewType == TYPE_SEC_KILL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_resouce_recommend_sec_kill, parent, false);
                FlashSaleViewHolder holder = new FlashSaleViewHolder(view);
                holder.listener = secKillListener;
                return holder;
            }

            // Placeholder rows receive no data in bindItem, because none of its type branches
            // match them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_resource_recommend_unknown, parent, false);
            return new PlaceholderViewHolder(view);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // pos is the index into the view model's items, i.e. the adapter position minus one
            // while the header is present.
            int pos = position;
            boolean invisiableTitle = false;
            if (EmptyUtils.isNotEmpty(titles)) {
                if (position == 0) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.bindTitles(titles);
                    return;
                }
                pos = position - 1;
                invisiableTitle = true;
            }
            if (invisiableTitle) {
                pos = position - 1;
            }

            // getRecommendData() is not null-checked here; rows exist only when getDataCount
            // counted items from it.
            LiveRecommendItemBean bean = viewModel.getRecommendData().getItems().get(pos);
            if (bean.getType() == 1) {
                SpecialAuctionViewHolder specialViewHolder = (SpecialAuctionViewHolder) holder;
                specialViewHolder.bind(bean, pos);
            } else if (bean.getType() == 2) {
                LiveRecommendViewHolder crowdBundingViewHolder = (LiveRecommendViewHolder) holder;
                crowdBundingViewHolder.bind(bean, pos);
            } else if (bean.getType() == 3) {
                FlashSaleViewHolder secKillViewHolder = (FlashSaleViewHolder) holder;
                secKillViewHolder.bind(bean, pos);
            }
        }

        /**
         * With the countdown payload as the first entry and a flash sale holder, only bindStatus
         * runs; any other case falls back to onBindViewHolder for a full bind. The header is
         * handled before the payload check.
         */
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            int pos = position;
            boolean invisiableTitle = false;
            if (EmptyUtils.isNotEmpty(titles)) {
                if (position == 0) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.bindTitles(titles);
                    return;
                }
                invisiableTitle = true;
                pos = position - 1;
            }
            if (invisiableTitle) {
                pos = position - 1;
            }
            LiveRecommendItemBean bean = viewModel.getRecommendData().getItems().get(pos);
            if (payloads.size() > 0 && payloads.get(0).equals(SEC_KILL_PAYLOAD) && holder instanceof FlashSaleViewHolder) {
                FlashSaleViewHolder secKillViewHolder = (FlashSaleViewHolder) holder;
                secKillViewHolder.bindStatus(bean);
            } else {
                onBindViewHolder(holder, position);
            }
        }

        /**
         * Header (1 if titles is non-empty) plus item count, e.g. two titles and 5 items give 6.
         */
        @Override
        public int getDataCount() {
            int count = 0;
            if (EmptyUtils.isNotEmpty(titles)) {
                count++;
            }
            if (viewModel.getRecommendData() != null && viewModel.getRecommendData().getItems() != null) {
                count = count + viewModel.getRecommendData().getItems().size();
            }
            return count;
        }

        /**
         * Returns null for the header position, for missing data and for indices outside the
         * items, which lets reportDisplay probe any range.
         */
        public Object getItemAt(int position) {
            int invisibleindex = 0; // 隐藏header影响index
            if (EmptyUtils.isNotEmpty(titles)) {
                invisibleindex = 1;
            }
            int index = position - invisibleindex;

            LiveRecommendListBean liveRecommendListBean = viewModel.getRecommendData();
            if (liveRecommendListBean != null && liveRecommendListBean.getItems() != null) {
                List<LiveRecommendItemBean> afterList = liveRecommendListBean.getItems();
                if (index >= 0 && index < afterList.size()) {
                    return afterList.get(index);
                }
            }
            return null;
        }

        @Override
        public int getItemType(int position) {
            if (EmptyUtils.isNotEmpty(titles)) {
                if (position == 0) {
                    return TYPE_HEADER;
                }
                position = position - 1;
            }

            LiveRecommendItemBean bean = viewModel.getRecommendData().getItems().get(position);
            if (bean.getType() == 1) {
                return TYPE_SPECIAL;
            }
            if (bean.getType() == 2) {
                return TYPE_CROWDFUNDING;
            }
            if (bean.getType() == 3) {
                return TYPE_SEC_KILL;
            }
            return TYPE_UNKNOWN;
        }
    }

    /**
     * Item clicks are tracked and opened only for type 1, while onBuy opens the item page for any
     * type and then tracks "listOffer" when state is 1 or "listLookOver" otherwise.
     */
    private SpecialAuctionViewHolder.SpecialAuctionListener specialListener = new SpecialAuctionViewHolder.SpecialAuctionListener() {
        @Override
        public void onItemClick(LiveRecommendItemBean bean) {
            if (bean.getType() == 1) {
                EventTracker.create()
                        .trackClick("listAuctionDetail")
                        .addProperty("itemType", "专场拍")
                        .addProperty("screenStatus", viewModel.getAuctionState())
                        .addProperty("itemId", bean.getItemId())
                        .send();
                prepareAuction(bean);
            }
        }

        @Override
        public void onBuy(LiveRecommendItemBean bean) {
            prepareAuction(bean);
            if (bean.getType() == 1) {
                if (bean.getState() == 1) {
                    EventTracker.create()
                            .trackClick("listOffer")
                            .addProperty("itemType", "专场拍")
                            .addProperty("screenStatus", viewModel.getAuctionState())
                            .addProperty("itemId", bean.getItemId())
                            .send();
                } else {
                    EventTracker.create()
                            .trackClick("listLookOver")
                            .addProperty("itemType", "专场拍")
                            .addProperty("screenStatus", viewModel.getAuctionState())
                            .addProperty("itemId", bean.getItemId())
                            .send();
                }
            }
        }
    };

    /**
     * Both actions open the item's crowdfunding URL and then send the click event.
     */
    private LiveRecommendViewHolder.OnRecommendActionListener crowdfundingListener = new LiveRecommendViewHolder.OnRecommendActionListener() {
        @Override
        public void onSupportClick(LiveRecommendItemBean bean) {
            openCrowdfunding(bean);
            EventTracker.create()
                    .trackClick("listOffer")
                    .addProperty("itemType", "众筹")
                    .addProperty("screenStatus", viewModel.getAuctionState())
                    .addProperty("itemId", bean.getItemId())
                    .send();
        }

        @Override
        public void onItemClick(LiveRecommendItemBean bean) {
            openCrowdfunding(bean);
            EventTracker.create()
                    .trackClick("listAuctionDetail")
                    .addProperty("itemType", "众筹")
                    .addProperty("screenStatus", viewModel.getAuctionState())
                    .addProperty("itemId", bean.getItemId())
                    .send();
        }
    };

    /**
     * Buying goes through onSecKillAction's status and sku check, while a row click always opens
     * the profile page when attached.
     */
    private FlashSaleViewHolder.FlashSaleListener secKillListener = new FlashSaleViewHolder.FlashSaleListener() {
        @Override
        public void onBuy(LiveRecommendItemBean bean) {
            onSecKillAction(bean);
            EventTracker.create()
                    .trackClick("listOffer")
                    .addProperty("itemType", "秒杀")
                    .addProperty("screenStatus", viewModel.getAuctionState())
                    .addProperty("itemId", bean.getItemId())
                    .send();
        }

        @Override
        public void onItemClick(LiveRecommendItemBean bean) {
            if (getActivity() != null) {
                viewModel.openProfilePage(bean.getItemId());
            }
            EventTracker.create()
                    .trackClick("listAuctionDetail")
                    .addProperty("itemType", "秒杀")
                    .addProperty("screenStatus", viewModel.getAuctionState())
                    .addProperty("itemId", bean.getItemId())
                    .send();
        }
    };

    /**
     * Walks up the parent fragments until an AuctionLiveSessionFragment is found and scopes the
     * provider to it, so its other children get the same view model instance. Otherwise it falls
     * back to the playback activity, or returns null.
     */
    private ViewModelProvider findSessionViewModel() {
        Fragment rootFragment = getParentFragment();
        while (rootFragment != null) {
            if (rootFragment instanceof AuctionLiveSessionFragment) {
                break;
            }
            rootFragment = rootFragment.getParentFragment();
        }
        if (rootFragment != null) {
            return new ViewModelProvider(rootFragment);
        }
        if (getActivity() instanceof AuctionLivePlaybackActivity) {
            return new ViewModelProvider(getActivity());
        }
        return null;
    }

}
