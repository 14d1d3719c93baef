/*
 * Shows a two-column, paged grid of delivery items for one tab, loaded through MenListViewModel
 * and opened through Router on tap. Each load calls viewModel.loadMenList with the fragment's tab
 * id, a craftsman filter and the page counter. A first-page load comes from onVisible, retry or
 * refresh, and a next-page load from the scroll listener. Results come back through the observed
 * menListResult LiveData into onDataLoaded. The page and loading fields are shared between the
 * loaders and onDataLoaded, and the adapter's items decide both the status shown and whether a
 * visit reloads. Loads rely on initView having created the views and adapter.
 */
package cc.zenbefen.dongjia.custom.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.MenListData;
import cc.zenbefen.dongjia.custom.viewmodel.MenListViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class MenListFragment extends BaseFragment {
    /**
     * Argument key for the tab id; the same key is read from the host activity's intent to compare
     * tabs.
     */
    public static final String TAB_ID = "tabid";

    private MenListViewModel viewModel;

    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Next page to request; loadFirstPage sets it to 1, and onDataLoaded advances it only when a
     * page returns items, so an empty page is requested again on the next scroll.
     */
    private int page;

    private MenListAdapter adapter;

    /**
     * True while a next-page request is pending, which blocks duplicate scroll-triggered loads;
     * loadFirstPage neither checks nor sets it.
     */
    private boolean loading;

    /**
     * Stores the tab id in the arguments, where both loaders read it back.
     */
    public static MenListFragment newInstance(long id) {
        MenListFragment menListFragment = new MenListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TAB_ID, id);
        menListFragment.setArguments(bundle);
        return menListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_men_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(MenListViewModel.class);

        // Every result, success or failure, goes to onDataLoaded.
        viewModel.menListResult.observe(this, (response) -> {
            onDataLoaded(response);
        });
    }

    private void onDataLoaded(Result2<MenListData> response) {
        // Cleared first, so after a failed page another scroll can request it again.
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (response.success) {
            // Page 1 replaces the list, as on refresh or retry; later pages extend it. Example:
            // page 1 returns 10 items, page becomes 2, and the next scroll appends page 2.
            if (page == 1) {
                adapter.setItems(response.data.getList());
            } else {
                adapter.appendItems(response.data.getList());
            }
            if (CollectionUtils.isNotEmpty(response.data.getList())) {
                page += 1;
            }
        } else {
            // A failure leaves the items and page unchanged and shows the server message.
            Toast toast = Toast.makeText(getContext(), response.error.message, Toast.LENGTH_SHORT);
            toast.show();
            // Reports the shown toast to the GrowingIO agent.
            VdsAgent.showToast(toast);
        }
        // Status follows the adapter's contents, not the response, so a failed next page over a
        // filled list still ends in status 1.
        if (CollectionUtils.isEmpty(adapter.items)) {
            statusLayout.setStatus(2);
        } else {
            statusLayout.setStatus(1);
        }
    }

    @Override
    protected void initView(View rootView) {
        statusLayout = rootView.findViewById(R.id.statusLayout);
        // Status 3 holds until the first result arrives.
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onRetryClick);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts disabled; if a refresh fires, it reloads from page 1.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        recyclerView = rootView.findViewById(R.id.rlContent);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        }));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Right column gets the wide margin on its right, left column on its left
                int pos = parent.getChildAdapterPosition(view);
                // With two spans, odd adapter positions sit in the right column. Position 3 gets
                // 2.5dp left and 13dp right, while position 2 gets 13dp left and 2.5dp right. The
                // gap between columns is then 5dp, matching the bottom spacing.
                if (pos % 2 != 0) {
                    outRect.left = DensityUtils.dp2px(2.5f);
                    outRect.right = DensityUtils.dp2px(13f);
                } else {
                    outRect.right = DensityUtils.dp2px(2.5f);
                    outRect.left = DensityUtils.dp2px(13f);
                }
                outRect.bottom = DensityUtils.dp2px(5f);
            }
        });
        // Created here so onVisible and onDataLoaded can read adapter.items.
        adapter = new MenListAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void onRetryClick(View retryView) {
        VdsAgent.lambdaOnClick(retryView);
        loadFirstPage();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only when nothing is shown yet, so returning to a filled tab keeps its list and
        // page.
        if (CollectionUtils.isEmpty(adapter.items)) {
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        page = 1;
        // Both intent extras default to -1 when missing, while the fragment's own tab id defaults
        // to 0. Example: an intent with tab 7 and craftsman 42 sends 42 for the tab-7 fragment and
        // -1 for a tab-8 fragment.
        long craftsmanId = getActivity().getIntent().getLongExtra("craftsmanId", -1);
        long tabId = getActivity().getIntent().getLongExtra(TAB_ID, -1);
        long currentTabId = getArguments().getLong(TAB_ID);
        // The craftsman filter only applies to the tab the activity was opened with
        viewModel.loadMenList(currentTabId, currentTabId == tabId ? craftsmanId : -1, page);
    }

    private void loadNextPage() {
        // The flag is set after the request call and cleared in onDataLoaded, so scroll events in
        // between are ignored.
        if (loading) {
            return;
        }
        long craftsmanId = getActivity().getIntent().getLongExtra("craftsmanId", -1);
        long tabId = getActivity().getIntent().getLongExtra(TAB_ID, -1);
        long currentTabId = getArguments().getLong(TAB_ID);
        viewModel.loadMenList(currentTabId, currentTabId == tabId ? craftsmanId : -1, page);
        loading = true;
    }

    @Override
    protected void initData() {

    }

    class MenListAdapter extends RecyclerView.Adapter<MenListAdapter.MenItemHolder> {
        /**
         * Starts empty so getItemCount and the emptiness checks work before the first load.
         */
        List<MenListData.DeliveryItem> items = new ArrayList<>();

        @NonNull
        @Override
        public MenItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull MenItemHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<MenListData.DeliveryItem> items) {
            // Keeps the given list itself, so later appendItems calls add into that list.
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<MenListData.DeliveryItem> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        public MenItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_item_men, parent, false));
        }

        public void bindItem(@NonNull MenItemHolder holder, int position) {
            MenListData.DeliveryItem item = items.get(position);
            // Label shows on the first item; the second keeps its space so both columns line up
            if (position == 0) {
                holder.labelView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.labelView, View.VISIBLE);
            } else if (position == 1) {
                holder.labelView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.labelView, View.INVISIBLE);
            } else {
                // Holders are recycled, so every later position resets the label; otherwise a
                // reused holder would keep a visibility set for position 0 or 1.
                holder.labelView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.labelView, View.GONE);
            }
            ImageLoader.with(holder.itemView.getContext()).placeholder(R.drawable.custom_ic_default).dontAnimate()
                    .load(ImageUrlHelper.resolveUrl(item.getCover())).into(holder.coverView);
            // Set again on each bind so a recycled holder opens its current item.
            holder.itemView.setOnClickListener((view) -> onItemClick(item, view));
        }

        private void onItemClick(MenListData.DeliveryItem item, View view) {
            VdsAgent.lambdaOnClick(view);
            long liveId = getActivity().getIntent().getLongExtra("liveId", -1L);
            long craftsmanId = getActivity().getIntent().getLongExtra("craftsmanId", -1L);
            // For the liveId check below, the part of the item id before any dash is parsed as a
            // craftsman id: "42-9" and "42" both give 42. That parse runs only when liveId is
            // positive and the type is 67, and a non-numeric prefix makes Long.valueOf throw
            // NumberFormatException.
            Router router = Router.getInstance().build(item.getType(), item.getId());

            // Pass the live id on only when the target (type 67) belongs to the current craftsman
            if (!(liveId <= 0 || item.getType() != 67 || craftsmanId != Long.valueOf(item.getId().contains("-") ? item.getId().split("-")[0] : item.getId()))) {
                router.withLong("liveId", liveId);
            }

            // Navigates from the host activity whether or not liveId was added.
            router.navigate(getActivity());
        }

        class MenItemHolder extends RecyclerView.ViewHolder {
            TextView labelView;
            ImageView coverView;

            public MenItemHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused on every bind.
                labelView = itemView.findViewById(R.id.tv_label);
                coverView = itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
