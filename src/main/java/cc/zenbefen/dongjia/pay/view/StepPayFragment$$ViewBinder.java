/*
 * Connects a StepPayFragment to its inflated layout: bind looks up each view id in the source,
 * casts it to the type of the matching fragment field and stores it there. It then hooks the
 * confirm button and the two payment rows to the fragment's toPrePay, chooseWechatPay and
 * chooseAlipay methods. unbind later clears the same eleven fields, so bind must run before any of
 * those fields are read.
 */
package cc.zenbefen.dongjia.pay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class StepPayFragment$$ViewBinder<T extends StepPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails inside bind,
    // and the quoted text names the field or method that needed it in the failure message. Fields
    // declared as plain View, like this one, are stored without castView.
    view = finder.findRequiredView(source, R.id.view_count_down, "field 'mViewCountDown'");
    target.mViewCountDown = view;
    view = finder.findRequiredView(source, R.id.tv_already_pay, "field 'mTvAlreadyPay'");
    target.mTvAlreadyPay = finder.castView(view, R.id.tv_already_pay, "field 'mTvAlreadyPay'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'mTvNeedPay'");
    target.mTvNeedPay = finder.castView(view, R.id.tv_need_pay, "field 'mTvNeedPay'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field 'mIvWechatPay'");
    target.mIvWechatPay = finder.castView(view, R.id.iv_wechat_pay, "field 'mIvWechatPay'");
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'mIvAlipay'");
    target.mIvAlipay = finder.castView(view, R.id.iv_alipay, "field 'mIvAlipay'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    // One lookup serves both the mTvConfirm field and the toPrePay click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mTvConfirm' and method 'toPrePay'");
    target.mTvConfirm = finder.castView(view, R.id.btn_confirm, "field 'mTvConfirm'");
    // The debouncing listener drops extra taps that arrive before the previous click has been
    // handled, so a quick double tap on confirm calls toPrePay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrePay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_timeout, "field 'mTvPayTimeout'");
    target.mTvPayTimeout = finder.castView(view, R.id.tv_pay_timeout, "field 'mTvPayTimeout'");
    // The two payment rows are bound for clicks only and have no field on the fragment, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_wechat_pay, "method 'chooseWechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWechatPay();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'chooseAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAlipay();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views
   * and keep referring to the target.
   */
  @Override public void unbind(T target) {
    target.mViewCountDown = null;
    target.mTvAlreadyPay = null;
    target.mTvOrderAmount = null;
    target.mTvNeedPay = null;
    target.mEtPrice = null;
    target.mProgressBar = null;
    target.mIvWechatPay = null;
    target.mIvAlipay = null;
    target.mTitleLayout = null;
    target.mTvConfirm = null;
    target.mTvPayTimeout = null;
  }
}
