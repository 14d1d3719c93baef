/*
 * Binds AttributeAdapter.InputDoubleViewHolder's fields to the views of a two-value input row,
 * looking each up by id and casting it to the field type. This lets the name, optional mark,
 * minimum and maximum edit fields and unit label be set before the holder's constructor adds its
 * text watchers. A missing view fails with a message naming the field, and unbind clears all five
 * references.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AttributeAdapter$InputDoubleViewHolder$$ViewBinder<T extends cc.zenbefen.dongjia.publish.view.adapter.AttributeAdapter.InputDoubleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvOption = finder.castView(finder.findRequiredView(source, R.id.tv_option, "field 'tvOption'"), R.id.tv_option, "field 'tvOption'");
    target.etMinValue = finder.castView(finder.findRequiredView(source, R.id.et_min_value, "field 'etMinValue'"), R.id.et_min_value, "field 'etMinValue'");
    target.etMaxValue = finder.castView(finder.findRequiredView(source, R.id.et_max_value, "field 'etMaxValue'"), R.id.et_max_value, "field 'etMaxValue'");
    target.tvUnit = finder.castView(finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'"), R.id.tv_unit, "field 'tvUnit'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvOption = null;
    target.etMinValue = null;
    target.etMaxValue = null;
    target.tvUnit = null;
  }
}
