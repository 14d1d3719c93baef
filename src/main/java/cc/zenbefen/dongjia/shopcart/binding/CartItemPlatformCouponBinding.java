/*
 * Holds typed references to the views of the platform coupon cart item layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, which looks up each required child by
 * ID in a fixed order and builds the holder only when all are found; otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

public final class CartItemPlatformCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Same object as the root: bind assigns the root view itself here, not a child, so this and
   * getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout couponLayout;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvReduceDes;

  private CartItemPlatformCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView couponText, @NonNull ImageView ivArrow,
      @NonNull ConstraintLayout couponLayout, @NonNull TextView tvCoupon,
      @NonNull TextView tvReduceDes) {
    this.rootView = rootView;
    this.couponText = couponText;
    this.ivArrow = ivArrow;
    this.couponLayout = couponLayout;
    this.tvCoupon = tvCoupon;
    this.tvReduceDes = tvReduceDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemPlatformCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemPlatformCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the detached root; when attachToParent is
    // true, the addView below does the attaching.
    View root = inflater.inflate(R.layout.cart_item_platform_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemPlatformCouponBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id holds the last ID tried, so after a break it names the view that was not found; lookups
    // run in a fixed order, so only the first missing one is reported.
    missingId: {
      id = R.id.coupon_text;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, before
      // any later lookup runs.
      ConstraintLayout couponLayout = (ConstraintLayout) rootView;

      id = R.id.tv_coupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_reduce_des;
      TextView tvReduceDes = rootView.findViewById(id);
      if (tvReduceDes == null) {
        break missingId;
      }

      return new CartItemPlatformCouponBinding((ConstraintLayout) rootView, couponText, ivArrow,
          couponLayout, tvCoupon, tvReduceDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
