/*
 * Binds the live coupon layout: a ConstraintLayout root holding a close image and a coupon image.
 * Inflate creates the tree, and bind finds both images before the private constructor stores them
 * in final fields.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LiveCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView liveCouponImage;

  private LiveCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView liveCouponImage) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.liveCouponImage = liveCouponImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind. Attaching, if asked, happens by hand
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_layout_live_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCouponBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match, so if
      // the iv_close id is repeated, whichever view comes first is bound.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_live_coupon;
      ImageView liveCouponImage = rootView.findViewById(id);
      if (liveCouponImage == null) {
        break missingId;
      }

      return new LiveCouponBinding((ConstraintLayout) rootView, closeImage, liveCouponImage);
    }
    // Only the first missing id reaches here, so iv_live_coupon is named only when iv_close was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
