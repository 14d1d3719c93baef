/*
 * Binds and releases the view fields of the adapter's column holder. bind finds each required view
 * by id in source, casts it to the field's type and stores it on the target. unbind clears the
 * same six fields so the holder stops referencing its views. The quoted field name is the label
 * the finder uses when it reports a missing or wrongly typed view.
 */
package cc.zenbefen.dongjia.adapter;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class UserCenterLiveAdapter$ColumnViewHolder$$ViewBinder<T extends UserCenterLiveAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The cardView id feeds the field mCardView, so the label names the field rather than the id.
    view = finder.findRequiredView(source, R.id.cardView, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.cardView, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

    @Override
  public void unbind(T target) {
    target.mCardView = null;
    target.iv_cover = null;
    target.iv_status = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_title = null;
  }
}
