/*
 * Shows a fixed empty-state layout for the personal auction list. Nothing depends on the bound
 * item, so one inflated view serves every bind.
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

public class PersonalAuctionEmptySection extends ViewHolderProvider<HomepagePersonalAuctionViewType, PersonalAuctionEmptySection.PersonalAuctionEmptyHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_personal_auction_empty, parent, false);
        return new PersonalAuctionEmptyHolder(view);
    }

    /**
     * Empty because the layout is static; the item is accepted only to fit the ViewHolderProvider
     * signature.
     */
    @Override
    public void onBindViewHolder(@NonNull PersonalAuctionEmptyHolder holder, @NonNull HomepagePersonalAuctionViewType item) {

    }

    static class PersonalAuctionEmptyHolder extends RecyclerView.ViewHolder {
        public PersonalAuctionEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
