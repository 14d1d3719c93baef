/*
 * Binds a single expand row whose button forwards taps to a View.OnClickListener given at
 * construction. The bound item's data is never read, so every row of this type behaves the same.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomepagePersonalAuctionViewType;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PersonalLiveExpandAdapter extends ViewHolderProvider<HomepagePersonalAuctionViewType, PersonalLiveExpandAdapter.ExpandViewHolder> {


    /**
     * May be null, in which case button taps are ignored.
     */
    private View.OnClickListener clickListener;

    public PersonalLiveExpandAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homepage_auction_personal_live_auction_expand, parent, false);
        return new ExpandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpandViewHolder holder, HomepagePersonalAuctionViewType expand) {
        // The listener receives the tapped button view, not the row, and no position or data item
        // is passed along.
        holder.button.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View item) {
        if (clickListener != null) {
            clickListener.onClick(item);
        }
    }

    static class ExpandViewHolder extends RecyclerView.ViewHolder {
        private View button;

        public ExpandViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the button is looked up; the rest of the layout is static.
            button = itemView.findViewById(R.id.btn);
        }
    }
}
