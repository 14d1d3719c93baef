/*
 * Copies the five views of an ended-auction row into the matching fields of a
 * ContentEndedViewHolder, and later clears them. The holder's constructor calls ButterKnife.bind,
 * which passes the holder's item view to bind as the source. unbind nulls the same five fields so
 * the holder no longer points at those views.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MineFragmentAdapter$ContentEndedViewHolder$$ViewBinder<T extends MineFragmentAdapter.ContentEndedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description if the inflated row lacks the
    // id. Renaming an id in the layout or in the holder therefore means changing it here too.
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_myauction_cover, "field 'iv_myauction_cover'");
    target.iv_myauction_cover = finder.castView(view, R.id.iv_myauction_cover, "field 'iv_myauction_cover'");
    view = finder.findRequiredView(source, R.id.tv_myauction_title, "field 'tv_myauction_title'");
    target.tv_myauction_title = finder.castView(view, R.id.tv_myauction_title, "field 'tv_myauction_title'");
    view = finder.findRequiredView(source, R.id.tv_myauction_price, "field 'tv_myauction_price'");
    target.tv_myauction_price = finder.castView(view, R.id.tv_myauction_price, "field 'tv_myauction_price'");
    view = finder.findRequiredView(source, R.id.tv_myauction_time, "field 'tv_myauction_time'");
    target.tv_myauction_time = finder.castView(view, R.id.tv_myauction_time, "field 'tv_myauction_time'");
    view = finder.findRequiredView(source, R.id.iv_myauction_success_bid, "field 'iv_myauction_success_bid'");
    target.iv_myauction_success_bid = finder.castView(view, R.id.iv_myauction_success_bid, "field 'iv_myauction_success_bid'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields set in bind, so a field added there needs a matching line
    // here.
    target.iv_myauction_cover = null;
    target.tv_myauction_title = null;
    target.tv_myauction_price = null;
    target.tv_myauction_time = null;
    target.iv_myauction_success_bid = null;
  }
}
