/*
 * Gives typed access to the views of the cart_items_add_on_coupon layout: a DashView and five
 * TextViews under a ConstraintLayout root. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by id in a fixed order and stores them in final fields of a
 * new instance. If any child is absent, bind throws a NullPointerException naming the first
 * missing id, so it never returns a partly bound object.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.uitoy.widget.DashView;

/**
 * Viewbinding of [cart_items_add_on_coupon]
 *
 */
public final class AddOnCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashView dashView;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvCouponType;

  @NonNull
  public final TextView tvUseRange;

  @NonNull
  public final TextView tvValidDate;

  private AddOnCouponBinding(@NonNull ConstraintLayout rootView, @NonNull DashView dashView,
      @NonNull TextView tvCouponDesc, @NonNull TextView tvCouponTitle,
      @NonNull TextView tvCouponType, @NonNull TextView tvUseRange, @NonNull TextView tvValidDate) {
    this.rootView = rootView;
    this.dashView = dashView;
    this.tvCouponDesc = tvCouponDesc;
    this.tvCouponTitle = tvCouponTitle;
    this.tvCouponType = tvCouponType;
    this.tvUseRange = tvUseRange;
    this.tvValidDate = tvValidDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOnCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOnCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because inflate with true would return the
    // parent, and bind needs the layout's own root. The parent is still passed so the root gets
    // its layout params.
    View root = inflater.inflate(R.layout.cart_items_add_on_coupon, parent, false);
    if (attachToParent) {
      // parent is marked nullable, yet passing true with a null parent ends in a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOnCouponBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dash_view;
      DashView dashView = rootView.findViewById(id);
      if (dashView == null) {
        break missingId;
      }

      id = R.id.tv_coupon_desc;
      TextView tvCouponDesc = rootView.findViewById(id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = rootView.findViewById(id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_coupon_type;
      TextView tvCouponType = rootView.findViewById(id);
      if (tvCouponType == null) {
        break missingId;
      }

      id = R.id.tv_use_range;
      TextView tvUseRange = rootView.findViewById(id);
      if (tvUseRange == null) {
        break missingId;
      }

      id = R.id.tv_valid_date;
      TextView tvValidDate = rootView.findViewById(id);
      if (tvValidDate == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new AddOnCouponBinding((ConstraintLayout) rootView, dashView, tvCouponDesc,
          tvCouponTitle, tvCouponType, tvUseRange, tvValidDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
