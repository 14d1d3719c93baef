/*
 * ButterKnife binder for StepPayDetailsInfoViewBinder.ViewHolder. bind finds three TextViews and
 * the ProgressBar by id in source, casts each to its field's type and assigns it, and unbind sets
 * all four back to null.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class StepPayDetailsInfoViewBinder$ViewHolder$$ViewBinder<T extends StepPayDetailsInfoViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'mTvNeedPay'");
    target.mTvNeedPay = finder.castView(view, R.id.tv_need_pay, "field 'mTvNeedPay'");
    view = finder.findRequiredView(source, R.id.tv_already_pay, "field 'mTvAlreadyPay'");
    target.mTvAlreadyPay = finder.castView(view, R.id.tv_already_pay, "field 'mTvAlreadyPay'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    // castView converts to the field's type, here ProgressBar, so the progress_bar id must belong
    // to a ProgressBar in the layout.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mTvNeedPay = null;
    target.mTvAlreadyPay = null;
    target.mTvOrderAmount = null;
    target.mProgressBar = null;
  }
}
