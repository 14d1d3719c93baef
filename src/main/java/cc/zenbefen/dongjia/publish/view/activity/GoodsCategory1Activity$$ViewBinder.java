/*
 * Binds the two views of GoodsCategory1Activity for ButterKnife. bind fails if title_layout or
 * recycler_view is missing from source. unbind sets both fields back to null after the activity is
 * done with them.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class GoodsCategory1Activity$$ViewBinder<T extends GoodsCategory1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleLayout = (View) finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.title_layout, "field 'mTitleLayout'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, cc.zenbefen.dongjia.R.id.recycler_view, "field 'recyclerView'"), cc.zenbefen.dongjia.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
    target.recyclerView = null;
  }
}
