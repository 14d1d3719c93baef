/*
 * Creates and binds holders that spread a CardList over up to seven slots for a
 * ViewHolderProvider-based list. The layout resource is taken from the constructor.
 * onBindViewHolder passes the list to BlockListHolder.bind only when the holder is a
 * BlockListHolder. bind fills slot i with item i through a cached ItemHolder, sets a click
 * listener per slot, and hides the slots left unused. Clicks go to the BlockClickListener with the
 * row position, slot index, item and the whole list.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.homepage.datamodel.CardList;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.ItemHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class BlockListAdapter extends ViewHolderProvider<CardList, RecyclerView.ViewHolder> {

    private BlockClickListener listener;
    /**
     * Inflated for every holder. The slots are found in it by the ids in blockIds.
     */
    private int layoutId;

    public BlockListAdapter(BlockClickListener listener, @LayoutRes int layoutId) {
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new BlockListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CardList list) {
        // Holders of any other type are left unbound instead of being cast.
        if (viewHolder instanceof BlockListHolder) {
            ((BlockListHolder) viewHolder).bind(list);
        }
    }

    public interface BlockClickListener {
        /**
         * parentPosition is the holder's adapter position at click time, which may be
         * RecyclerView.NO_POSITION (-1).
         */
        void onBlockClick(int parentPosition, int blockIndex, CardItem item, CardList list);
    }

    public class BlockListHolder extends RecyclerView.ViewHolder {

        /**
         * Slot i shows item i, capped at seven. With 3 items, slots 0 to 2 show them and the rest are hidden.
         */
        private int[] blockIds = new int[] {
                R.id.layout_block0,
                R.id.layout_block1,
                R.id.layout_block2,
                R.id.layout_block3,
                R.id.layout_block4,
                R.id.layout_block5,
                R.id.layout_block6
        };
        /**
         * ItemHolder wrappers keyed by slot index, created on first use and reused on later binds.
         */
        private SparseArray<ItemHolder> cachedViews = new SparseArray<>();

        public BlockListHolder(View itemView) {
            super(itemView);
        }

        public void bind(CardList list) {
            // A null or empty list hides every slot.
            if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
                hideSlotsFrom(0);
                return;
            }

            for (int i = 0; i < blockIds.length && i < list.getItems().size(); i++) {
                final CardItem item = list.getItems().get(i);
                ItemHolder cachedView = cachedViews.get(i);
                if (cachedView == null) {
                    cachedView = new ItemHolder(itemView.findViewById(blockIds[i]));
                    cachedViews.put(i, cachedView);

                }
                cachedView.bind(item);
                // set click listener
                final int index = i;
                // A new listener on each bind captures the current item, index and list.
                cachedView.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, clicks do nothing.
                        if (listener != null) {
                            listener.onBlockClick(getAdapterPosition(), index, item, list);
                        }
                    }
                });
            }
            // For example, 3 items hide slots 3 to 6. With 10 items, min(7, 10) = 7, so no slot is
            // hidden.
            hideSlotsFrom(Math.min(blockIds.length, list.getItems().size()));
        }

        private void hideSlotsFrom(int start) {
            for (int i = start; i < blockIds.length; i++) {
                View slot = itemView.findViewById(blockIds[i]);
                // Ids missing from the layout are skipped.
                if (slot != null) {
                    // INVISIBLE rather than GONE, so each hidden slot keeps its space in the
                    // layout.
                    slot.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
