/*
 * ButterKnife binder for PayTypeViewBinder.ViewHolder. bind finds the option icon, title,
 * description and divider by id in source and assigns them to the holder, and unbind sets all four
 * back to null.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PayTypeViewBinder$ViewHolder$$ViewBinder<T extends PayTypeViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_payment_option, "field 'mIvPaymentOption'");
    target.mIvPaymentOption = finder.castView(view, R.id.iv_payment_option, "field 'mIvPaymentOption'");
    view = finder.findRequiredView(source, R.id.tv_payment_option, "field 'mTvPaymentOption'");
    target.mTvPaymentOption = finder.castView(view, R.id.tv_payment_option, "field 'mTvPaymentOption'");
    view = finder.findRequiredView(source, R.id.tv_payment_option_desc, "field 'mTvPaymentOptionDesc'");
    target.mTvPaymentOptionDesc = finder.castView(view, R.id.tv_payment_option_desc, "field 'mTvPaymentOptionDesc'");
    // The divider field is a plain View, so no castView is needed.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.mIvPaymentOption = null;
    target.mTvPaymentOption = null;
    target.mTvPaymentOptionDesc = null;
    target.mViewDivider = null;
  }
}
