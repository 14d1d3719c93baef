/*
 * Binds the goods image, the state label and the cover view of one thumbnail row to its holder's
 * fields, and nulls them on unbind. view_cover is only looked up and not cast, since its field
 * type is plain View.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionGoodsAdapter$AuctionGoodsViewHolder$$ViewBinder<T extends AuctionGoodsAdapter.AuctionGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.iv_goods = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'"), R.id.iv_goods, "field 'iv_goods'"));
        target.tv_state = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'"), R.id.tv_state, "field 'tv_state'"));
        target.view_cover = ((View) finder.findRequiredView(source, R.id.view_cover, "field 'view_cover'"));
    }

    @Override public void unbind(T target) {
        target.iv_goods = null;
        target.tv_state = null;
        target.view_cover = null;
    }
}
