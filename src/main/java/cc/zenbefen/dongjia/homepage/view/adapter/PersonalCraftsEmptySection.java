/*
 * Shows a fixed empty-state layout for followed craftsmen. Nothing depends on the bound item, so
 * one inflated view serves every bind.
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

public class PersonalCraftsEmptySection extends ViewHolderProvider<HomepagePersonalAuctionViewType, PersonalCraftsEmptySection.PersonalCraftsEmptyHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_personal_crafts_empty, parent, false);
        return new PersonalCraftsEmptyHolder(view);
    }

    /**
     * Empty because the layout is static; the item is accepted only to fit the ViewHolderProvider
     * signature.
     */
    @Override
    public void onBindViewHolder(@NonNull PersonalCraftsEmptyHolder holder, @NonNull HomepagePersonalAuctionViewType item) {

    }

    static class PersonalCraftsEmptyHolder extends RecyclerView.ViewHolder {
        public PersonalCraftsEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
