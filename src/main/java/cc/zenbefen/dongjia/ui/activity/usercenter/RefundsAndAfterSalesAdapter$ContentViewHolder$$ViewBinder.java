/*
 * Looks up each of the twelve views in a refund list row by its id, casts it to the holder field's
 * type, and stores it in that field. findRequiredView fails with the field name if a view is
 * missing, and castView fails the same way if its class does not match, so the row layout must
 * provide all twelve ids with compatible view types. unbind sets every one of those fields back to
 * null.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class RefundsAndAfterSalesAdapter$ContentViewHolder$$ViewBinder<T extends RefundsAndAfterSalesAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's item view, passed to ButterKnife.bind by the ContentViewHolder
   * constructor.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for each lookup before the view is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_class, "field 'iv_class'");
    target.iv_class = finder.castView(view, R.id.iv_class, "field 'iv_class'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'");
    target.iv_product = finder.castView(view, R.id.iv_product, "field 'iv_product'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_product_class, "field 'tv_product_class'");
    target.tv_product_class = finder.castView(view, R.id.tv_product_class, "field 'tv_product_class'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_sendBack, "field 'tv_sendBack'");
    target.tv_sendBack = finder.castView(view, R.id.tv_sendBack, "field 'tv_sendBack'");
    view = finder.findRequiredView(source, R.id.rl_action, "field 'rl_action'");
    target.rl_action = finder.castView(view, R.id.rl_action, "field 'rl_action'");
  }

  /**
   * Clears all twelve fields bound above, so the holder no longer references the row's child
   * views.
   */
  @Override
  public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_name = null;
    target.iv_class = null;
    target.tv_status = null;
    target.iv_product = null;
    target.tv_desc = null;
    target.tv_product_class = null;
    target.tv_price = null;
    target.tv_total_price = null;
    target.tv_cancel = null;
    target.tv_sendBack = null;
    target.rl_action = null;
  }
}
