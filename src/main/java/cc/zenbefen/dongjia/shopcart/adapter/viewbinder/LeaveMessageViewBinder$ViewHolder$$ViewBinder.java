/*
 * Fills the message input field of a LeaveMessageViewBinder.ViewHolder from its view, and nulls it
 * on unbind.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LeaveMessageViewBinder$ViewHolder$$ViewBinder<T extends LeaveMessageViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.et_message, "field 'mEtMessage'");
    target.mEtMessage = finder.castView(view, R.id.et_message, "field 'mEtMessage'");
  }

  @Override public void unbind(T target) {
    target.mEtMessage = null;
  }
}
