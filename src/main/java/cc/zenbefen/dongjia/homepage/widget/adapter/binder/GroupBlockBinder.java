/*
 * Binds a CardList into up to seven slots of a multitype RecyclerView row, inflating the layout
 * resource given to the constructor. onBindViewHolder passes the list to BlockGroupHolder.bind
 * only when the holder is a BlockGroupHolder. bind fills slot i with item i through an ItemHolder
 * cached per slot, sets a click listener per slot, and hides the unused slots. A click reports
 * this binder's adapter, the row position, the slot index, the item and the whole list to the
 * GroupBlockClickListener. CompactBlockBinder and WideBlockBinder reuse this class with their own
 * layouts.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.homepage.datamodel.CardList;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.ItemHolder;

public class GroupBlockBinder extends me.drakeet.multitype.ItemViewBinder<CardList, RecyclerView.ViewHolder> {

    private GroupBlockClickListener listener;
    /**
     * Inflated for every holder. The slots are found in it by the ids in blockIds.
     */
    private @LayoutRes
    int layoutId;

    public GroupBlockBinder(GroupBlockClickListener listener, int layoutId) {
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(layoutId, viewGroup, false);
        return new BlockGroupHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull CardList o) {
        // Holders of any other type are left unbound instead of being cast.
        if (viewHolder instanceof BlockGroupHolder) {
            ((BlockGroupHolder) viewHolder).bind(o);
        }
    }

    public interface  GroupBlockClickListener {
        /**
         * adapter comes from this binder's getAdapter. position is read when the block is clicked
         * and may be RecyclerView.NO_POSITION (-1).
         */
        void onBlockClick(@Nullable RecyclerView.Adapter adapter, int position, int blockIndex, CardItem item, CardList list);
    }

    public class BlockGroupHolder extends RecyclerView.ViewHolder {

        /**
         * Slot i shows item i, so the seven ids cap a row at seven items.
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

        public BlockGroupHolder(View itemView) {
            super(itemView);
        }

        public void bind(CardList list) {
            // A null or empty list hides every slot.
            if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
                hideSlotsFrom(0);
                return;
            }

            // With 9 items the loop stops after i = 6.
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
                            listener.onBlockClick(GroupBlockBinder.this.getAdapter(), getAdapterPosition(), index, item, list);
                        }
                    }
                });
            }
            // For example, 2 items hide slots 2 to 6. With 7 or more items, no slot is hidden.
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
