/*
 * Binds the top-row holder's hint, book and content views by id, and clears them again in unbind.
 */
package cc.zenbefen.dongjia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class UserCenterLiveAdapter$RowTopViewHolder$$ViewBinder<T extends UserCenterLiveAdapter.RowTopViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tv_book'");
    target.tv_book = finder.castView(view, R.id.tv_book, "field 'tv_book'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // ll_content is declared as a plain View, so the found view is stored without a cast.
    target.ll_content = view;
  }

    @Override
  public void unbind(T target) {
    // Must mirror bind field for field, or the holder keeps a reference to an old view.
    target.tv_hint = null;
    target.tv_book = null;
    target.ll_content = null;
  }
}
