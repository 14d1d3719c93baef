/*
 * Fills a CardGoodsView from a HomeItem: cover, seller name, city, price and unit price, a title
 * combined with the sale type and a tag picture, the billboard tag and a coupon. The fragment
 * passed to the constructor is kept for the cover load. The click listener comes from outside
 * through setClickListener.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsHolder extends BaseHolder<HomeItem> {

    private CardGoodsView goodsView;
    private Fragment fragment;
    private final DecimalFormat priceFormat = new DecimalFormat("#.##");

    public GoodsHolder(View itemView, Fragment fragment) {
        super(itemView);

        this.fragment = fragment;

        goodsView = itemView.findViewById(R.id.card_goods_view);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // The listener is set on the whole item view, so a tap anywhere on the card triggers it.
        itemView.setOnClickListener(listener);
    }

    @Override
    public void bind(Context context, HomeItem item) {
        goodsView.loadCover(fragment, item.getCover());
        goodsView.setUsername(item.getUsername());
        goodsView.setCity(item.getCity());
        goodsView.setPrice(item.getPrice());
        goodsView.setUnitPrice(item.getUnitPrice());
        String tagName = firstTagName(item);
        goodsView.setTitle(item.getSaleType(), item.getTitle(), tagName);
        goodsView.setPreferenceTag(item.getBillboardTag());
        goodsView.setCoupon(item.getCoupon());
    }

    /**
     * Uses only the first tag's card picture. A null or empty tag list, or a first tag without
     * card info, yields an empty string, which is still passed to setTitle.
     */
    private static String firstTagName(HomeItem item) {
        List<HomeItem.TagItem> tagItems = item.getTags();
        if (tagItems != null && tagItems.size() > 0) {
            HomeItem.CardInfo cardInfo = tagItems.get(0).getTagVo();
            if (cardInfo != null) {
                return cardInfo.getCardPic();
            }
        }

        return "";
    }

    @Override
    public void recycle() {
        super.recycle();
    }
}
