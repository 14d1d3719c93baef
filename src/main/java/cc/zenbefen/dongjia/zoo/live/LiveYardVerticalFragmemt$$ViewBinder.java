/*
 * Connects LiveYardVerticalFragmemt to its inflated layout. bind looks up each required view by
 * resource id in source, stores it in the matching target field, and attaches click listeners that
 * call the target's handler methods; unbind clears those fields. Every lookup goes through the
 * ButterKnife Finder, so a missing id fails during bind rather than later. Views behind plain View
 * fields are stored without a cast, and three views get only a listener. bind needs the target's
 * layout to exist, and unbind afterwards drops the view references the fragment holds.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveYardVerticalFragmemt$$ViewBinder<T extends LiveYardVerticalFragmemt> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks views up in declaration order. findRequiredView throws when an id is absent from source,
   * so a layout lacking any one of these ids stops binding at that view, and the quoted text names
   * the field or method in the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'iv_up' and method 'animateUP'");
    target.iv_up = finder.castView(view, R.id.iv_up, "field 'iv_up'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being debounced, so a fast double tap on iv_up calls animateUP once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.animateUP();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_vertical_box, "field 'rl_vertical_box'");
    target.rl_vertical_box = finder.castView(view, R.id.rl_vertical_box, "field 'rl_vertical_box'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'animateDOWN'");
    target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.animateDOWN();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_auction_status, "field 'mAuctionStatusLayout'");
    target.mAuctionStatusLayout = finder.castView(view, R.id.layout_auction_status, "field 'mAuctionStatusLayout'");
    view = finder.findRequiredView(source, R.id.layout_auction_control, "field 'mAuctionControlLayout'");
    target.mAuctionControlLayout = finder.castView(view, R.id.layout_auction_control, "field 'mAuctionControlLayout'");
    view = finder.findRequiredView(source, R.id.ll_Expansion, "field 'll_Expansion'");
    // ll_Expansion is declared as a plain View, so the found view is assigned directly without
    // castView; view_block and ivBack below are handled the same way.
    target.ll_Expansion = view;
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'setToChat'");
    target.tv_chat = finder.castView(view, R.id.tv_chat, "field 'tv_chat'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setToChat();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'setToDetail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setToDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.view_block, "field 'view_block'");
    target.view_block = view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_views, "field 'rl_views'");
    target.rl_views = finder.castView(view, R.id.rl_views, "field 'rl_views'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // iv_fullscreen, iv_share and iv_share_ have no fields on the target. They are looked up only
    // to attach listeners, and the two share views both route to share().
    view = finder.findRequiredView(source, R.id.iv_fullscreen, "method 'changeDerection'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeDerection();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share_, "method 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
  }

  /**
   * Nulls the fifteen bound fields so the fragment no longer references the view hierarchy. The
   * click listeners set in bind stay on the views, and the listener-only views had no field to
   * clear.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.iv_up = null;
    target.rl_vertical_box = null;
    target.rl_top = null;
    target.iv_down = null;
    target.mAuctionStatusLayout = null;
    target.mAuctionControlLayout = null;
    target.ll_Expansion = null;
    target.tv_chat = null;
    target.tv_detail = null;
    target.view_block = null;
    target.tv_count = null;
    target.tv_title = null;
    target.rl_views = null;
    target.ivBack = null;
  }
}
