/*
 * Fills a goods card in a RecyclerView from a GoodsItem, showing the cover, bracketed seller name,
 * city, formatted price and a title with an optional tag picture. Taps go to an optional listener.
 * The holder only looks up the card view once, and all data is pushed in onBindViewHolder.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;
import cc.zenbefen.dongjia.homepage.util.PriceFormatter;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

public class GoodsBinder extends ViewHolderProvider<GoodsItem, GoodsBinder.GoodsGridHolder> {
    private GoodsItemClickListener goodsItemClickListener;

    public GoodsBinder(GoodsItemClickListener goodsItemClickListener) {
        this.goodsItemClickListener = goodsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.homepage_simple_goods_item, parent, false);
        return new GoodsGridHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsGridHolder holder, GoodsItem goods) {
        holder.goodsCardView.loadCover(holder.itemView.getContext(), goods.getCover());
        // The username is shortened by PriceFormatter.limitLength with a limit of 8 before the
        // brackets are added, so the brackets surround whatever that helper returns.
        holder.goodsCardView.setUsername2("[" + PriceFormatter.limitLength(goods.getUsername(), 8) + "]");
        holder.goodsCardView.setCity(goods.getCity());
        holder.goodsCardView.setPrice2(PriceFormatter.formatPrice(goods.getPrice()));

        List<SimpleGoodsBean.TagItem> tags = goods.getTags();
        // The picture stays an empty string when there are no tags or the first tag has no TagVo;
        // only the first tag is read.
        String pic = "";
        if (tags != null && tags.size() > 0) {
            SimpleGoodsBean.TagVo tagVo = tags.get(0).getTagVo();
            if (tagVo != null) {
                pic = tagVo.getCardPic();
            }
        }
        holder.goodsCardView.setTitle(goods.getSaleType(), goods.getTitle(), pic);
        // A new listener per bind captures this goods item, so a recycled view reports the item it
        // shows now.
        holder.itemView.setOnClickListener(v -> handleGoodsClick(holder, goods, v));
    }

    private void handleGoodsClick(GoodsGridHolder holder, GoodsItem goods, View v) {
        if (goodsItemClickListener != null) {
            // Position is read at click time and is -1 if the holder is no longer bound to an
            // adapter position.
            goodsItemClickListener.onItemClick(holder, holder.getAdapterPosition(), goods);
        }
    }

    public class GoodsGridHolder extends RecyclerView.ViewHolder {
        CardGoodsView goodsCardView;

        GoodsGridHolder(View itemView) {
            super(itemView);
            goodsCardView = itemView.findViewById(R.id.card_goods_view);
        }
    }

    public interface GoodsItemClickListener {
        void onItemClick(GoodsGridHolder holder, int position, GoodsItem goodsItem);
    }
}
