/*
 * Wires the fragment's recyclerView field to the view with id recycler_view when ButterKnife binds
 * it, and clears the field again on unbind.
 */
package cc.zenbefen.dongjia.publish.view.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class GoodsCategory3Fragment$$ViewBinder<T extends GoodsCategory3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with this field description if the layout lacks recycler_view.
    target.recyclerView = finder.castView(finder.<RecyclerView>findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
