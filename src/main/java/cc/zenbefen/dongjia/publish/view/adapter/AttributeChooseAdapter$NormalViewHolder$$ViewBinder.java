/*
 * Binds the normal row holder of the attribute adapter through ButterKnife's finder: bind looks up
 * tv_name and cb_check in the given source, casts each one and stores them in tvName and cbCheck,
 * and unbind sets both fields back to null so the holder drops its view references.
 */
package cc.zenbefen.dongjia.publish.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AttributeChooseAdapter$NormalViewHolder$$ViewBinder<T extends AttributeChooseAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.cbCheck = null;
  }
}
