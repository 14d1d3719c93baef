/*
 * Wraps one inflated coupon-item layout, a LinearLayout root with four text views and a price
 * container, and gives typed access to those views. Callers either inflate the layout with one of
 * the two inflate overloads or pass an already inflated view to bind. Both routes end in bind,
 * which looks up every child once and builds a holder whose fields never change afterwards.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class DialogItemCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponLimit;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final TextView dataLimit;

  @NonNull
  public final LinearLayout price;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private DialogItemCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView couponLimit,
      @NonNull TextView couponName, @NonNull TextView couponValue, @NonNull TextView dataLimit,
      @NonNull LinearLayout price) {
    this.rootView = rootView;
    this.couponLimit = couponLimit;
    this.couponName = couponName;
    this.couponValue = couponValue;
    this.dataLimit = dataLimit;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the next step. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.homepage_dialog_item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemCouponBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id still names the first
    // view that was not found. Views are checked in this order, so if both coupon_name and price
    // are absent, only coupon_name is reported.
    missingId: {
      id = R.id.coupon_limit;
      TextView couponLimit = rootView.findViewById(id);
      if (couponLimit == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextView couponName = rootView.findViewById(id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = rootView.findViewById(id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.data_limit;
      TextView dataLimit = rootView.findViewById(id);
      if (dataLimit == null) {
        break missingId;
      }

      id = R.id.price;
      LinearLayout price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new DialogItemCouponBinding((LinearLayout) rootView, couponLimit, couponName,
          couponValue, dataLimit, price);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
