/*
 * Binds order_item_pay_coupon_success_header and exposes a Guideline, an icon, four text views and
 * a nested CouponProgressBinding over the layoutProgress subtree. inflate produces the tree and
 * defers to bind, which resolves each id in order. bind builds the nested binding as soon as its
 * container is found. On the first missing view it throws a NullPointerException carrying that
 * view's resource name; otherwise the instance keeps the references with its ConstraintLayout
 * root.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PayCouponSuccessHeaderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like any other child, so the layout must give it the guideLine id even though it
   * draws nothing.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivPayIcon;

  /**
   * Composite binding for the layoutProgress subtree, built by CouponProgressBinding.bind.
   */
  @NonNull
  public final CouponProgressBinding progressLayout;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvShowOrder;

  private PayCouponSuccessHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull ImageView ivPayIcon,
      @NonNull CouponProgressBinding progressLayout, @NonNull TextView tvCountDown,
      @NonNull TextView tvHome, @NonNull TextView tvPayStatus, @NonNull TextView tvShowOrder) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivPayIcon = ivPayIcon;
    this.progressLayout = progressLayout;
    this.tvCountDown = tvCountDown;
    this.tvHome = tvHome;
    this.tvPayStatus = tvPayStatus;
    this.tvShowOrder = tvShowOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCouponSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCouponSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so bind always receives the header root itself. If LayoutInflater
    // attached here, it would return the parent instead.
    View root = inflater.inflate(R.layout.order_item_pay_coupon_success_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCouponSuccessHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      ImageView ivPayIcon = rootView.findViewById(id);
      if (ivPayIcon == null) {
        break missingId;
      }

      // Looked up as a plain View; only its subtree is used, by the nested binding in the next
      // step.
      id = R.id.layoutProgress;
      View layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so the four text-view lookups that follow run only
      // after the nested binding returns.
      CouponProgressBinding progressLayout = CouponProgressBinding.bind(layoutProgress);

      id = R.id.tv_countDown;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = rootView.findViewById(id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_show_order;
      TextView tvShowOrder = rootView.findViewById(id);
      if (tvShowOrder == null) {
        break missingId;
      }

      return new PayCouponSuccessHeaderBinding((ConstraintLayout) rootView, guideLine, ivPayIcon,
          progressLayout, tvCountDown, tvHome, tvPayStatus, tvShowOrder);
    }
    // Example: if tv_home is absent, lookups succeed through tv_countDown, id becomes
    // R.id.tv_home, and the break lands here with that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
