/*
 * Binds the goods_item_detail_coupon layout, whose root is a FrameLayout, to two typed view
 * fields. inflate creates the layout and passes it to bind. bind finds the LinearLayout and
 * HorizontalScrollView by ID and fails with a NullPointerException naming the first one absent.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class CouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerCoupon;

  @NonNull
  public final HorizontalScrollView scrollviewCoupon;

  private CouponBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout containerCoupon,
      @NonNull HorizontalScrollView scrollviewCoupon) {
    this.rootView = rootView;
    this.containerCoupon = containerCoupon;
    this.scrollviewCoupon = scrollviewCoupon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; adding the root to the
    // parent is left to the check below.
    View root = inflater.inflate(R.layout.goods_item_detail_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // container_coupon is checked before scrollview_coupon, so if both are missing the message
      // names container_coupon.
      id = R.id.container_coupon;
      LinearLayout containerCoupon = rootView.findViewById(id);
      if (containerCoupon == null) {
        break missingId;
      }

      id = R.id.scrollview_coupon;
      HorizontalScrollView scrollviewCoupon = rootView.findViewById(id);
      if (scrollviewCoupon == null) {
        break missingId;
      }

      // Requires the root view to be a FrameLayout, or the cast throws ClassCastException.
      return new CouponBinding((FrameLayout) rootView, containerCoupon, scrollviewCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
