/*
 * Binds the goods list, the detail pager and the moving indicator image of AuctionDetailFragment's
 * layout to its fields, and nulls them on unbind. Each lookup is required and cast to the field's
 * type, so a missing id or a view of another class fails at bind time.
 */
package cc.zenbefen.dongjia.zoo.live;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionDetailFragment$$ViewBinder<T extends AuctionDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rv_display = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_display, "field 'rv_display'"), R.id.rv_display, "field 'rv_display'"));
        target.vp_detail = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_detail, "field 'vp_detail'"), R.id.vp_detail, "field 'vp_detail'"));
        target.iv_move = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'"), R.id.iv_move, "field 'iv_move'"));
    }

    @Override public void unbind(T target) {
        target.rv_display = null;
        target.vp_detail = null;
        target.iv_move = null;
    }
}
