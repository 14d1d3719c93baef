/*
 * Binds a CardList into a row of up to four block slots, each showing an item's cover cropped to a
 * circle, plus its title. onBindViewHolder casts the holder to AuctionBlockListHolder, and
 * bindBlocks fills slot i with item i. Each slot is wrapped in a BlockItemView on first use and
 * cached by index, so later binds of a recycled holder skip the view lookups. A block click
 * reports the adapter, the row's adapter position, the slot index and the item to the
 * AuctionBlockClickListener from the constructor.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.homepage.datamodel.CardList;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

public class AuctionBlockBinder extends me.drakeet.multitype.ItemViewBinder<CardList, RecyclerView.ViewHolder> {

    private AuctionBlockClickListener listener;

    public AuctionBlockBinder(AuctionBlockClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    protected AuctionBlockListHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.homepage_item_auction_block, parent, false);
        return new AuctionBlockListHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull CardList item) {
        bindBlock((AuctionBlockListHolder) holder, item);
    }

    protected void bindBlock(AuctionBlockListHolder holder, CardList item) {
        holder.bindBlocks(item);
    }

    class AuctionBlockListHolder extends RecyclerView.ViewHolder {

        /**
         * Slot i is the child view with blockIds[i]. The array length caps the shown items at
         * four.
         */
        private int[] blockIds = {
                R.id.layout_block0,
                R.id.layout_block1,
                R.id.layout_block2,
                R.id.layout_block3
        };

        /**
         * Wrappers keyed by slot index. bindBlocks creates them lazily, and they are kept for the
         * life of the holder.
         */
        private SparseArray<BlockItemView> cachedViews = new SparseArray<>();

        public AuctionBlockListHolder(@NonNull View itemView) {
            super(itemView);

        }

        public void bindBlocks(CardList list) {
            // A null or empty list returns without touching the slots, so a recycled holder keeps
            // its earlier items and click listeners.
            if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
                return;
            }

            // With 6 items, i runs from 0 to 3. With 2 items, only slots 0 and 1 are bound, and
            // slots 2 and 3 keep whatever they showed before.
            for (int i = 0; i < blockIds.length && i < list.getItems().size(); i ++) {
                final CardItem item = list.getItems().get(i);
                BlockItemView cachedView = cachedViews.get(i);
                if (cachedView == null) {
                    // Requires the layout to contain the view with this slot's id, because
                    // BlockItemView looks up its children inside it.
                    cachedView = new BlockItemView(itemView.findViewById(blockIds[i]));
                    cachedViews.put(i, cachedView);

                }
                cachedView.bindItem(item);
                // set click listener
                final int index = i;
                // The listener is replaced on each bind so the captured index and item match the
                // current data. index is a final copy because the lambda cannot capture the
                // changing loop variable.
                cachedView.setClickListener(view -> {
                    onBlockClicked(index, item, view);
                });
            }
        }

        private void onBlockClicked(int index, CardItem item, View view) {
             // The position is read at click time, not bind time, so it follows moves in the
             // adapter.
             listener.onBlockClick(AuctionBlockBinder.this.getAdapter(), getAdapterPosition(), index, item);
        }
    }

    /**
     * Wraps one slot's root view together with its cover and title views.
     */
    class BlockItemView {

        private View rootView;
        private ImageView coverView;
        private TextView titleView;

        BlockItemView(View rootView) {
            this.rootView = rootView;
            this.coverView = rootView.findViewById(R.id.iv_cover);
            this.titleView = rootView.findViewById(R.id.tv_title);
        }

        public void bindItem(CardItem item) {
            // If the cover fails to load, the block background drawable is shown instead.
            ImageLoader.with(rootView)
                    .error(R.drawable.homepage_bg_auction_block)
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .circleCrop()
                    .into(coverView);
            titleView.setText(item.getTitle());
        }

        public void setClickListener(View.OnClickListener listener) {
            rootView.setOnClickListener(listener);
        }

    }

    public interface AuctionBlockClickListener {
        /**
         * blockIndex is the slot number, from 0 to 3.
         */
        void onBlockClick(@Nullable RecyclerView.Adapter adapter, int position, int blockIndex, CardItem item);
    }
}
