/*
 * Renders the header row of a recommended auction block: it inflates the block layout and shows
 * the block's title. Holders of another type are left unbound. The same block type is the section
 * object that the item provider reads from the SectionAdapter.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionRecommendBlock;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionRecommendProvider
        extends ItemViewBinder<AuctionRecommendBlock, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_auction_recommend, parent, false);
        return new AuctionRecommendViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull AuctionRecommendBlock item) {
        if(holder instanceof AuctionRecommendViewHolder){
            ((AuctionRecommendViewHolder) holder).bind(item);
        }
    }


    public class AuctionRecommendViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView tvTitle;

        /**
         * Views are bound once here; each bind only replaces the title text.
         */
        public AuctionRecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AuctionRecommendBlock item){
            tvTitle.setText(item.getTitle());
        }
    }
}
