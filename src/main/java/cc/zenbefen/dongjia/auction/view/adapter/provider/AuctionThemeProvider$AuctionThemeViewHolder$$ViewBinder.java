/*
 * Binds the theme block's title and more-area views to their holder fields and sends clicks on the
 * more area to onMoreClick through a DebouncingOnClickListener, which ignores rapid repeat clicks.
 * One lookup of the more area serves both the layoutMore field and the click listener. unbind
 * clears the two fields and leaves the listener in place.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AuctionThemeProvider$AuctionThemeViewHolder$$ViewBinder<T extends AuctionThemeProvider.AuctionThemeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layoutMore' and method 'onMoreClick'");
    // The cast requires the more area in the layout to match layoutMore's declared type.
    target.layoutMore = finder.castView(view, R.id.layout_more, "field 'layoutMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layoutMore = null;
  }
}
