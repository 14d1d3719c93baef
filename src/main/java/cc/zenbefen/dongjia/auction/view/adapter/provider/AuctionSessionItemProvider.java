/*
 * Renders one auction session entry as a two-column grid cell inside a sectioned RecyclerView list
 * and passes taps on real entries to a listener. onCreateViewHolder inflates the cell, and the
 * holder casts the provider's adapter to SectionAdapter once. On each bind the holder asks that
 * adapter which section block the row belongs to and finds the item's index within the block. That
 * index picks the left or right margins. The state label and colour, the time text and the offer
 * count are each derived from the item's type, live status and status codes. Entries with id 0
 * take up space but stay invisible, and taps on them are dropped.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;
import cc.zenbefen.dongjia.auction.data.model.AuctionSessionItem;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionSessionBlock;
import cc.zenbefen.dongjia.auction.view.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionSessionItemProvider extends ItemViewBinder<AuctionSessionItem, RecyclerView.ViewHolder> {

    /**
     * The callback receives the adapter, the row's adapter position, the item's index within its
     * section block and the item itself.
     */
    public interface OnSessionItemClickListener{
        void onItemClick(RecyclerView.Adapter adapter, int adapterPosition, int position, AuctionSessionItem item);
    }

    /**
     * May be null, in which case clicks are not reported.
     */
    private OnSessionItemClickListener listener;

    public AuctionSessionItemProvider(OnSessionItemClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_auction_rect_item, parent, false);
        return new AuctionSessionItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionSessionItem item) {
        // Holders of any other type are left untouched, so only holders created by this provider
        // get bound.
        if(holder instanceof AuctionSessionItemViewHolder) {
            ((AuctionSessionItemViewHolder) holder).bindItem(item);
        }
    }

    public class AuctionSessionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.layout_item)
        View layoutItem;
        @Bind(R.id.iv_cover)
        ImageLoaderView ivCover;
        @Bind(R.id.tv_live_tag)
        TextView tvLiveTag;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_offer_count)
        TextView tvOfferCount;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;

        private Context context;
        /**
         * Index of the bound item inside its section block's item list, recomputed on every bind.
         * It is -1 when indexOf finds no equal item.
         */
        private int position;
        private AuctionSessionItem item;
        /**
         * Set once in the constructor from getAdapter(). The constructor throws ClassCastException
         * when that adapter is not a SectionAdapter.
         */
        private SectionAdapter adapter;
        /**
         * Kept from the last bind together with item and position, so onClick reports what was
         * last shown.
         */
        private AuctionSessionBlock section;

        public AuctionSessionItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // The views must be bound here, before bindItem runs, because every visible branch
            // there writes to them.
            ButterKnife.bind(this, itemView);
            // The whole cell is the click target, and onClick filters out placeholders.
            itemView.setOnClickListener(this);
            adapter = (SectionAdapter) getAdapter();
        }

        public void bindItem(AuctionSessionItem item){
            this.item = item;
            // The block is looked up again on every bind because a recycled holder can now sit in
            // a different section.
            int section = adapter.getSectionForPosition(getAdapterPosition());
            this.section = (AuctionSessionBlock) adapter.getSectionItem(section);

            // indexOf relies on the item's equals. With duplicates the first match wins, so equal
            // items get the same index and the same margins.
            position = this.section.getItems().indexOf(item);

            // An id of 0 marks a placeholder. INVISIBLE rather than GONE keeps its slot in the
            // grid, and none of the views below are refreshed, so they keep the previous item's
            // content while hidden.
            if(item.getId() == 0){
                layoutItem.setVisibility(View.INVISIBLE);
            } else {
                layoutItem.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutItem.getLayoutParams();
                // Even indexes get 12dp on the left and 5dp on the right, odd indexes the reverse.
                // For example, index 0 gets left 12 and right 5, while index 3 gets left 5 and
                // right 12. An index of -1 gives -1 % 2 == -1 and takes the odd branch.
                if (position % 2 == 0) {
                    params.leftMargin = DensityUtils.dp2px(12.0F);
                    params.rightMargin = DensityUtils.dp2px(5.0F);
                } else {
                    params.leftMargin = DensityUtils.dp2px(5.0F);
                    params.rightMargin = DensityUtils.dp2px(12.0F);
                }
                // The same default drawable serves as placeholder and error image, and centerCrop
                // fills the cover area.
                ImageRequestBuilder request = ImageRequestBuilder.newBuilder().url(ImageUrlUtils2.formatImageUrl(item.getCover()))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .centerCrop()
                        .build();
                ivCover.setImageWithConfig(request);
                tvTitle.setText(item.getTitle());
                // The tag shows only for type 2, the same value that switches bindState and
                // bindTime to live-status rules.
                tvLiveTag.setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
                bindState(item);
                bindTime(item);
                bindOfferCount(item);
            }
        }

        /**
         * For type 2 the live status decides. Live status 1 shows preview in blue, and live status
         * 2 keeps the default auction label in red when status is 2 or 4 but shows living
         * otherwise. Any other live status shows finished in grey. For other types the status
         * decides: 1 is preview in blue, 2 is the default auction label, 4 is finishing in red,
         * and anything else is finished in grey. For example, type 2 with live status 2 and status
         * 4 shows the auction label, not finishing.
         */
        private void bindState(AuctionSessionItem item){
            int stateId = R.string.auction_state_auction;
            int color = R.color.secondary_red;
            if(item.getType() == 2){
                if(item.getLiveStatus() == 1){
                    stateId = R.string.auction_state_preview;
                    color = R.color.auction_state_blue;
                } else if(item.getLiveStatus() == 2){
                    //正在进行
                    stateId = (item.getStatus() == 2 || item.getStatus() == 4) ? stateId : R.string.auction_state_living;
                } else {
                    stateId = R.string.auction_state_finished;
                    color = R.color.secondary_grey;
                }
            } else {
                if(item.getStatus() == 1){
                    stateId = R.string.auction_state_preview;
                    color = R.color.auction_state_blue;
                } else if (item.getStatus() == 2){
                    //保持默认的拍卖中状态
                } else {
                    if (item.getStatus() == 4){
                        //正在结拍
                        stateId = R.string.auction_state_finishing;
                    } else {
                        stateId = R.string.auction_state_finished;
                        color = R.color.secondary_grey;
                    }
                }
            }
            tvState.setText(stateId);
            tvState.setTextColor(context.getResources().getColor(color));
        }

        /**
         * The default is text_auction_time. Type 2 switches to the live format at live status 1,
         * and otherwise to special_auction_time when status is not 1. Other types switch to
         * special_auction_time when status is not 1. For example, type 2 with live status 2 and
         * status 1 keeps text_auction_time.
         */
        private void bindTime(AuctionSessionItem item){
            int timeId = R.string.text_auction_time;
            if(item.getType() == 2){
                if(item.getLiveStatus() == 1){
                    timeId = R.string.text_auction_live_time_2;
                } else if(item.getStatus() != 1){
                    timeId = R.string.special_auction_time;
                }
            } else {
                if(item.getStatus() != 1){
                    timeId = R.string.special_auction_time;
                }
            }
            // The raw time is divided by 1000 before formatting, and the formatted value fills the
            // chosen string's format argument.
            tvTime.setText(context.getString(timeId, TimeFormatUtils.formatTime(item.getTime() / 1000)));
        }

        /**
         * Status 1 both clears and hides the count. Every other status, finished ones included,
         * shows it through num_offer_2.
         */
        private void bindOfferCount(AuctionSessionItem item){
            if(item.getStatus() == 1){
                tvOfferCount.setText("");
                tvOfferCount.setVisibility(View.GONE);
            } else {
                tvOfferCount.setText(context.getString(R.string.num_offer_2, item.getOfferCount()));
                tvOfferCount.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The VdsAgent call runs before the placeholder check, so it also sees taps on
            // placeholders.
            VdsAgent.onClick(this, view);
            //空白项
            if(listener != null && item.getId() > 0){
                // Only ids above 0 reach the listener, which excludes placeholders and negative
                // ids. item and position come from the last bindItem, while the adapter position
                // is read at click time.
                listener.onItemClick(adapter, getAdapterPosition(), position, item);
            }
        }
    }

}
