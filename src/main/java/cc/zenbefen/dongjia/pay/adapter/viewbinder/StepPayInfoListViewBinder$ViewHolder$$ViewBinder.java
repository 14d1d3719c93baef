/*
 * ButterKnife binder for StepPayInfoListViewBinder.ViewHolder. bind finds the option icon, option
 * name, price, time and divider by id in source and assigns them to the holder, and unbind sets
 * all five back to null.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class StepPayInfoListViewBinder$ViewHolder$$ViewBinder<T extends StepPayInfoListViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names differ from the id names, but each id still maps to the field in the
    // same statement.
    view = finder.findRequiredView(source, R.id.iv_payment_option, "field 'mIvPaymentType'");
    target.mIvPaymentType = finder.castView(view, R.id.iv_payment_option, "field 'mIvPaymentType'");
    view = finder.findRequiredView(source, R.id.tv_payment_option, "field 'mTvPaymentType'");
    target.mTvPaymentType = finder.castView(view, R.id.tv_payment_option, "field 'mTvPaymentType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The divider is kept as a plain View, so no castView is needed.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.mIvPaymentType = null;
    target.mTvPaymentType = null;
    target.mTvPrice = null;
    target.mTvTime = null;
    target.mViewDivider = null;
  }
}
