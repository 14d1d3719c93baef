/*
 * Wires AttributeAdapter.ChooseViewHolder's fields to views found by id in the row layout: the
 * three text views are cast to their field type, while the divider line and margin views stay
 * plain views. Each lookup fails with a message naming the field if the view is missing, and
 * unbind clears all five references.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AttributeAdapter$ChooseViewHolder$$ViewBinder<T extends cc.zenbefen.dongjia.publish.view.adapter.AttributeAdapter.ChooseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvOption = finder.castView(finder.findRequiredView(source, R.id.tv_option, "field 'tvOption'"), R.id.tv_option, "field 'tvOption'");
    target.tvValue = finder.castView(finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'"), R.id.tv_value, "field 'tvValue'");
    target.vLine = finder.findRequiredView(source, R.id.view_line, "field 'vLine'");
    target.vMargin = finder.findRequiredView(source, R.id.view_margin, "field 'vMargin'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvOption = null;
    target.tvValue = null;
    target.vLine = null;
    target.vMargin = null;
  }
}
