/*
 * Extends the base fragment's binder. bind first lets the base binder fill its fields, then binds
 * the back, share, exit-full-screen and chat-toggle icons and wires each click to a fragment
 * method. unbind clears the base fields through super, then these four. The back and
 * exit-full-screen icons both call quiteFullScreen, so either one leaves the landscape layout.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardLandFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardLandFragment>  extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardBaseFragment$$ViewBinder<T>{
  public AuctionLiveYardLandFragment$$ViewBinder() {
  }

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'quiteFullScreen'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs quiteFullScreen only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.quiteFullScreen();
      }
    });
    // Share first pops the landscape fragment and then starts sharing, as done in the fragment's
    // share method.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_quite_fullscreen, "field 'ivQuiteFullscreen' and method 'quiteFullScreen'");
    target.ivQuiteFullscreen = finder.castView(view, R.id.iv_quite_fullscreen, "field 'ivQuiteFullscreen'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.quiteFullScreen();
      }
    });
    // Each click toggles the chat fragment between shown and hidden through switchVisible.
    view = finder.findRequiredView(source, R.id.iv_switchVisible, "field 'ivSwitchVisible' and method 'switchVisible'");
    target.ivSwitchVisible = finder.castView(view, R.id.iv_switchVisible, "field 'ivSwitchVisible'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.switchVisible();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here, and the click listeners set in bind stay on
    // their views.
    super.unbind(target);

    target.ivBack = null;
    target.ivShare = null;
    target.ivQuiteFullscreen = null;
    target.ivSwitchVisible = null;
  }
}
