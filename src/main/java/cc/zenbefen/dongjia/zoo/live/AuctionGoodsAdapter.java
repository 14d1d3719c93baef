/*
 * Drives the horizontal thumbnail strip of auction goods, drawing each entry of
 * AuctionLive.showItems with its picture, a state label and a cover. One position counts as
 * selected: that row hides its label and cover, and every other row shows them. A tap reports the
 * row's on-screen x and its position to the GoodsSelectListener, which chooses the new selection
 * and calls setSelectedPosition or updateLive. Both of those redraw all rows.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.network.NetUtils;

public class AuctionGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first row is drawn as selected until told otherwise.
     */
    private int selectedPosition;
    private Context context;
    private AuctionLive auctionLive;
    private GoodsSelectListener listener;

    public AuctionGoodsAdapter(Context context, AuctionLive auctionLive, GoodsSelectListener listener) {

        this.context = context;
        this.auctionLive = auctionLive;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, since both the previously selected row and the new one change their
        // looks.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replaces the data and the selection together in a single redraw.
     */
    public void updateLive(AuctionLive auctionLive, int curitem) {
        this.auctionLive = auctionLive;
        this.selectedPosition = curitem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_liveauction_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AuctionGoodsViewHolder) {
            AuctionGoodsViewHolder goodsViewHolder = (AuctionGoodsViewHolder) holder;
            // position indexes showItems, the same list that getItemCount counts.
            LiveItem item = auctionLive.showItems.get(position);

            // 0: preview, 2: ended, 1: on auction
            if (item.state == 0) {
                goodsViewHolder.tv_state.setText("预展中");
                goodsViewHolder.tv_state.setTextColor(Color.parseColor("#ffffff"));

            } else if (item.state == 2) {
                goodsViewHolder.tv_state.setText("已结束");
                goodsViewHolder.tv_state.setTextColor(Color.parseColor("#ffffff"));

            } else if (item.state == 1) {
                goodsViewHolder.tv_state.setText("拍卖中");
                goodsViewHolder.tv_state.setTextColor(Color.parseColor("#fa1313"));
            }

            // The selected row shows its picture uncovered; all others are dimmed by the cover and
            // labelled.
            if (position == selectedPosition) {
                goodsViewHolder.tv_state.setVisibility(View.GONE);
                goodsViewHolder.view_cover.setVisibility(View.GONE);
            } else {
                goodsViewHolder.tv_state.setVisibility(View.VISIBLE);
                goodsViewHolder.view_cover.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind. It captures the bind-time position and
            // reports it together with the row's screen left edge.
            goodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        listener.onGoodsSelected(location[0], position);
                    }
                }
            });

            // Only the first entry of NetUtils.getStringArray(item.pic) is loaded, prefixed with
            // IMAGE_HOST, so that array needs at least one entry.
            com.bumptech.glide.Glide.with(context)
                    .load(AppConfig.IMAGE_HOST + NetUtils.getStringArray(item.pic)[0])
                    .placeholder(R.drawable.ic_default)
                    .into(goodsViewHolder.iv_goods);
        }
    }

    @Override
    public int getItemCount() {
        return auctionLive.showItems.size();
    }

    static class AuctionGoodsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_goods)
        ImageView iv_goods;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.view_cover)
        View view_cover;

        public AuctionGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface GoodsSelectListener {
        /**
         * clickX is a screen coordinate from getLocationOnScreen, not one relative to the list.
         */
        void onGoodsSelected(int clickX, int selected);
    }
}
