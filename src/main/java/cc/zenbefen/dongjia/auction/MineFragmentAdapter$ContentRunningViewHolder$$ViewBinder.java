/*
 * Resolves the six views of a row for an auction still in progress and assigns them to a
 * ContentRunningViewHolder; unbind clears them. ButterKnife.bind in the holder's constructor calls
 * bind with the row's item view. The adapter afterwards writes the current price, the bid count,
 * the leading marker and the planned end time into these views.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class MineFragmentAdapter$ContentRunningViewHolder$$ViewBinder<T extends MineFragmentAdapter.ContentRunningViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_myauction_cover, "field 'iv_myauction_cover'");
    target.iv_myauction_cover = finder.castView(view, R.id.iv_myauction_cover, "field 'iv_myauction_cover'");
    view = finder.findRequiredView(source, R.id.tv_myauction_title, "field 'tv_myauction_title'");
    target.tv_myauction_title = finder.castView(view, R.id.tv_myauction_title, "field 'tv_myauction_title'");
    view = finder.findRequiredView(source, R.id.tv_myauction_price, "field 'tv_myauction_price'");
    target.tv_myauction_price = finder.castView(view, R.id.tv_myauction_price, "field 'tv_myauction_price'");
    // The bid count and the leading marker are fields that only the running row has. Their ids
    // must exist in layout_myauction_content_running, or the lookup fails with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.tv_myauction_bidCount, "field 'tv_myauction_bidCount'");
    target.tv_myauction_bidCount = finder.castView(view, R.id.tv_myauction_bidCount, "field 'tv_myauction_bidCount'");
    view = finder.findRequiredView(source, R.id.iv_myauction_isLeading, "field 'iv_myauction_isLeading'");
    target.iv_myauction_isLeading = finder.castView(view, R.id.iv_myauction_isLeading, "field 'iv_myauction_isLeading'");
    view = finder.findRequiredView(source, R.id.tv_myauction_time, "field 'tv_myauction_time'");
    target.tv_myauction_time = finder.castView(view, R.id.tv_myauction_time, "field 'tv_myauction_time'");
  }

  @Override
  public void unbind(T target) {
    // All six fields set in bind are nulled, so the holder releases its views after unbinding.
    target.iv_myauction_cover = null;
    target.tv_myauction_title = null;
    target.tv_myauction_price = null;
    target.tv_myauction_bidCount = null;
    target.iv_myauction_isLeading = null;
    target.tv_myauction_time = null;
  }
}
