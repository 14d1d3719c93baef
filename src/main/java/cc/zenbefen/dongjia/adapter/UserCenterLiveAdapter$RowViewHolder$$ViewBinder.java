/*
 * Binds the ten view fields of the adapter's row holder. Each required view is looked up by id in
 * source, cast to its field type and stored on the target, and unbind sets every one of them back
 * to null. A missing or wrongly typed view makes the finder report the quoted field name.
 */
package cc.zenbefen.dongjia.adapter;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class UserCenterLiveAdapter$RowViewHolder$$ViewBinder<T extends UserCenterLiveAdapter.RowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.cardView, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    // Avatar and name are bound as required views even though the adapter hides them on each bind,
    // so the row layout must still contain both ids.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

    @Override
  public void unbind(T target) {
    // Clears the same fields in the same order as bind, so any field added to bind needs a
    // matching line here.
    target.mCardView = null;
    target.iv_cover = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.iv_status = null;
    target.tv_status = null;
    target.tv_count = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_desc = null;
  }
}
