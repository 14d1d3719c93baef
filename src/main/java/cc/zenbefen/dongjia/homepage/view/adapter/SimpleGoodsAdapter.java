/*
 * Renders SimpleGoodsBean entries as CardGoodsView cards through the ViewHolderProvider create and
 * bind hooks. Each bind fills in title, cover, seller name, city and price. It also installs a
 * click handler that passes the bean to the GoodsClickListener supplied at construction.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;
import cc.zenbefen.dongjia.homepage.util.PriceFormatter;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

public class SimpleGoodsAdapter extends ViewHolderProvider<SimpleGoodsBean, SimpleGoodsAdapter.SimpleGoodsViewHolder> {


    /**
     * May be null, in which case clicks are ignored.
     */
    private GoodsClickListener listener;

    public SimpleGoodsAdapter(GoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SimpleGoodsViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = inflateItemView(parent, R.layout.homepage_item_simple_goods_item);
        return new SimpleGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleGoodsViewHolder holderV2, final SimpleGoodsBean bean) {
        // Only the first tag's TagVo supplies the card picture; with no tags or a null TagVo, an
        // empty string is passed to setTitle.
        String cardPic = "";
        final List<SimpleGoodsBean.TagItem> tagList = bean.getTags();
        if (tagList != null && tagList.size() > 0) {
            SimpleGoodsBean.TagItem tagItem = tagList.get(0);
            SimpleGoodsBean.TagVo vo = tagItem.getTagVo();
            if (vo != null) {
                cardPic = vo.getCardPic();
            }
        }

        holderV2.goodsView.setTitle(bean.getSaleType(), bean.getTitle(), cardPic);
        holderV2.goodsView.loadCover(holderV2.itemView.getContext(), bean.getCover());
        // The username is shortened by PriceFormatter.limitLength with a limit of 8 and shown
        // inside square brackets.
        holderV2.goodsView.setUsername2(String.format("[%s]", PriceFormatter.limitLength(bean.getUsername(), 8)));
        holderV2.goodsView.setCity(bean.getCity());
        holderV2.goodsView.setPrice2(bean.getPrice());
        // The click handler is replaced on every bind, so a recycled view reports the bean it
        // currently shows.
        holderV2.itemView.setOnClickListener(v -> {
            handleGoodsClick(bean, v);
        });
    }

    private void handleGoodsClick(SimpleGoodsBean bean, View view) {
        if (listener != null) {
            listener.onGoodsClick(bean);
        }
    }

    public static class SimpleGoodsViewHolder extends RecyclerView.ViewHolder {

        private CardGoodsView goodsView;

        /**
         * The layout must contain card_goods_view, since binding uses goodsView without a null
         * check.
         */
        SimpleGoodsViewHolder(View itemView) {
            super(itemView);
            goodsView = itemView.findViewById(R.id.card_goods_view);
        }
    }

    public interface GoodsClickListener {
        void onGoodsClick(SimpleGoodsBean goodsBean);
    }
}
