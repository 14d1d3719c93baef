/*
 * Connects a NoticeViewHolder to its layout. It stores the marquee view in mMarqueeLayout and
 * makes a tap on the card view call jump. unbind clears only mMarqueeLayout.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ForeshowItemProvider$NoticeViewHolder$$ViewBinder<T extends ForeshowItemProvider.NoticeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.marqueeLayout, "field 'mMarqueeLayout'");
    target.mMarqueeLayout = finder.castView(view, R.id.marqueeLayout, "field 'mMarqueeLayout'");
    // The card view is looked up only to attach the debounced click. No field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cardView, "method 'jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMarqueeLayout = null;
  }
}
