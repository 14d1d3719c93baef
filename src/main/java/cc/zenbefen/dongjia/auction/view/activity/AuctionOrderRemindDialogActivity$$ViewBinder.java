/*
 * Wires the pay and close buttons to the dialog activity's pay and close methods. No views are
 * stored in fields, which is why unbind has nothing to clear.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

// Generated code from Butter Knife. Do not modify!
public class AuctionOrderRemindDialogActivity$$ViewBinder<T extends cc.zenbefen.dongjia.auction.view.activity.AuctionOrderRemindDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    // DebouncingOnClickListener ignores further taps arriving right after one is handled, so a
    // double tap does not start two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
