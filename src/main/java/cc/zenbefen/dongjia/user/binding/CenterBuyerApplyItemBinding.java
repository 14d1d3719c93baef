/*
 * Binds an item with a ConstraintLayout root holding a CardView background, an arrow ImageView and
 * a status TextView. The container field is not looked up by id: bind casts the root itself to
 * ConstraintLayout, so container and getRoot() return the same object. inflate inflates the layout
 * and delegates to bind, which throws with the first missing id's name when applyBg, ivArrow or
 * tvApplyStatus is absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CenterBuyerApplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView applyBg;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvApplyStatus;

  private CenterBuyerApplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView applyBg, @NonNull ImageView ivArrow, @NonNull ConstraintLayout container,
      @NonNull TextView tvApplyStatus) {
    this.rootView = rootView;
    this.applyBg = applyBg;
    this.ivArrow = ivArrow;
    this.container = container;
    this.tvApplyStatus = tvApplyStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterBuyerApplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterBuyerApplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true requires a non-null parent, since addView is called on it; otherwise the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.user_item_center_buyer_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterBuyerApplyItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go applyBg, ivArrow, tvApplyStatus; id keeps the value of the one that returned null
    // when the block is exited.
    missingId: {
      id = R.id.applyBg;
      CardView applyBg = rootView.findViewById(id);
      if (applyBg == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root doubles as container; this cast runs before the tvApplyStatus lookup, so a
      // non-ConstraintLayout root throws ClassCastException here even if tvApplyStatus is also
      // missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvApplyStatus;
      TextView tvApplyStatus = rootView.findViewById(id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      return new CenterBuyerApplyItemBinding((ConstraintLayout) rootView, applyBg, ivArrow,
          container, tvApplyStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
