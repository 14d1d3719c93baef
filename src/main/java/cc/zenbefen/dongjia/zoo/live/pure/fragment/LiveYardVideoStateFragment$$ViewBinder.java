/*
 * Binds LiveYardVideoStateFragment's five view fields to their ids in a source in bind and clears
 * them in unbind; no click handlers are attached here.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveYardVideoStateFragment$$ViewBinder<T extends LiveYardVideoStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.ll_progress = finder.castView(view, R.id.ll_progress, "field 'll_progress'");
    // The field tv_prgress is filled from the view with id tv_progress, and the quoted label names
    // the field as it is spelled.
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_prgress'");
    target.tv_prgress = finder.castView(view, R.id.tv_progress, "field 'tv_prgress'");
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'll_hint'");
    target.ll_hint = finder.castView(view, R.id.ll_hint, "field 'll_hint'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tv_book'");
    target.tv_book = finder.castView(view, R.id.tv_book, "field 'tv_book'");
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
