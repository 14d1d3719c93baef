/*
 * Renders the title row of an auction session block in a sectioned list. It shows the block's
 * title and opens the block's link when the more area is tapped. onBindViewHolder hands the block
 * to the holder, which keeps it so a later click can read the link. The holder takes its context
 * from the inflated view.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionSessionBlock;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionSessionProvider extends ItemViewBinder<AuctionSessionBlock, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_auction_session, parent, false);
        return new AuctionSessionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionSessionBlock section) {
        // Only holders created by this provider are bound, and other types are ignored.
        if(holder instanceof AuctionSessionViewHolder){
            ((AuctionSessionViewHolder) holder).bindSection(section);
        }
    }

    public class AuctionSessionViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView tvTitle;

        private Context context;
        private AuctionSessionBlock section;

        public AuctionSessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /**
         * The block is kept so onMoreClick reads the link of whichever block this holder currently
         * shows.
         */
        public void bindSection(AuctionSessionBlock section){
            this.section = section;
            tvTitle.setText(section.getTitle());
        }

        @OnClick(R.id.layout_more)
        public void onMoreClick(View view){
            // A new WebLauncher is built on each click with the holder's context and given the
            // constant 7 along with the block's link.
            new WebLauncher(context).launch(7, section.getLink());
        }
    }
}
