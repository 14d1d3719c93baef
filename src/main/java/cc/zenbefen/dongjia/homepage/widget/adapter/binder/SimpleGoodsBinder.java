/*
 * Binds a GoodsItem to a card view inside a MultiTypeAdapter list. The holder caches the card
 * view, and each bind loads the cover, bracketed seller name, city, formatted price, and a title
 * with an optional tag picture. A tap is forwarded together with the owning adapter, the holder
 * and its current position.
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

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class SimpleGoodsBinder extends ItemViewBinder<GoodsItem, SimpleGoodsBinder.GoodsCardHolder> {
    private GoodsClickListener goodsClickListener;

    public SimpleGoodsBinder(GoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    @Override
    protected GoodsCardHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.homepage_simple_goods_item, parent, false);
        return new GoodsCardHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(GoodsCardHolder holder, GoodsItem goods) {
        holder.goodsCardView.loadCover(holder.itemView.getContext(), goods.getCover());
        // limitLength gets a limit of 8, and the brackets are added around its result on every
        // bind.
        holder.goodsCardView.setUsername2("[" + PriceFormatter.limitLength(goods.getUsername(), 8) + "]");
        holder.goodsCardView.setCity(goods.getCity());
        holder.goodsCardView.setPrice2(PriceFormatter.formatPrice(goods.getPrice()));

        List<SimpleGoodsBean.TagItem> tags = goods.getTags();
        // Stays empty unless a first tag with a non-null TagVo exists; later tags are never read.
        String pic = "";
        if (tags != null && tags.size() > 0) {
            SimpleGoodsBean.TagVo tagVo = tags.get(0).getTagVo();
            if (tagVo != null) {
                pic = tagVo.getCardPic();
            }
        }
        holder.goodsCardView.setTitle(goods.getSaleType(), goods.getTitle(), pic);
        // Rebinding replaces the listener, so clicks on a recycled view carry the goods it shows
        // now.
        holder.itemView.setOnClickListener(v -> handleGoodsClick(holder, goods, v));
    }

    private void handleGoodsClick(GoodsCardHolder holder, GoodsItem goods, View v) {
        if (goodsClickListener != null) {
            // getAdapter() supplies the MultiTypeAdapter this binder is registered with, so the
            // listener can act on the whole list, not just this item.
            goodsClickListener.onGoodsClick(getAdapter(), holder, holder.getAdapterPosition(), goods);
        }
    }

    public class GoodsCardHolder extends RecyclerView.ViewHolder {
        CardGoodsView goodsCardView;

        GoodsCardHolder(View itemView) {
            super(itemView);
            goodsCardView = itemView.findViewById(R.id.card_goods_view);
        }
    }

    public interface GoodsClickListener {
        void onGoodsClick(MultiTypeAdapter adapter, GoodsCardHolder holder, int position, GoodsItem goods);
    }
}
