/*
 * Wraps the scene_item_pure_live_coupon layout, whose ConstraintLayout root holds a Guideline, an
 * AppCompatImageView and five text views. The two inflate methods create the view tree and hand it
 * to bind, and bind can also be called directly on a tree inflated elsewhere. Each lookup checks
 * one ID and stops at the first absent one, so the constructor only ever receives non-null views.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivPrice;

  @NonNull
  public final TextView tvCollectCoupon;

  @NonNull
  public final TextView tvCouponLimit;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvCouponValid;

  private PureLiveCouponBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivPrice, @NonNull TextView tvCollectCoupon,
      @NonNull TextView tvCouponLimit, @NonNull TextView tvCouponName,
      @NonNull TextView tvCouponPrice, @NonNull TextView tvCouponValid) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivPrice = ivPrice;
    this.tvCollectCoupon = tvCollectCoupon;
    this.tvCouponLimit = tvCouponLimit;
    this.tvCouponName = tvCouponName;
    this.tvCouponPrice = tvCouponPrice;
    this.tvCouponValid = tvCouponValid;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_pure_live_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveCouponBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      AppCompatImageView ivPrice = rootView.findViewById(id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.tvCollectCoupon;
      TextView tvCollectCoupon = rootView.findViewById(id);
      if (tvCollectCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponLimit;
      TextView tvCouponLimit = rootView.findViewById(id);
      if (tvCouponLimit == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if both tvCouponName and tvCouponValid are absent, the
      // error names tvCouponName and tvCouponValid is never checked.
      id = R.id.tvCouponName;
      TextView tvCouponName = rootView.findViewById(id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tvCouponPrice;
      TextView tvCouponPrice = rootView.findViewById(id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tvCouponValid;
      TextView tvCouponValid = rootView.findViewById(id);
      if (tvCouponValid == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type raises
      // ClassCastException here, only after all seven children were found.
      return new PureLiveCouponBinding((ConstraintLayout) rootView, guideline, ivPrice,
          tvCollectCoupon, tvCouponLimit, tvCouponName, tvCouponPrice, tvCouponValid);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a name of the
    // form package:id/entry, so with ivPrice absent the message ends in id/ivPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
