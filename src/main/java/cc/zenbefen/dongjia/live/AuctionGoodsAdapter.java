/*
 * Turns the showItems list of an AuctionLive into strip cells, each with a remote image, a state
 * label and a cover. One position is selected at a time: its label and cover are hidden, while
 * every other cell shows both. A tap reports the cell's screen x and its position to
 * OnGoodsSelectedListener. The listener decides what moves and may call setSelectedPosition back,
 * which rebinds every cell through notifyDataSetChanged.
 */
package cc.zenbefen.dongjia.live;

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
    private Context context;
    private AuctionLive liveData;
    private OnGoodsSelectedListener listener;
    /**
     * Defaults to 0, so the first cell shows as selected until a caller sets another position; the
     * value is not range-checked.
     */
    private int selectedPosition;

    public AuctionGoodsAdapter(Context context, AuctionLive liveData, OnGoodsSelectedListener listener) {
        this.context = context;
        this.liveData = liveData;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Update live state
     * @param liveData  live state
     * @param position  current item
     */
    public void updateLive(AuctionLive liveData, int position) {
        // Replaces the data and the selection together with one full rebind, so getItemCount and
        // onBindViewHolder read the new showItems list.
        this.liveData = liveData;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_liveauction_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AuctionGoodsViewHolder) {
            AuctionGoodsViewHolder gHolder = (AuctionGoodsViewHolder) holder;
            // position indexes showItems, the same list getItemCount counts. State 0 and state 2
            // get white labels and state 1 a red one; any other state value sets no text or color
            // here.
            LiveItem item = liveData.showItems.get(position);

            // live state
            if (item.state == 0) {
                gHolder.tv_state.setText("预展中");
                gHolder.tv_state.setTextColor(Color.WHITE);
            } else if (item.state == 2) {
                gHolder.tv_state.setText("已结束");
                gHolder.tv_state.setTextColor(Color.WHITE);
            } else if (item.state == 1) {
                gHolder.tv_state.setText("拍卖中");
                gHolder.tv_state.setTextColor(Color.parseColor("#fa1313"));
            }


            // Compares against the field at bind time; setSelectedPosition and updateLive rebind
            // all cells, so both the old and the new selection refresh.
            if (position == selectedPosition) {
                gHolder.tv_state.setVisibility(View.GONE);
                gHolder.view_cover.setVisibility(View.GONE);
            } else {
                gHolder.tv_state.setVisibility(View.VISIBLE);
                gHolder.view_cover.setVisibility(View.VISIBLE);
            }

            // The click handler keeps this bind's position, and full rebinds keep it current. The
            // screen x is read at tap time, so it reflects the current scroll. With no listener a
            // tap does nothing.
            gHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        listener.onGoodsSelected(location[0], position);
                    }
                }
            });

            // load remote image
            com.bumptech.glide.Glide.with(context).load(AppConfig.IMAGE_HOST + NetUtils.getStringArray(item.pic)[0])
                    .placeholder(R.drawable.ic_default)
                    .into(gHolder.iv_goods);

        }
    }

    @Override
    public int getItemCount() {
        return liveData.showItems.size();
    }

    /**
     * Receives the tapped cell's screen x in pixels and its adapter position.
     */
    public interface OnGoodsSelectedListener {
        void onGoodsSelected(int offsetX, int position);
    }

    /**
     * ButterKnife.bind in the constructor fills all three fields before onBindViewHolder uses
     * them.
     */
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
}
