/*
 * Connects LiveYardStatusLayout's annotated fields to the views in its inflated layout and wires
 * the avatar click to turnUserspace. bind looks up each view by id in source and casts it to the
 * field's declared type where that type is not a plain View. unbind clears the same nine fields so
 * the layout stops holding the views.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;

import butterknife.ButterKnife;

public class LiveYardStatusLayout$$ViewBinder<T extends cc.zenbefen.dongjia.live.LiveYardStatusLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id below
    // must exist in the layout being bound.
    target.ll_before = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.ll_before, "field 'll_before'");
    target.tv_auctionTm = finder.castView(finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_auctionTm, "field 'tv_auctionTm'"), cc.zenbefen.dongjia.R.id.tv_auctionTm, "field 'tv_auctionTm'");
    target.ll_on = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.ll_on, "field 'll_on'");
    target.tv_curPrice = finder.castView(finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_curPrice, "field 'tv_curPrice'"), cc.zenbefen.dongjia.R.id.tv_curPrice, "field 'tv_curPrice'");
    target.tv_bidName = finder.castView(finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_bidName, "field 'tv_bidName'"), cc.zenbefen.dongjia.R.id.tv_bidName, "field 'tv_bidName'");
    target.tv_over = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_over, "field 'tv_over'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.iv_craftsmen, "field 'iv_craftsmen' and method 'turnUserspace'");
    target.iv_craftsmen = finder.castView(view, cc.zenbefen.dongjia.R.id.iv_craftsmen, "field 'iv_craftsmen'");
    // The debouncing listener drops clicks that arrive too soon after another one, so repeated
    // taps start the user space screen once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.turnUserspace();
      }
    });
    target.tv_craftsman_name = finder.castView(finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_craftsman_name, "field 'tv_craftsman_name'"), cc.zenbefen.dongjia.R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
    target.tv_craftsman_desc = finder.castView(finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'"), cc.zenbefen.dongjia.R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.ll_before = null;
    target.tv_auctionTm = null;
    target.ll_on = null;
    target.tv_curPrice = null;
    target.tv_bidName = null;
    target.tv_over = null;
    target.iv_craftsmen = null;
    target.tv_craftsman_name = null;
    target.tv_craftsman_desc = null;
  }
}
