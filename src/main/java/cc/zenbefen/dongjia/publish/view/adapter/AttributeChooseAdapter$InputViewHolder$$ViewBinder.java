/*
 * Binds the input row holder of the attribute adapter through ButterKnife's finder: bind looks up
 * tv_input in the given source, casts it and stores it in tvInput, and unbind clears that field.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AttributeChooseAdapter$InputViewHolder$$ViewBinder<T extends AttributeChooseAdapter.InputViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput'");
    target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
  }

  @Override
  public void unbind(T target) {
    target.tvInput = null;
  }
}
