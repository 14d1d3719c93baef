/*
 * ButterKnife binder for PaySuccessViewBinder.ViewHolder. bind finds each of four TextViews by id
 * in source and assigns it to the matching holder field through castView. unbind sets the same
 * four fields back to null.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PaySuccessViewBinder$ViewHolder$$ViewBinder<T extends PaySuccessViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the layout. The quoted field name is used
    // only in that error text, so it should match the holder field it fills.
    view = finder.findRequiredView(source, R.id.tv_pay_success, "field 'mTvSuccess'");
    target.mTvSuccess = finder.castView(view, R.id.tv_pay_success, "field 'mTvSuccess'");
    view = finder.findRequiredView(source, R.id.tv_pay_success_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_pay_success_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
  }

  @Override
  public void unbind(T target) {
    target.mTvSuccess = null;
    target.mTvDesc = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
