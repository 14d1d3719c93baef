/*
 * Binds the scene_item_auction_detail_coupon layout, whose root must be a FrameLayout, to five
 * typed fields: a rule image, three coupon containers and a more text. Callers either inflate a
 * fresh tree through one of the inflate overloads or hand an existing root to bind. Both paths end
 * in bind, which looks up the five children in a fixed order and fails on the first one that is
 * absent. Apart from keeping these references, the holder has no state of its own.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView couponRuleImage;

  @NonNull
  public final LinearLayout couponsLayout;

  @NonNull
  public final ConstraintLayout discountCouponLayout;

  @NonNull
  public final LinearLayout voucherCouponLayout;

  @NonNull
  public final TextView moreText;

  private AuctionCouponBinding(@NonNull FrameLayout rootView, @NonNull ImageView couponRuleImage,
      @NonNull LinearLayout couponsLayout, @NonNull ConstraintLayout discountCouponLayout,
      @NonNull LinearLayout voucherCouponLayout, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.couponRuleImage = couponRuleImage;
    this.couponsLayout = couponsLayout;
    this.discountCouponLayout = discountCouponLayout;
    this.voucherCouponLayout = voucherCouponLayout;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout attributes be resolved
    // against the parent's params without adding the root yet. The addView below is the only
    // attach, so the root is never added twice.
    View root = inflater.inflate(R.layout.scene_item_auction_detail_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionCouponBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out to the throw below, with id naming the lookup that failed. For
    // example, if layoutDiscountCoupon is absent, that id is reported and the voucher and more
    // lookups never run.
    missingId: {
      id = R.id.iv_coupon_rule;
      ImageView couponRuleImage = rootView.findViewById(id);
      if (couponRuleImage == null) {
        break missingId;
      }

      id = R.id.layoutCoupons;
      LinearLayout couponsLayout = rootView.findViewById(id);
      if (couponsLayout == null) {
        break missingId;
      }

      id = R.id.layoutDiscountCoupon;
      ConstraintLayout discountCouponLayout = rootView.findViewById(id);
      if (discountCouponLayout == null) {
        break missingId;
      }

      id = R.id.layoutVoucherCoupon;
      LinearLayout voucherCouponLayout = rootView.findViewById(id);
      if (voucherCouponLayout == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      // The cast assumes the bound root is a FrameLayout. Any other root type fails here with a
      // ClassCastException, even when all five children were found.
      return new AuctionCouponBinding((FrameLayout) rootView, couponRuleImage, couponsLayout,
          discountCouponLayout, voucherCouponLayout, moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
