/*
 * Fallback row for ItemDetail entries: it inflates a fixed layout and binds nothing, so every item
 * it receives looks the same regardless of its data.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class UnknownDelegate extends ViewHolderProvider<ItemDetail, UnknownDelegate.UnknownViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new UnknownViewHolder(parent);
    }

    /**
     * Nothing is bound, so the row shows only the inflated layout.
     */
    @Override
    public void onBindViewHolder(UnknownViewHolder holder, ItemDetail data) {

    }

    public static class UnknownViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inflates with attachToRoot false and leaves attaching the view to RecyclerView.
         */
        public UnknownViewHolder(ViewGroup parent) {
            super(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.user_item_unknown, parent, false));
        }
    }
}
