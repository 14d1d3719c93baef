/*
 * Wraps the user_medal_to_social layout in a holder exposing three ImageViews, three TextViews, an
 * inner ConstraintLayout and a plain View. inflate and bind share one lookup path. bind resolves
 * eight IDs beneath the ConstraintLayout root and passes them to the private constructor. If any
 * ID does not resolve, it throws with the name of the first one that failed.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class MedalToSocialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clRoot is looked up by cl_root rather than taken from the root. findViewById also tests the
   * view it is called on, so clRoot is the root object itself if the top-level view carries that
   * ID.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivMedalBg;

  @NonNull
  public final ImageView ivNameDecoration;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewMedalShadow;

  private MedalToSocialBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivMedal, @NonNull ImageView ivMedalBg, @NonNull ImageView ivNameDecoration,
      @NonNull TextView tvLimit, @NonNull TextView tvMedalName, @NonNull TextView tvTime,
      @NonNull View viewMedalShadow) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivMedal = ivMedal;
    this.ivMedalBg = ivMedalBg;
    this.ivNameDecoration = ivNameDecoration;
    this.tvLimit = tvLimit;
    this.tvMedalName = tvMedalName;
    this.tvTime = tvTime;
    this.viewMedalShadow = viewMedalShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalToSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalToSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; addView below does the
    // actual attaching.
    View root = inflater.inflate(R.layout.user_medal_to_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalToSocialBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.cl_root;
      // findViewById casts its result to the declared local type. A view with this ID but a
      // different class therefore fails with ClassCastException rather than reaching the
      // missing-ID exception.
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_medal_bg;
      ImageView ivMedalBg = rootView.findViewById(id);
      if (ivMedalBg == null) {
        break missingId;
      }

      id = R.id.iv_name_decoration;
      ImageView ivNameDecoration = rootView.findViewById(id);
      if (ivNameDecoration == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_medal_name;
      TextView tvMedalName = rootView.findViewById(id);
      if (tvMedalName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_medal_shadow;
      View viewMedalShadow = rootView.findViewById(id);
      if (viewMedalShadow == null) {
        break missingId;
      }

      return new MedalToSocialBinding((ConstraintLayout) rootView, clRoot, ivMedal, ivMedalBg,
          ivNameDecoration, tvLimit, tvMedalName, tvTime, viewMedalShadow);
    }
    // getResourceName expands the int ID to package:type/entry form; for example, a missing
    // tv_time yields a name ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
