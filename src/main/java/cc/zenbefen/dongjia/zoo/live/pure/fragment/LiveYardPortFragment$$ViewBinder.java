/*
 * Connects LiveYardPortFragment's view fields and click handlers to the views inside a given
 * source. bind looks up each id with findRequiredView and casts it into the matching field of the
 * target. For clickable ids it also attaches a DebouncingOnClickListener that calls one of the
 * target's methods. unbind later clears the field references, so bind must run before the target
 * touches any of these fields, and after unbind they are null again.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

/**
 * The type parameter lets the same binder serve LiveYardPortFragment or any subclass, since every
 * assignment goes through the target's package-visible fields.
 */
public class LiveYardPortFragment$$ViewBinder<T extends LiveYardPortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is absent from the source, so
    // every listed id must exist in the layout; the quoted text only labels the field in that
    // error.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    // The same local view reference is used for the field cast and then for the listener, so the
    // listener must be attached before view is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tv_down' and method 'beginVideo'");
    target.tv_down = finder.castView(view, R.id.tv_down, "field 'tv_down'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which keeps
    // a fast double tap from calling beginVideo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.beginVideo();
      }
    });
    // tv_down and iv_down both route to beginVideo, so either control starts playback.
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'beginVideo'");
    target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.beginVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.iv_fullscreen, "field 'iv_fullscreen' and method 'turn2fullscreen'");
    target.iv_fullscreen = finder.castView(view, R.id.iv_fullscreen, "field 'iv_fullscreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.turn2fullscreen();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_up, "field 'iv_up' and method 'stopVideo'");
    target.iv_up = finder.castView(view, R.id.iv_up, "field 'iv_up'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.stopVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_before, "field 'll_before'");
    target.ll_before = finder.castView(view, R.id.ll_before, "field 'll_before'");
    view = finder.findRequiredView(source, R.id.tv_auctionTm, "field 'tv_auctionTm'");
    target.tv_auctionTm = finder.castView(view, R.id.tv_auctionTm, "field 'tv_auctionTm'");
    view = finder.findRequiredView(source, R.id.ll_on, "field 'll_on'");
    target.ll_on = finder.castView(view, R.id.ll_on, "field 'll_on'");
    view = finder.findRequiredView(source, R.id.tv_over, "field 'tv_over'");
    target.tv_over = finder.castView(view, R.id.tv_over, "field 'tv_over'");
    // The avatar, name and description views all share turnUserspace, so a tap on any of the three
    // opens the same user page.
    view = finder.findRequiredView(source, R.id.iv_craftsmen, "field 'iv_craftsmen' and method 'turnUserspace'");
    target.iv_craftsmen = finder.castView(view, R.id.iv_craftsmen, "field 'iv_craftsmen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.turnUserspace();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'tv_craftsman_name' and method 'turnUserspace'");
    target.tv_craftsman_name = finder.castView(view, R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.turnUserspace();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc' and method 'turnUserspace'");
    target.tv_craftsman_desc = finder.castView(view, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.turnUserspace();
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_comment, "field 'et_input_comment'");
    target.et_input_comment = finder.castView(view, R.id.et_input_comment, "field 'et_input_comment'");
    // tv_send_comment is looked up only to attach its listener and has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_send_comment, "method 'onClickComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rl_top = null;
    target.tv_down = null;
    target.iv_down = null;
    target.tv_title = null;
    target.tv_count = null;
    target.iv_fullscreen = null;
    target.iv_up = null;
    target.iv_back = null;
    target.iv_share = null;
    target.tabs = null;
    target.viewPager = null;
    target.ll_before = null;
    target.tv_auctionTm = null;
    target.ll_on = null;
    target.tv_over = null;
    target.iv_craftsmen = null;
    target.tv_craftsman_name = null;
    target.tv_craftsman_desc = null;
    target.et_input_comment = null;
  }
}
