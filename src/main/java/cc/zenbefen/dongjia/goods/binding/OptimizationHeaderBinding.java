/*
 * Binds the goods_item_detail_optimization_header layout, rooted in a ConstraintLayout, to nine
 * typed view fields: an ImageView, two LinearLayouts and six TextViews. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind finds each view by ID in field
 * order. It then either constructs the binding or throws a NullPointerException naming the first
 * ID not found. Callers then read and update the views through the public fields.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class OptimizationHeaderBinding implements ViewBinding {
  /**
   * getRoot hands this back typed as ConstraintLayout, the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOptimizationIcon;

  @NonNull
  public final LinearLayout layoutCoupon;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnitPrice;

  private OptimizationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOptimizationIcon, @NonNull LinearLayout layoutCoupon,
      @NonNull LinearLayout layoutPrice, @NonNull TextView tvCouponPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvRealPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.ivOptimizationIcon = ivOptimizationIcon;
    this.layoutCoupon = layoutCoupon;
    this.layoutPrice = layoutPrice;
    this.tvCouponPrice = tvCouponPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvRealPrice = tvRealPrice;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout_ attributes
    // are not applied until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs; a
    // true value here would return the parent instead.
    View root = inflater.inflate(R.layout.goods_item_detail_optimization_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizationHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_optimization_icon;
      ImageView ivOptimizationIcon = rootView.findViewById(id);
      if (ivOptimizationIcon == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      LinearLayout layoutCoupon = rootView.findViewById(id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = rootView.findViewById(id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_real_price;
      TextView tvRealPrice = rootView.findViewById(id);
      if (tvRealPrice == null) {
        break missingId;
      }

      // tv_title is looked up like the rest; if it is missing, bind stops before tv_type or
      // tv_unit_price are searched.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      TextView tvUnitPrice = rootView.findViewById(id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new OptimizationHeaderBinding((ConstraintLayout) rootView, ivOptimizationIcon,
          layoutCoupon, layoutPrice, tvCouponPrice, tvOriginalPrice, tvRealPrice, tvTitle, tvType,
          tvUnitPrice);
    }
    // Resolves the ID to its resource name, so the message shows an entry such as tv_unit_price
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
