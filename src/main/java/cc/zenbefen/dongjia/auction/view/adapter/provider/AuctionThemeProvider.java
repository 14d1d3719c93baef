/*
 * Renders the title row of an auction theme block, showing the title plus a more area that opens
 * the block's link. onBindViewHolder passes the block to the holder, which stores it so the click
 * handler reads the link of the block currently shown. The context used for launching comes from
 * the inflated row view.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionThemeBlock;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionThemeProvider extends ItemViewBinder<AuctionThemeBlock, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_auction_theme, parent, false);
        return new AuctionThemeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionThemeBlock section) {
        // Only holders created by this provider are bound.
        if(holder instanceof AuctionThemeViewHolder){
            ((AuctionThemeViewHolder) holder).bindSection(section);
        }
    }

    public class AuctionThemeViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.layout_more)
        LinearLayout layoutMore;

        private Context context;
        private AuctionThemeBlock section;

        public AuctionThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /**
         * Stores the block for onMoreClick before showing its title.
         */
        public void bindSection(AuctionThemeBlock section){
            this.section = section;
            tvTitle.setText(section.getTitle());
        }

        @OnClick(R.id.layout_more)
        public void onMoreClick(View view){
            // Each click builds a new WebLauncher with the holder's context and passes it the
            // constant 7 along with the block's link.
            new WebLauncher(context).launch(7, section.getLink());
        }
    }

}
