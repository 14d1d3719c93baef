/*
 * Connects LiveYardActivity's four view fields to the views in a layout source. Each id is looked
 * up as required, so a missing id makes the lookup fail, and the view is cast to its field's type.
 * unbind sets the same four fields to null so the activity stops holding the views.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

public class LiveYardActivity$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.live.LiveYardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layout_video'");
    target.layout_video = finder.castView(view, R.id.layout_video, "field 'layout_video'");
    view = finder.findRequiredView(source, R.id.rl_liveBox, "field 'rl_liveBox'");
    target.rl_liveBox = finder.castView(view, R.id.rl_liveBox, "field 'rl_liveBox'");
    view = finder.findRequiredView(source, R.id.tv_liveState, "field 'tv_liveState'");
    target.tv_liveState = finder.castView(view, R.id.tv_liveState, "field 'tv_liveState'");
    // The space view keeps its plain View type and gets a debounced click handler. Any tap on it
    // calls resumeLive, including the tap that LiveYardActivity.startLive synthesizes.
    view = finder.findRequiredView(source, R.id.space, "field 'space' and method 'resumeLive'");
    target.space = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resumeLive();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layout_video = null;
    target.rl_liveBox = null;
    target.tv_liveState = null;
    target.space = null;
  }
}
