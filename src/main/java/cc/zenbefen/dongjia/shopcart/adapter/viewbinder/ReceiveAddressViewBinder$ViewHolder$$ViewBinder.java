/*
 * Wires the three text views of an address row onto a ReceiveAddressViewBinder.ViewHolder. bind
 * looks up each view by id in the source and casts it to the field's type. unbind clears the same
 * three fields so the holder no longer keeps the views.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ReceiveAddressViewBinder$ViewHolder$$ViewBinder<T extends ReceiveAddressViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the finder's error when the id is missing from the row, so a
    // layout without tv_phone fails here at bind time.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
  }

  @Override public void unbind(T target) {
    target.mTvPhone = null;
    target.mTvName = null;
    target.mTvAddress = null;
  }
}
