/*
 * Finds the fragment's refresh layout and list in the given source, casts each to its field type
 * and stores it in the target; unbind clears both fields. Each view is required, so a layout
 * lacking either one fails at bind time.
 */
package cc.zenbefen.dongjia.ui.activity.goods;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class GoodManagerFragment$$ViewBinder<T extends GoodManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (RefreshLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (RecyclerView) finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.listView = null;
  }
}
