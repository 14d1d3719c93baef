/*
 * Binds the scene_item_pure_live_resource_coupon layout: a Button, three text views and a plain
 * View under a ConstraintLayout root. The container field is not looked up by ID; it is the root
 * itself, so the binding exposes one object under two names. inflate builds the tree and defers to
 * bind for all lookups and checks.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveResourceCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReceive;

  /**
   * Same object as rootView, exposed publicly under this name; changes made through either
   * reference affect the one root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvCoupon1;

  @NonNull
  public final TextView tvCoupon2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private PureLiveResourceCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReceive, @NonNull ConstraintLayout container, @NonNull TextView tvCoupon1,
      @NonNull TextView tvCoupon2, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.container = container;
    this.tvCoupon1 = tvCoupon1;
    this.tvCoupon2 = tvCoupon2;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveResourceCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveResourceCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_pure_live_resource_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveResourceCouponBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_receive;
      Button btnReceive = rootView.findViewById(id);
      if (btnReceive == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so container can never be the
      // cause of the missing-view exception. A root of another type fails with ClassCastException
      // instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_coupon_1;
      TextView tvCoupon1 = rootView.findViewById(id);
      if (tvCoupon1 == null) {
        break missingId;
      }

      id = R.id.tv_coupon_2;
      TextView tvCoupon2 = rootView.findViewById(id);
      if (tvCoupon2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same reference container already holds.
      return new PureLiveResourceCouponBinding((ConstraintLayout) rootView, btnReceive, container,
          tvCoupon1, tvCoupon2, tvTitle, viewDivider);
    }
    // With tv_coupon_2 absent, id holds R.id.tv_coupon_2 after the third check, so the message
    // names that entry and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
