/*
 * Binds the footer layout of an order list entry and exposes its text views, two LinearLayout
 * containers and a nested OrderBottomLayoutBinding for the button block. inflate creates the tree
 * from order_item_orderlist_footer and hands it to bind. bind resolves children by id in a fixed
 * order and stops at the first one that is absent. It composes the nested binding from the
 * layout_bottom_buttons subtree, and the resulting object keeps all these references.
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

public final class OrderListFooterBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the subtree found under layout_bottom_buttons rather than a single widget; its own view
   * references come from OrderBottomLayoutBinding.bind.
   */
  @NonNull
  public final OrderBottomLayoutBinding bottomButtons;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvPayInfo;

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

  private OrderListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull OrderBottomLayoutBinding bottomButtons, @NonNull TextView tvCouponInfo,
      @NonNull TextView tvPayInfo, @NonNull TextView tvShowAll, @NonNull TextView tvStepPayed,
      @NonNull TextView tvStepToPay, @NonNull LinearLayout viewShowAll,
      @NonNull LinearLayout viewStepPayInfo) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.tvCouponInfo = tvCouponInfo;
    this.tvPayInfo = tvPayInfo;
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
  public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the footer unattached; callers must add getRoot to a parent themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_orderlist_footer, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_bottom_buttons;
      // Fetched as a plain View because only its subtree matters here; it becomes the root handed
      // to the nested binding.
      View layoutBottomButtons = rootView.findViewById(id);
      if (layoutBottomButtons == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even if a later id turns
      // out to be absent and the method then throws.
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

      // All eight references are in hand here, and the root must be a LinearLayout for the cast to
      // succeed.
      return new OrderListFooterBinding((LinearLayout) rootView, bottomButtons, tvCouponInfo,
          tvPayInfo, tvShowAll, tvStepPayed, tvStepToPay, viewShowAll, viewStepPayInfo);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
