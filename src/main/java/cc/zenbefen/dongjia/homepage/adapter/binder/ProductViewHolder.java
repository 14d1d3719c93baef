/*
 * Holds the goods card view of a product row, looked up once when the holder is made.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;

/**
 * The goods card of a product row.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    final CardGoodsView goodsCardView;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // The id comes from the homepage module's R, so the inflated layout must contain
        // card_goods_view.
        goodsCardView = itemView.findViewById(R.id.card_goods_view);
    }
}
