/*
 * Shows the lots of a live auction as a RecyclerView strip of image tiles with a status label, and
 * tracks one selected tile. Each bind sets the label from the lot's numeric status, hides the
 * label and cover on the selected position, and loads the lot image with Glide. Tapping a tile
 * reports its on-screen x coordinate and position to the listener, then moves the selection there
 * and redraws every tile.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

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
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 直播拍卖页面适配器
 */

public class AuctionLiveDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AuctionDetail2> goods;
    private OnGoodsClickListener listener;
    /**
     * Starts at 0 by field default, so the first lot is drawn selected until a tile is tapped.
     */
    private int selectedPosition;

    public AuctionLiveDetailAdapter(Context context, List<AuctionDetail2> goods, OnGoodsClickListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_liveauction_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof AuctionGoodsViewHolder){
            final AuctionGoodsViewHolder goodsHolder = (AuctionGoodsViewHolder) holder;
            final AuctionDetail2 item = goods.get(position);
            // A null entry leaves the holder as its previous binding left it.
            if(item != null){
                // 0 is preview, 1 is live in red, 2 is ended; any other value leaves the label
                // text and color from the item this recycled holder showed before.
                switch (item.getStatus()){
                    case 0:
                        goodsHolder.tv_state.setText("预展中");
                        goodsHolder.tv_state.setTextColor(Color.WHITE);
                        break;
                    case 1:
                        goodsHolder.tv_state.setText("拍卖中");
                        goodsHolder.tv_state.setTextColor(Color.parseColor("#fa1313"));
                        break;
                    case 2:
                        goodsHolder.tv_state.setText("已结束");
                        goodsHolder.tv_state.setTextColor(Color.WHITE);
                        break;
                }
                // The selected tile is shown bare; every other tile gets the state label and the
                // cover view over its image.
                if(position == selectedPosition){
                    goodsHolder.tv_state.setVisibility(View.GONE);
                    goodsHolder.view_cover.setVisibility(View.GONE);
                }else{
                    goodsHolder.tv_state.setVisibility(View.VISIBLE);
                    goodsHolder.view_cover.setVisibility(View.VISIBLE);
                }

                // position is captured from this bind, and the listener is replaced on each bind
                // so it matches the current row.
                goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Selection only moves when a listener is present.
                        if(listener != null){
                            int[] location = new int[2];
                            // getLocationOnScreen fills x then y; only x is reported, e.g. a tile
                            // whose left edge sits 240 px from the screen's left passes 240.
                            v.getLocationOnScreen(location);
                            listener.onGoodsClick(location[0], position);

                            // notifyDataSetChanged rebinds every tile so the previously selected
                            // one gets its label and cover back; notifying only the new position
                            // would leave the old one uncovered.
                            selectedPosition = position;
                            notifyDataSetChanged();
                        }
                    }
                });

                // Loads through the stored context, resolves the image path with ImageUrlUtils and
                // shows ic_default until the image arrives.
                Glide.with(context).load(ImageUrlUtils.getImageUrl(item.getImage())).placeholder(R.drawable.ic_default).into(goodsHolder.iv_goods);

            }
        }
    }


  @Override
  public int getItemCount() {
    // Reports 0 whenever StringUtils.isListEmpty judges the list empty, otherwise its size.
    return StringUtils.isListEmpty(goods) ? 0 : goods.size();
  }

    public interface OnGoodsClickListener {
        void onGoodsClick(int x, int position);
    }

    static class AuctionGoodsViewHolder extends RecyclerView.ViewHolder{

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
