/*
 * Gives typed access to the two coupon containers of the seller home coupon item, whose root is a
 * FrameLayout. inflate inflates the layout and forwards its root to bind, and bind looks up the
 * LinearLayout and the ConstraintLayout by id, throwing with the id's name if either is absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ItemHomeSellerCouponBinding implements ViewBinding {
  /**
   * The only FrameLayout root among these bindings, so getRoot returns that type instead of a
   * ConstraintLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout coupons;

  @NonNull
  public final ConstraintLayout discountCoupon;

  private ItemHomeSellerCouponBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout coupons, @NonNull ConstraintLayout discountCoupon) {
    this.rootView = rootView;
    this.coupons = coupons;
    this.discountCoupon = discountCoupon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSellerCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSellerCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching happens in the addView below when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSellerCouponBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layoutCoupons;
      LinearLayout coupons = rootView.findViewById(id);
      if (coupons == null) {
        break missingId;
      }

      id = R.id.layoutDiscountCoupon;
      ConstraintLayout discountCoupon = rootView.findViewById(id);
      if (discountCoupon == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, so a root of any other type fails here after both
      // lookups have passed.
      return new ItemHomeSellerCouponBinding((FrameLayout) rootView, coupons, discountCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
