/*
 * Fills the five @Bind fields of HotPopularAdapter.HotPopularViewHolder from the cell layout, and
 * nulls them in unbind. Each id is looked up with findRequiredView, and a missing id raises an
 * error naming the quoted field. Typed fields pass through castView.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class HotPopularAdapter$HotPopularViewHolder$$ViewBinder<T extends cc.zenbefen.dongjia.live.homepage.adapter.HotPopularAdapter.HotPopularViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mCardView = finder.castView((View) finder.findRequiredView(source, R.id.cardView, "field 'mCardView'"), R.id.cardView, "field 'mCardView'");
        target.iv_cover = finder.castView((View) finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'"), R.id.iv_cover, "field 'iv_cover'");
        // view_cover is declared as a plain View, so a direct cast is enough and castView is not
        // used.
        target.view_cover = (View) finder.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
        target.tv_column = finder.castView((View) finder.findRequiredView(source, R.id.tv_column, "field 'tv_column'"), R.id.tv_column, "field 'tv_column'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    }

    @Override
    public void unbind(T target)
    {
        // Same fields as bind, in the same order, so none keeps a view after unbinding.
        target.mCardView = null;
        target.iv_cover = null;
        target.view_cover = null;
        target.tv_column = null;
        target.tv_title = null;
    }
}
