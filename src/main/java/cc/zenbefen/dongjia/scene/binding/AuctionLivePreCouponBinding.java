/*
 * Holds references to the coupon area of the scene_item_auction_live_pre_coupon layout, whose root
 * must be a FrameLayout: a rule icon, three layout containers and a text label. inflate only
 * builds the root and defers to bind. bind resolves the five ids one by one, throwing on the first
 * absent view, and builds the holder only when all five are found.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionLivePreCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCouponRule;

  @NonNull
  public final LinearLayout layoutCoupons;

  @NonNull
  public final RelativeLayout layoutDiscountCoupon;

  @NonNull
  public final LinearLayout layoutVoucherCoupon;

  @NonNull
  public final TextView tvMore;

  private AuctionLivePreCouponBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCouponRule, @NonNull LinearLayout layoutCoupons,
      @NonNull RelativeLayout layoutDiscountCoupon, @NonNull LinearLayout layoutVoucherCoupon,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivCouponRule = ivCouponRule;
    this.layoutCoupons = layoutCoupons;
    this.layoutDiscountCoupon = layoutDiscountCoupon;
    this.layoutVoucherCoupon = layoutVoucherCoupon;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AuctionLivePreCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLivePreCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's root with layout params taken from
    // parent; bind needs that root, not parent.
    View root = inflater.inflate(R.layout.scene_item_auction_live_pre_coupon, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLivePreCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_coupon_rule;
      ImageView ivCouponRule = rootView.findViewById(id);
      if (ivCouponRule == null) {
        break missingId;
      }

      id = R.id.layoutCoupons;
      // The lookup is typed by assignment, so a view with this id that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view error.
      LinearLayout layoutCoupons = rootView.findViewById(id);
      if (layoutCoupons == null) {
        break missingId;
      }

      id = R.id.layoutDiscountCoupon;
      RelativeLayout layoutDiscountCoupon = rootView.findViewById(id);
      if (layoutDiscountCoupon == null) {
        break missingId;
      }

      id = R.id.layoutVoucherCoupon;
      LinearLayout layoutVoucherCoupon = rootView.findViewById(id);
      if (layoutVoucherCoupon == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all five
      // ids were found.
      return new AuctionLivePreCouponBinding((FrameLayout) rootView, ivCouponRule, layoutCoupons,
          layoutDiscountCoupon, layoutVoucherCoupon, tvMore);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the missing view in readable form rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
