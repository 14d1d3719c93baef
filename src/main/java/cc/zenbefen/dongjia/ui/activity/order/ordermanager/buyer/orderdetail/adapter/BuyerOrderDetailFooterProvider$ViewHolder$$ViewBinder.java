/*
 * Fills the footer ViewHolder's fields from its item view. bind looks up each view by id with
 * findRequiredView; TextView fields are cast via castView, while plain View fields take the found
 * view as is. unbind sets the same fifteen fields back to null. ButterKnife.bind in the ViewHolder
 * constructor reaches this binder by the holder's class name, so the field names and ids here must
 * stay in step with the @Bind annotations there.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BuyerOrderDetailFooterProvider$ViewHolder$$ViewBinder<T extends BuyerOrderDetailFooterProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the inflated
    // view, so a footer layout lacking any of these ids makes holder creation fail.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_order_description, "field 'tvOrderDesc'");
    target.tvOrderDesc = finder.castView(view, R.id.tv_order_description, "field 'tvOrderDesc'");
    view = finder.findRequiredView(source, R.id.layout_to_activity, "field 'layoutActivity'");
    // Fields typed as plain View need no cast and take the found view directly.
    target.layoutActivity = view;
    view = finder.findRequiredView(source, R.id.tv_partern_layout, "field 'layoutBoard'");
    target.layoutBoard = view;
    view = finder.findRequiredView(source, R.id.tv_partern_status, "field 'tvBoard'");
    target.tvBoard = finder.castView(view, R.id.tv_partern_status, "field 'tvBoard'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
    view = finder.findRequiredView(source, R.id.view_show_all, "field 'btnShowAll'");
    target.btnShowAll = view;
    view = finder.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll'");
    target.tvShowAll = finder.castView(view, R.id.tv_show_all, "field 'tvShowAll'");
    view = finder.findRequiredView(source, R.id.view_step_pay_info, "field 'viewStepPay'");
    target.viewStepPay = view;
    view = finder.findRequiredView(source, R.id.tv_step_payed, "field 'tvStepPayed'");
    target.tvStepPayed = finder.castView(view, R.id.tv_step_payed, "field 'tvStepPayed'");
    view = finder.findRequiredView(source, R.id.tv_step_to_pay, "field 'tvStepToPaye'");
    target.tvStepToPaye = finder.castView(view, R.id.tv_step_to_pay, "field 'tvStepToPaye'");
    view = finder.findRequiredView(source, R.id.btn_to_activies, "field 'tvToActivities'");
    target.tvToActivities = finder.castView(view, R.id.btn_to_activies, "field 'tvToActivities'");
    view = finder.findRequiredView(source, R.id.view_sale, "field 'viewSale'");
    target.viewSale = view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale'");
    target.tvSale = finder.castView(view, R.id.tv_sale, "field 'tvSale'");
  }

  @Override
  public void unbind(T target) {
    target.tvComment = null;
    target.tvOrderDesc = null;
    target.layoutActivity = null;
    target.layoutBoard = null;
    target.tvBoard = null;
    target.tvRealPay = null;
    target.btnShowAll = null;
    target.tvShowAll = null;
    target.viewStepPay = null;
    target.tvStepPayed = null;
    target.tvStepToPaye = null;
    target.tvToActivities = null;
    target.viewSale = null;
    target.tvTotalPrice = null;
    target.tvSale = null;
  }
}
