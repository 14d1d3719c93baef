/*
 * Binds the portrait live-auction fragment's views and click handlers from its layout, after
 * letting the base fragment's binder bind its own views. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. For clickable ids it attaches a
 * DebouncingOnClickListener that forwards to a fragment method: tv_down and iv_down both start the
 * video, and three craftsman views all open the host's profile. unbind runs the base unbind and
 * then nulls every field bind set, so it belongs after a matching bind.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardPortFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardPortFragment>
  extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class's views are bound first, so this binding is layered on top of them.
    super.bind(finder, target, source);
    // findRequiredView throws when the id is absent from the inflated layout and puts the quoted
    // description in the message; castView throws likewise if the view is not a RelativeLayout.
    target.rlTop = ((android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'"));
    // Reused for each view that both fills a field and gets a click listener, so one lookup serves
    // both.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'beginVideo'");
    target.tvDown = ((TextView) finder.castView(view, R.id.tv_down, "field 'tvDown'"));
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it on the next frame, so a rapid double tap runs beginVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginVideo();
      }
    });
    // iv_down is wired to the same beginVideo as tv_down, so either the text or the icon starts
    // playback.
    view = (View) finder.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'beginVideo'");
    target.ivDown = ((ImageView) finder.castView(view, R.id.iv_down, "field 'ivDown'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginVideo();
      }
    });
    target.tvTitle = ((android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    target.tvCount = ((android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'"));
    view = (View) finder.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullScreen' and method 'turn2fullscreen'");
    // The field type is TextView, so castView throws if the view with this id in the layout is of
    // another type.
    target.ivFullScreen = ((TextView) finder.castView(view, R.id.iv_fullscreen, "field 'ivFullScreen'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.turn2fullscreen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'stopVideo'");
    target.ivUp = ((TextView) finder.castView(view, R.id.iv_up, "field 'ivUp'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopVideo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = ((android.widget.ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    target.ivShare = ((android.widget.ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.tabs = ((cc.zenbefen.dongjia.zoo.widget.LiveYardTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'"));
    target.viewPager = ((androidx.viewpager.widget.ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'"));
    view = (View) finder.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onClickAction'");
    target.ivAction = ((ImageView) finder.castView(view, R.id.iv_action, "field 'ivAction'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onClickComment'");
    target.tvSendComment = ((TextView) finder.castView(view, R.id.tv_send_comment, "field 'tvSendComment'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment();
      }
    });
    target.llComment = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"), R.id.ll_comment, "field 'llComment'"));
    // These three views get no fields, only click listeners, and all forward to turnUserspace, so
    // tapping the avatar, name or description opens the same profile.
    view = (View) finder.findRequiredView(source, R.id.iv_craftsmen, "method 'turnUserspace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.turnUserspace();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_craftsman_name, "method 'turnUserspace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.turnUserspace();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_craftsman_desc, "method 'turnUserspace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.turnUserspace();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The base unbind runs first, then each field set in bind is nulled; the click listeners
    // attached in bind are not removed here.
    super.unbind(target);
    target.rlTop = null;
    target.tvDown = null;
    target.ivDown = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.ivFullScreen = null;
    target.ivUp = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tabs = null;
    target.viewPager = null;
    target.ivAction = null;
    target.tvSendComment = null;
    target.llComment = null;
  }
}
