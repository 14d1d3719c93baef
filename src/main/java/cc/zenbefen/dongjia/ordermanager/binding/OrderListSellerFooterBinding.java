/*
 * Binds the seller variant of the order list footer, order_item_orderlist_footer_seller, which has
 * the regular footer's views plus tvPayTimeLeft. The inflate overloads produce the view tree and
 * route it through bind. bind walks nine ids in order and wraps the layout_bottom_buttons subtree
 * in an OrderBottomLayoutBinding. It aborts with a NullPointerException naming the first missing
 * id, and otherwise returns an object exposing the references as final fields, with getRoot
 * returning the LinearLayout root.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderListSellerFooterBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Composite binding over the button block; callers reach its children through this object's own
   * fields.
   */
  @NonNull
  public final OrderBottomLayoutBinding bottomButtons;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvPayInfo;

  @NonNull
  public final TextView tvPayTimeLeft;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvStepPayed;

  @NonNull
  public final TextView tvStepToPay;

  @NonNull
  public final LinearLayout viewShowAll;

  @NonNull
  public final LinearLayout viewStepPayInfo;

  /**
   * Private; reached only from bind once every lookup has returned a view.
   */
  private OrderListSellerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull OrderBottomLayoutBinding bottomButtons, @NonNull TextView tvCouponInfo,
      @NonNull TextView tvPayInfo, @NonNull TextView tvPayTimeLeft, @NonNull TextView tvShowAll,
      @NonNull TextView tvStepPayed, @NonNull TextView tvStepToPay, @NonNull LinearLayout viewShowAll,
      @NonNull LinearLayout viewStepPayInfo) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.tvCouponInfo = tvCouponInfo;
    this.tvPayInfo = tvPayInfo;
    this.tvPayTimeLeft = tvPayTimeLeft;
    this.tvShowAll = tvShowAll;
    this.tvStepPayed = tvStepPayed;
    this.tvStepToPay = tvStepToPay;
    this.viewShowAll = viewShowAll;
    this.viewStepPayInfo = viewStepPayInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListSellerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached footer with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListSellerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching is left to the check below, so the
    // same path serves both cases.
    View root = inflater.inflate(R.layout.order_item_orderlist_footer_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListSellerFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_bottom_buttons;
      View layoutBottomButtons = rootView.findViewById(id);
      if (layoutBottomButtons == null) {
        break missingId;
      }
      // Built as soon as the container is found, before the remaining eight lookups. If one of
      // those lookups fails, this nested object is discarded with the rest.
      OrderBottomLayoutBinding bottomButtons = OrderBottomLayoutBinding.bind(layoutBottomButtons);

      id = R.id.tv_coupon_info;
      TextView tvCouponInfo = rootView.findViewById(id);
      if (tvCouponInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_info;
      TextView tvPayInfo = rootView.findViewById(id);
      if (tvPayInfo == null) {
        break missingId;
      }

      // Uses R.id.tvPayTimeLeft, so the layout must declare exactly that id for the lookup to
      // succeed.
      id = R.id.tvPayTimeLeft;
      TextView tvPayTimeLeft = rootView.findViewById(id);
      if (tvPayTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_step_payed;
      TextView tvStepPayed = rootView.findViewById(id);
      if (tvStepPayed == null) {
        break missingId;
      }

      id = R.id.tv_step_to_pay;
      TextView tvStepToPay = rootView.findViewById(id);
      if (tvStepToPay == null) {
        break missingId;
      }

      id = R.id.view_show_all;
      LinearLayout viewShowAll = rootView.findViewById(id);
      if (viewShowAll == null) {
        break missingId;
      }

      id = R.id.view_step_pay_info;
      LinearLayout viewStepPayInfo = rootView.findViewById(id);
      if (viewStepPayInfo == null) {
        break missingId;
      }

      return new OrderListSellerFooterBinding((LinearLayout) rootView, bottomButtons, tvCouponInfo,
          tvPayInfo, tvPayTimeLeft, tvShowAll, tvStepPayed, tvStepToPay, viewShowAll,
          viewStepPayInfo);
    }
    // Example: a layout lacking view_show_all breaks out after seven successful lookups with id
    // equal to R.id.view_show_all, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
