/*
 * Shows the products of a live session as cover tiles, each with an auction state label and a
 * price. setItems copies the given products into the adapter's own list and refreshes every row.
 * AuctionLiveItemViewHolder.bind sizes the thumbnail to a quarter of the screen width. It derives
 * the label, its colour and the price from the product state through AuctionStatusUtils. A tap
 * reports the holder's current adapter position to the OnItemClickListener, not the product.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionLiveItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LiveProduct> items = new ArrayList<>();

    /**
     * Context used to inflate every row, instead of the parent's.
     */
    private final Context context;

    private OnItemClickListener clickListener;

    public AuctionLiveItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, so changes made through it skip setItems and its refresh.
     */
    public List<LiveProduct> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scene_item_auction_live_item, parent, false);
        return new AuctionLiveItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveProduct item = items.get(position);
        // The instanceof check guards the cast, and onCreateViewHolder only creates this holder
        // type.
        if (holder instanceof AuctionLiveItemViewHolder) {
            ((AuctionLiveItemViewHolder) holder).bind(position, item);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * A null argument just clears the list. notifyDataSetChanged redraws every row, since no
     * per-item change is computed.
     */
    public void setItems(List<LiveProduct> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class AuctionLiveItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView coverView;

        private final TextView stateView;

        private final TextView priceView;

        AuctionLiveItemViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            stateView = itemView.findViewById(R.id.tv_state);
            priceView = itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(this);
        }

        public void bind(int position, LiveProduct item) {
            // A null entry keeps its space but is hidden with INVISIBLE. The else branch restores
            // visibility, because a recycled view keeps whatever was set last.
            if (item == null) {
                itemView.setVisibility(View.INVISIBLE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

            // Quarter of the screen width, used for both thumbnail sides; a width of 1080 gives
            // 270.
            int imageSize = ScreenUtil.getScreenWidth() / 4;
            ImageLoader.with(itemView)
                    .error(R.drawable.scene_ic_default)
                    .loadThumbnail(item.getPicture(), imageSize, imageSize, false)
                    .into(coverView);

            // A negative state hides both price and label.
            if (item.getState() < 0) {
                priceView.setVisibility(View.GONE);
                stateView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.VISIBLE);
                String priceText;
                if (AuctionStatusUtils.isPreviewing(item.getState())) {

                    // While previewing, the start price fills the price slot and still gets the ¥
                    // prefix.
                    priceText = item.getPrice();

                    stateView.setBackgroundResource(R.drawable.scene_bg_live_goods_state_preview);
                    stateView.setText("预展中");
                    stateView.setTextColor(0xffffffff);
                } else if (AuctionStatusUtils.isInProgress(item.getState())) {

                    // Falls back to the start price when no current price is set.
                    priceText = item.getCurrentPrice() != null ? item.getCurrentPrice() : item.getPrice();

                    stateView.setBackgroundResource(R.drawable.scene_bg_live_goods_state_processing);
                    stateView.setText("拍卖中");
                    stateView.setTextColor(0xffffffff);
                } else {

                    // Any state that is neither previewing nor in progress shows as ended, with
                    // grey text instead of white.
                    priceText = item.getCurrentPrice() != null ? item.getCurrentPrice() : item.getPrice();

                    stateView.setBackgroundResource(R.drawable.scene_bg_live_goods_state_ended);
                    stateView.setText("已结束");
                    stateView.setTextColor(0xff666666);
                }
                // Every non-negative state gets the full-width yen prefix. A null priceText is
                // formatted as the text null.
                priceView.setText(String.format("￥%s", priceText));
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read at tap time, so it reflects moves. RecyclerView returns
                // NO_POSITION (-1) while the adapter is being updated.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
