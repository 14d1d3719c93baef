/*
 * Renders one item of an auction theme block as a two-column grid cell in a sectioned RecyclerView
 * list. Taps on real items are reported to a listener together with the block's session id. It
 * inflates the same cell layout as the session item provider and fills it in the same order with
 * the same state mapping, but its time label rules differ. Each bind resolves the enclosing
 * AuctionThemeBlock through the SectionAdapter and records the item's index in it for the column
 * margins. It also keeps the block so the click can read its session id. Items with id 0 stay
 * invisible and do not reach the listener.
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
import cc.zenbefen.dongjia.auction.data.model.AuctionThemeItem;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionThemeBlock;
import cc.zenbefen.dongjia.auction.view.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.ItemViewBinder;

public class AuctionThemeItemProvider extends ItemViewBinder<AuctionThemeItem, RecyclerView.ViewHolder> {

    public interface OnThemeItemClickListener{
        /**
         * Receives the adapter, the row's adapter position in the parameter named sectionPosition,
         * the item's index within its block, the item, and the session id of its block.
         */
        void onItemClick(RecyclerView.Adapter adapter, int sectionPosition, int position, AuctionThemeItem item, long sessionId);
    }

    /**
     * Null is accepted, and clicks are then not reported.
     */
    private OnThemeItemClickListener listener;

    public AuctionThemeItemProvider(OnThemeItemClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This is the same layout as the session item cell, so both holders expect the same set of
        // view ids.
        View view = inflater.inflate(R.layout.item_auction_rect_item, parent, false);
        return new AuctionThemeItemProvider.AuctionThemeItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionThemeItem item) {
        // Holders of other types are left untouched.
        if(holder instanceof AuctionThemeItemViewHolder) {
            ((AuctionThemeItemViewHolder) holder).bindItem(item);
        }
    }

    public class AuctionThemeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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
         * Index within the theme block's items, recomputed on each bind. It is -1 when no equal
         * item is found.
         */
        private int position;
        private AuctionThemeItem item;
        /**
         * Set once in the constructor from getAdapter() and cast to SectionAdapter. Any other
         * adapter type makes the constructor throw ClassCastException.
         */
        private SectionAdapter adapter;
        /**
         * Kept from the last bind so onClick can read the block's session id.
         */
        private AuctionThemeBlock section;

        public AuctionThemeItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            // The whole cell is clickable, and onClick filters out placeholders.
            itemView.setOnClickListener(this);
            adapter = (SectionAdapter) getAdapter();
        }

        public void bindItem(AuctionThemeItem item){
            this.item = item;
            // The block is resolved again on each bind because a recycled holder can land in
            // another section.
            int section = adapter.getSectionForPosition(getAdapterPosition());
            this.section = (AuctionThemeBlock) adapter.getSectionItem(section);

            // Relies on the item's equals, so duplicates share the index of the first match.
            position = this.section.getItems().indexOf(item);

            // Id 0 is a placeholder. INVISIBLE keeps its grid slot, and the other views keep
            // whatever they showed before because they are not refreshed.
            if(item.getId() == 0){
                layoutItem.setVisibility(View.INVISIBLE);
            } else {
                layoutItem.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutItem.getLayoutParams();
                // Even indexes get 12dp on the left and 5dp on the right, odd indexes the reverse.
                // For example, index 2 gets 12 and 5, while index 1 gets 5 and 12. An index of -1
                // falls into the odd branch.
                if (position % 2 == 0) {
                    params.leftMargin = DensityUtils.dp2px(12.0F);
                    params.rightMargin = DensityUtils.dp2px(5.0F);
                } else {
                    params.leftMargin = DensityUtils.dp2px(5.0F);
                    params.rightMargin = DensityUtils.dp2px(12.0F);
                }
                ImageRequestBuilder request = ImageRequestBuilder.newBuilder().url(ImageUrlUtils2.formatImageUrl(item.getCover()))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .centerCrop()
                        .build();
                ivCover.setImageWithConfig(request);
                tvTitle.setText(item.getTitle());
                // The tag appears only for type 2, which also selects the live-status rules below.
                tvLiveTag.setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
                bindState(item);
                bindTime(item);
                bindOfferCount(item);
            }
        }

        /**
         * Same mapping as the session cell. For type 2, live status 1 gives preview in blue, and
         * live status 2 gives the auction label when status is 2 or 4 but living otherwise. Other
         * live statuses give finished in grey. For other types, status 1 is preview, 2 is the
         * auction label, 4 is finishing, and the rest are finished.
         */
        private void bindState(AuctionThemeItem item){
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
         * The default is special_auction_time. Type 2 switches to the live format only at live
         * status 1, and other types switch to text_auction_time only at status 1. For example,
         * type 2 with live status 2 and status 1 shows special_auction_time, where the session
         * cell would show text_auction_time.
         */
        private void bindTime(AuctionThemeItem item){
            int timeId = R.string.special_auction_time;
            if(item.getType() == 2){
                if(item.getLiveStatus() == 1){
                    timeId = R.string.text_auction_live_time_2;
                }
            } else {
                if(item.getStatus() == 1){
                    timeId = R.string.text_auction_time;
                }
            }
            // The raw time is divided by 1000 before formatting, and the formatted value fills the
            // chosen string's argument.
            tvTime.setText(context.getString(timeId, TimeFormatUtils.formatTime(item.getTime() / 1000)));
        }

        /**
         * Status 1 clears and hides the count. Any other status shows it through num_offer_2.
         */
        private void bindOfferCount(AuctionThemeItem item){
            if(item.getStatus() == 1){
                tvOfferCount.setText("");
                tvOfferCount.setVisibility(View.GONE);
            } else {
                tvOfferCount.setText(context.getString(R.string.num_offer_2, item.getOfferCount()));
                tvOfferCount.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Ids above 0 only. item and position come from the last bindItem, while the adapter
         * position is read when the tap happens.
         */
        @Override
        @Instrumented
        public void onClick(View view) {
            // Runs before the placeholder check, so placeholder taps reach VdsAgent too.
            VdsAgent.onClick(this, view);
            //空白项
            if(listener != null && item.getId() > 0) {
                // The adapter argument comes from getAdapter() on the provider, not the holder's adapter
                // field. sessionId is read from the block resolved at bind time.
                listener.onItemClick(AuctionThemeItemProvider.this.getAdapter(), getAdapterPosition(), position, item, section.getSessionId());
            }
        }
    }

}
