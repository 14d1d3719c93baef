/*
 * Lists the bids of an auction in a paged RecyclerView, fed by a view model shared with the
 * auction detail container. Offer list updates arrive through a subscription and are applied with
 * DiffUtil, while bid record changes rebind every row. Paging requests from LoadMoreHelper2 go to
 * the view model's offer list, and the answer comes back through the same subscription, which also
 * ends the loading state.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.utils.SceneDiffCallback;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionOfferAdapter2;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class AuctionOfferFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private AuctionOfferAdapter2 adapter;
    private NewAuctionViewModel viewModel;
    private LoadMoreHelper2 statusView;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initViewModel(ViewModelProvider provider) {

            // If no view model can be obtained, nothing is subscribed and adapter stays null.
            viewModel = AuctionDetailContainerFragment.obtainViewModel(this);
            if (viewModel == null) {
                return;
            }
            viewModel.getOfferList().subscribe(this, this::onOffersChanged);
            viewModel.getBidRecord().observe(this, this::onDataChanged);

            // The adapter reads from the same view model whose lists are subscribed above.
            adapter = new AuctionOfferAdapter2(viewModel);

    }

    private void onOffersChanged(List<AuctionMessage> list) {
        if (!list.isEmpty()) {

            List<AuctionMessage> oldList = adapter.getItems();
            // The incoming list is copied, and the adapter's items are swapped before the diff is
            // dispatched, so the adapter already holds the new list when the update callbacks
            // fire.
            List<AuctionMessage> currentList = new ArrayList<>(list);
            DiffUtil.DiffResult result = DiffUtil
                    .calculateDiff(new SceneDiffCallback(currentList, oldList));
            adapter.setItems(currentList);
            result.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));

            // For that view model type, when the list grows, the row at the index equal to the
            // growth is rebound. For example, going from 5 to 8 rebinds row 3, which is where the
            // former first row sits if the new offers were added at the top.
            if (viewModel.isTypeTwo() && oldList.size() > 0 && currentList.size() > oldList.size()) {
                adapter.notifyItemChanged(currentList.size() - oldList.size());
            }

            // Ends loading, and tells the helper the end is reached when the offer list has no
            // more pages.
            statusView.finishLoad(!viewModel.getOfferList().hasMore());
            // 列表变化且仍停留在顶部附近时回到顶部
            if (oldList.size() != currentList.size() && !currentList.isEmpty()) {
                if (recyclerView.getChildCount() > 0) {
                    View view = recyclerView.getChildAt(0);
                    // The list counts as near the top when the first attached child is at adapter
                    // position 0, 1 or 2.
                    if (recyclerView.getChildAdapterPosition(view) <= 2) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }

        } else {
            // An empty list only ends loading as complete; the adapter keeps its current items.
            statusView.finishLoad(true);
        }

    }

    private void onDataChanged(BidRecord bidRecord) {
        // Every row is rebound on each bid record change, without a diff.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        layoutManager = new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(layoutManager);

    }


    private void addTestButton(View view) {
        Button button = new Button(view.getContext());
        button.setText("test");

        button.setOnClickListener(new View.OnClickListener() {
            long counter = 0;

            @Override
            public void onClick(View v) {
                viewModel.addTestOffer(counter++ + 10);
            }
        });

        if (recyclerView.getParent() instanceof LinearLayout) {
            ((LinearLayout) recyclerView.getParent()).addView(button, 0);
        }
    }

    @Override
    protected void setupContent() {
        // The helper wraps the recycler with the adapter from initViewModel and reports page
        // requests; for example, page 1 refreshes the list while page 3 loads more.
        statusView = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getContext()), adapter);
        statusView.setEmptyText("暂时无人出价");
        // The first page refreshes the list; later pages load more.
        statusView.setOnPageLoadListener(pageIndex -> {
            if (pageIndex <= 1) {
                refreshOffers();
            } else {
                loadMore(pageIndex);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void refreshOffers() {
        // onOffersChanged ends the loading state when the refreshed list arrives.
        statusView.showLoading();
        viewModel.getOfferList().refresh();
    }

    private void loadMore(int count) {
        // The next page's result comes back through onOffersChanged.
        viewModel.getOfferList().loadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragemnt_auction_offer;
    }
}
