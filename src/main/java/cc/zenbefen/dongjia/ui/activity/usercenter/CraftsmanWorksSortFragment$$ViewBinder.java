/*
 * Binds the fragment's content list: bind requires the RecyclerView by id and assigns it to
 * rv_content, and unbind sets that field back to null.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class CraftsmanWorksSortFragment$$ViewBinder<T extends CraftsmanWorksSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rv_content'");
    target.rv_content = finder.castView(view, R.id.rv_content, "field 'rv_content'");
  }

  @Override public void unbind(T target) {
    target.rv_content = null;
  }
}
