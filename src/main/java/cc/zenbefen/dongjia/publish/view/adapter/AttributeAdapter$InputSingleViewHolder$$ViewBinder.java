/*
 * Binds AttributeAdapter.InputSingleViewHolder's name, optional mark, value field and unit label
 * by id, casting each to its field type, and must run before the holder adds its text watcher to
 * etValue. A missing view fails with a message naming the field, and unbind clears all four
 * references.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AttributeAdapter$InputSingleViewHolder$$ViewBinder<T extends cc.zenbefen.dongjia.publish.view.adapter.AttributeAdapter.InputSingleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvOption = finder.castView(finder.findRequiredView(source, R.id.tv_option, "field 'tvOption'"), R.id.tv_option, "field 'tvOption'");
    target.etValue = finder.castView(finder.findRequiredView(source, R.id.et_value, "field 'etValue'"), R.id.et_value, "field 'etValue'");
    target.tvUnit = finder.castView(finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'"), R.id.tv_unit, "field 'tvUnit'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvOption = null;
    target.etValue = null;
    target.tvUnit = null;
  }
}
