/*
 * Binds six views of HLiveYardStatusLayout from their ids into its fields and clears them again.
 * Each findRequiredView call fails when the id is absent from the source, and it uses the field
 * description string in its message. Three views are cast to TextView through castView, and the
 * other three are kept as plain View. unbind sets each of those six fields back to null.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class HLiveYardStatusLayout$$ViewBinder<T extends cc.zenbefen.dongjia.live.HLiveYardStatusLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_before, "field 'll_before'");
    target.ll_before = view;
    view = finder.findRequiredView(source, R.id.tv_auctionTm, "field 'tv_auctionTm'");
    target.tv_auctionTm = (TextView) finder.castView(view, R.id.tv_auctionTm, "field 'tv_auctionTm'");
    view = finder.findRequiredView(source, R.id.ll_on, "field 'll_on'");
    target.ll_on = view;
    view = finder.findRequiredView(source, R.id.tv_curPrice, "field 'tv_curPrice'");
    target.tv_curPrice = (TextView) finder.castView(view, R.id.tv_curPrice, "field 'tv_curPrice'");
    view = finder.findRequiredView(source, R.id.tv_bidName, "field 'tv_bidName'");
    target.tv_bidName = (TextView) finder.castView(view, R.id.tv_bidName, "field 'tv_bidName'");
    view = finder.findRequiredView(source, R.id.tv_over, "field 'tv_over'");
    target.tv_over = view;
  }

  /**
   * Nulling the fields drops the view references once the layout is unbound.
   */
  @Override
  public void unbind(T target) {
    target.ll_before = null;
    target.tv_auctionTm = null;
    target.ll_on = null;
    target.tv_curPrice = null;
    target.tv_bidName = null;
    target.tv_over = null;
  }
}
