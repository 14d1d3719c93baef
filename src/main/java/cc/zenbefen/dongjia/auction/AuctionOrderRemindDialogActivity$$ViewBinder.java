/*
 * Finds the pay and close buttons by id and sends their clicks, through ButterKnife's debouncing
 * listeners, to the target's pay() and close(); findRequiredView throws if either id is absent.
 */
package cc.zenbefen.dongjia.auction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class AuctionOrderRemindDialogActivity$$ViewBinder<T extends AuctionOrderRemindDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  /**
   * No fields were bound, so there is nothing to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
