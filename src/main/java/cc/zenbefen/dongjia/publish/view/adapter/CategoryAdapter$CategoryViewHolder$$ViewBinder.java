/*
 * Binds the category row holder through ButterKnife's finder: bind looks up layout_item, tv_title
 * and grid_layout in the given source, casts them to LinearLayout, TextView and GridLayout and
 * stores them in the holder's fields, and unbind nulls all three. The holder's constructor calls
 * ButterKnife.bind before it touches gridLayout, so the field is set by then.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import android.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class CategoryAdapter$CategoryViewHolder$$ViewBinder<T extends CategoryAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = (LinearLayout) finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'gridLayout'");
    target.gridLayout = (GridLayout) finder.castView(view, R.id.grid_layout, "field 'gridLayout'");
  }

  @Override
  public void unbind(T target) {
    target.layoutItem = null;
    target.tvTitle = null;
    target.gridLayout = null;
  }
}
