/*
 * Binds the five status views of the video-state fragment by id and nulls them again on unbind; it
 * has no base binder and attaches no click listeners.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionLiveYardVideoStateFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardVideoStateFragment>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup throws if the id is missing from the layout or, where castView is used, if the
    // view has another type.
    target.ll_progress = ((android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_progress, "field 'll_progress'"), R.id.ll_progress, "field 'll_progress'"));
    target.tv_prgress = ((android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_progress, "field 'tv_prgress'"), R.id.tv_progress, "field 'tv_prgress'"));
    // ll_hint is stored as a plain View, so there is no cast and any view type in the layout is
    // accepted.
    target.ll_hint = ((View) finder.findRequiredView(source, R.id.ll_hint, "field 'll_hint'"));
    target.tv_state = ((android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'"), R.id.tv_state, "field 'tv_state'"));
    target.tv_book = ((android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_book, "field 'tv_book'"), R.id.tv_book, "field 'tv_book'"));
  }

  @Override
  public void unbind(T target) {
    target.ll_progress = null;
    target.tv_prgress = null;
    target.ll_hint = null;
    target.tv_state = null;
    target.tv_book = null;
  }
}
