/*
 * Fills the six @Bind fields of HotCraftsAdapter.HotPopularViewHolder from the holder's layout,
 * and clears them again. For each id, bind calls findRequiredView, then castView converts the view
 * to the field's type. unbind nulls the same fields. The fields and ids here must match the
 * annotations in the holder, or a field stays unset.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class HotCraftsAdapter$HotPopularViewHolder$$ViewBinder<T extends cc.zenbefen.dongjia.live.homepage.adapter.HotCraftsAdapter.HotPopularViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The quoted string names the field in the error raised when the id is absent from the
        // layout or the view has the wrong type.
        target.mCardView = finder.castView((View) finder.findRequiredView(source, R.id.cardView, "field 'mCardView'"), R.id.cardView, "field 'mCardView'");
        target.iv_avatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
        target.tv_fans = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'"), R.id.tv_fans, "field 'tv_fans'");
        target.tv_book = finder.castView((View) finder.findRequiredView(source, R.id.tv_book, "field 'tv_book'"), R.id.tv_book, "field 'tv_book'");
    }

    @Override
    public void unbind(T target)
    {
        // Clearing each reference keeps the holder from holding on to views after unbinding.
        target.mCardView = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.tv_fans = null;
        target.tv_book = null;
    }
}
