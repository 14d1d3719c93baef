/*
 * Wraps one inflated offer-animation layout in an object whose final fields hold its fourteen
 * child views, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which walks the tree once, in a fixed order, and either builds the binding or throws on the
 * first absent id. The constructor is private, so a binding only exists after every lookup has
 * succeeded. The same view objects are kept for the life of the instance and are not looked up
 * again if the tree later changes.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class OfferAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnimationCurrent;

  @NonNull
  public final ImageView ivAvatarCurrent;

  @NonNull
  public final ImageView ivAvatarCurrentStroke;

  @NonNull
  public final ImageView ivAvatarIn;

  @NonNull
  public final ImageView ivAvatarInStroke;

  @NonNull
  public final ImageView ivAvatarOut;

  @NonNull
  public final ImageView ivOfferCount;

  @NonNull
  public final ImageView ivOfferCountTitle;

  @NonNull
  public final ImageView ivOut;

  @NonNull
  public final ImageView ivVipCurrent;

  @NonNull
  public final ImageView ivVipIn;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUserNameCurrent;

  @NonNull
  public final TextView tvUserNameIn;

  private OfferAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnimationCurrent, @NonNull ImageView ivAvatarCurrent,
      @NonNull ImageView ivAvatarCurrentStroke, @NonNull ImageView ivAvatarIn,
      @NonNull ImageView ivAvatarInStroke, @NonNull ImageView ivAvatarOut,
      @NonNull ImageView ivOfferCount, @NonNull ImageView ivOfferCountTitle,
      @NonNull ImageView ivOut, @NonNull ImageView ivVipCurrent, @NonNull ImageView ivVipIn,
      @NonNull TextView tvPrice, @NonNull TextView tvUserNameCurrent,
      @NonNull TextView tvUserNameIn) {
    this.rootView = rootView;
    this.ivAnimationCurrent = ivAnimationCurrent;
    this.ivAvatarCurrent = ivAvatarCurrent;
    this.ivAvatarCurrentStroke = ivAvatarCurrentStroke;
    this.ivAvatarIn = ivAvatarIn;
    this.ivAvatarInStroke = ivAvatarInStroke;
    this.ivAvatarOut = ivAvatarOut;
    this.ivOfferCount = ivOfferCount;
    this.ivOfferCountTitle = ivOfferCountTitle;
    this.ivOut = ivOut;
    this.ivVipCurrent = ivVipCurrent;
    this.ivVipIn = ivVipIn;
    this.tvPrice = tvPrice;
    this.tvUserNameCurrent = tvUserNameCurrent;
    this.tvUserNameIn = tvUserNameIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so the parent only supplies layout params
    // and inflate returns the inflated root rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.scene_layout_offer_animation, parent, false);
    if (attachToParent) {
      // A caller passing true must also pass a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferAnimationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Each lookup sets id before searching, so after a break id names exactly the missing view.
    // For example, if iv_avatar_in is absent the block exits at the fourth lookup with id equal to
    // R.id.iv_avatar_in, and the ten lookups after it never run.
    missingId: {
      id = R.id.iv_animation_current;
      // findViewById checks the root and then its descendants, and the result is cast to
      // ImageView, so a view of another class under this id throws ClassCastException rather than
      // the missing-view error.
      ImageView ivAnimationCurrent = rootView.findViewById(id);
      if (ivAnimationCurrent == null) {
        break missingId;
      }

      id = R.id.iv_avatar_current;
      ImageView ivAvatarCurrent = rootView.findViewById(id);
      if (ivAvatarCurrent == null) {
        break missingId;
      }

      id = R.id.iv_avatar_current_stroke;
      ImageView ivAvatarCurrentStroke = rootView.findViewById(id);
      if (ivAvatarCurrentStroke == null) {
        break missingId;
      }

      id = R.id.iv_avatar_in;
      ImageView ivAvatarIn = rootView.findViewById(id);
      if (ivAvatarIn == null) {
        break missingId;
      }

      id = R.id.iv_avatar_in_stroke;
      ImageView ivAvatarInStroke = rootView.findViewById(id);
      if (ivAvatarInStroke == null) {
        break missingId;
      }

      id = R.id.iv_avatar_out;
      ImageView ivAvatarOut = rootView.findViewById(id);
      if (ivAvatarOut == null) {
        break missingId;
      }

      id = R.id.iv_offer_count;
      ImageView ivOfferCount = rootView.findViewById(id);
      if (ivOfferCount == null) {
        break missingId;
      }

      id = R.id.iv_offer_count_title;
      ImageView ivOfferCountTitle = rootView.findViewById(id);
      if (ivOfferCountTitle == null) {
        break missingId;
      }

      id = R.id.iv_out;
      ImageView ivOut = rootView.findViewById(id);
      if (ivOut == null) {
        break missingId;
      }

      id = R.id.iv_vip_current;
      ImageView ivVipCurrent = rootView.findViewById(id);
      if (ivVipCurrent == null) {
        break missingId;
      }

      id = R.id.iv_vip_in;
      ImageView ivVipIn = rootView.findViewById(id);
      if (ivVipIn == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_user_name_current;
      TextView tvUserNameCurrent = rootView.findViewById(id);
      if (tvUserNameCurrent == null) {
        break missingId;
      }

      id = R.id.tv_user_name_in;
      TextView tvUserNameIn = rootView.findViewById(id);
      if (tvUserNameIn == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; this cast runs only after all fourteen lookups
      // have passed.
      return new OfferAnimationBinding((ConstraintLayout) rootView, ivAnimationCurrent,
          ivAvatarCurrent, ivAvatarCurrentStroke, ivAvatarIn, ivAvatarInStroke, ivAvatarOut,
          ivOfferCount, ivOfferCountTitle, ivOut, ivVipCurrent, ivVipIn, tvPrice,
          tvUserNameCurrent, tvUserNameIn);
    }
    // getResourceName gives the full package:type/entry form, so the message names the view even
    // though only its integer id was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
