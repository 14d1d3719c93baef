/*
 * Renders a block of auction items as one list row: a title, a three-column grid of at most nine
 * items and a "more" bar. The holder builds its own MultiTypeAdapter with an
 * AuctionFinishingItemProvider. bindItem stores the block, loads the first nine items into the
 * grid and shows the bar with the remaining count. A tap on a grid cell is routed through an inner
 * callback to the ItemSelectListener, and a tap on the bar opens AuctionFinishingActivity.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.auction.data.model.AuctionFinishingItem;
import cc.zenbefen.dongjia.auction.view.activity.AuctionFinishingActivity;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionFinishingBlock;
import cc.zenbefen.dongjia.base.widgets.listener.ItemClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class AuctionFinishingProvider extends ItemViewBinder<AuctionFinishingBlock, RecyclerView.ViewHolder> {

    /**
     * Read on each cell tap; when null, taps are ignored.
     */
    private ItemSelectListener listener;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_auction_finishing, parent, false);
        return new AuctionFinishingViewHolder(item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionFinishingBlock item) {
        if(holder instanceof AuctionFinishingViewHolder){
            ((AuctionFinishingViewHolder) holder).bindItem(item);
        }
    }

    public class AuctionFinishingViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        /**
         * Set by bindItem and read by the cell click callback, so a tap resolves against the block
         * currently bound to this holder.
         */
        private AuctionFinishingBlock data;

        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.recyclerView) RecyclerView recyclerView;

        @Bind(R.id.layout_more) RelativeLayout layoutMore;
        @Bind(R.id.tv_more) TextView tvMore;

        private MultiTypeAdapter adapter;

        public AuctionFinishingViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);

            AuctionFinishingItemProvider provider = new AuctionFinishingItemProvider(new ItemClickListener<MultiTypeAdapter>() {

                @Override
                public void onItemClick(MultiTypeAdapter adapter, int position) {
                    // The callback receives the inner grid adapter and the cell position, and adds
                    // this holder's own position in the outer list. The cell position indexes the
                    // block's full list directly because the grid shows that list's first nine
                    // entries in order.
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemSelected(adapter, getAdapterPosition(), position, data.getItems().get(position));
                }
            });
            adapter = new MultiTypeAdapter();

            adapter.register(AuctionFinishingItem.class, provider);

            // Three columns, so the nine-item cap gives at most three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AuctionFinishingActivity.launch(context);
                }
            });
        }

        public void bindItem(AuctionFinishingBlock input){
            this.data = input;
            adapter.setItems(limitItems(input.getItems()));
            adapter.notifyDataSetChanged();

            // With 14 items the grid shows 9 and the bar's text gets 14 - 9 = 5. With 9 or fewer
            // items the bar is hidden.
            int total = input.getItems().size();
            if (total > 9) {
                layoutMore.setVisibility(View.VISIBLE);
                tvMore.setText(context.getString(R.string.auction_finishing_remain, total - 9));
            } else {
                layoutMore.setVisibility(View.GONE);
            }
        }

        // Shows at most the first nine items
        private List<AuctionFinishingItem> limitItems(List<AuctionFinishingItem> items) {
            List<AuctionFinishingItem> result = items;
            // A null list, or one of nine or fewer items, is returned as is, so the grid then
            // shares the block's own list. A longer list is copied into a new list of its first
            // nine items.
            if (result != null && result.size() > 9) {
                result = new ArrayList<>();
                for (int i = 0; i < 9; i++) result.add(items.get(i));
            }

            return result;
        }
    }

    public AuctionFinishingProvider(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(RecyclerView.Adapter adapter, int viewHolderPosition, int position, AuctionFinishingItem item);
    }
}
