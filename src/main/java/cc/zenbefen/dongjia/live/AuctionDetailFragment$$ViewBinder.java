/*
 * Wires the three views of AuctionDetailFragment for ButterKnife: bind looks up each id as a
 * required view in the source and casts it into the matching field, and unbind nulls the same
 * three fields so the fragment stops holding views that have been released.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionDetailFragment$$ViewBinder<T extends AuctionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_display, "field 'rv_display'");
    target.rv_display = finder.castView(view, R.id.rv_display, "field 'rv_display'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vp_detail'");
    target.vp_detail = finder.castView(view, R.id.vp_detail, "field 'vp_detail'");
    view = finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
    target.iv_move = finder.castView(view, R.id.iv_move, "field 'iv_move'");
  }

  @Override
  public void unbind(T target) {
    target.rv_display = null;
    target.vp_detail = null;
    target.iv_move = null;
  }
}
