/*
 * Attaches the horizontal fragment's ten view fields to the views found by id in the given source
 * and wires three click targets. Each lookup is required, so a layout without one of these ids
 * makes binding fail with an error that names the field. unbind clears the same fields, so the
 * fragment holds no views once they are released.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class LiveYardHorizontalFragment$$ViewBinder<T extends LiveYardHorizontalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_auction_control, "field 'mAuctionControlLayout'");
    // castView casts the found view to the field's type; the description string goes into the
    // error if the type does not match.
    target.mAuctionControlLayout = finder.castView(view, R.id.layout_auction_control, "field 'mAuctionControlLayout'");
    view = finder.findRequiredView(source, R.id.layout_auction_status, "field 'mAuctionStatusLayout'");
    target.mAuctionStatusLayout = finder.castView(view, R.id.layout_auction_status, "field 'mAuctionStatusLayout'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, so a fast double tap calls share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_quite_fullscreen, "field 'iv_quite_fullscreen' and method 'changeToVertical'");
    target.iv_quite_fullscreen = finder.castView(view, R.id.iv_quite_fullscreen, "field 'iv_quite_fullscreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeToVertical();
      }
    });
    // Back and exit-fullscreen both lead to changeToVertical, the same pair of ids listed in the
    // fragment's @OnClick.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'changeToVertical'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeToVertical();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_craftsman_avatar, "field 'iv_craftsman_avatar'");
    target.iv_craftsman_avatar = finder.castView(view, R.id.iv_craftsman_avatar, "field 'iv_craftsman_avatar'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
    target.tv_craftsman_name = finder.castView(view, R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
    view = finder.findRequiredView(source, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
    target.tv_craftsman_desc = finder.castView(view, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
    view = finder.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
    target.fl_list = finder.castView(view, R.id.fl_list, "field 'fl_list'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mAuctionControlLayout = null;
    target.mAuctionStatusLayout = null;
    target.iv_share = null;
    target.iv_quite_fullscreen = null;
    target.iv_back = null;
    target.iv_craftsman_avatar = null;
    target.tv_craftsman_name = null;
    target.tv_craftsman_desc = null;
    target.fl_list = null;
    target.rl_root = null;
  }
}
