/*
 * Binds the live-yard activity's view fields. Each view is looked up by resource id and cast to
 * the field's declared type. The space view's clicks are routed to resumeLive through a debouncing
 * listener. unbind later nulls the same five fields.
 */
package cc.zenbefen.dongjia.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

public class LiveYardActivity$$ViewBinder<T extends LiveYardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = (NEVideoView) finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layout_video'");
    target.layout_video = (WebVideoFrameContainer) finder.castView(view, R.id.layout_video, "field 'layout_video'");
    view = finder.findRequiredView(source, R.id.rl_liveBox, "field 'rl_liveBox'");
    target.rl_liveBox = (RelativeLayout) finder.castView(view, R.id.rl_liveBox, "field 'rl_liveBox'");
    view = finder.findRequiredView(source, R.id.tv_liveState, "field 'tv_liveState'");
    target.tv_liveState = (TextView) finder.castView(view, R.id.tv_liveState, "field 'tv_liveState'");
    // The same lookup both fills the space field, kept as a plain View with no cast, and receives
    // the click handler.
    view = finder.findRequiredView(source, R.id.space, "field 'space' and method 'resumeLive'");
    target.space = view;
    // The debouncing listener drops repeat clicks that arrive too close together, so a burst of
    // taps calls resumeLive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resumeLive();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.layout_video = null;
    target.rl_liveBox = null;
    target.tv_liveState = null;
    target.space = null;
  }
}
