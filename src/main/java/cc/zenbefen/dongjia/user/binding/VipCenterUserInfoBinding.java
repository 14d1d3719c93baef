/*
 * Gives typed access to the user_item_vip_center_user_info layout: a ConstraintLayout root holding
 * five image views, a Space and four text views. inflate turns the layout resource into a view
 * tree and passes its root to bind, which performs ten lookups in a fixed order. The private
 * constructor runs only when all ten succeed, so every public field is non-null on a returned
 * binding.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class VipCenterUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivCardBackground;

  @NonNull
  public final ImageView ivScoreArrow;

  /**
   * Held as a field alongside the visible widgets because bind treats it as required too; removing
   * it from the layout would make bind throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueLabel;

  @NonNull
  public final TextView tvVipDetail;

  /**
   * Arguments follow the same order as the lookups in bind. Since several share a type, swapping
   * two here would still compile but wire fields to the wrong views.
   */
  private VipCenterUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBirthday,
      @NonNull ImageView ivCardBackground, @NonNull ImageView ivScoreArrow, @NonNull Space space,
      @NonNull TextView tvUsername, @NonNull TextView tvValue, @NonNull TextView tvValueLabel,
      @NonNull TextView tvVipDetail) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivBirthday = ivBirthday;
    this.ivCardBackground = ivCardBackground;
    this.ivScoreArrow = ivScoreArrow;
    this.space = space;
    this.tvUsername = tvUsername;
    this.tvValue = tvValue;
    this.tvValueLabel = tvValueLabel;
    this.tvVipDetail = tvVipDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCenterUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build the root's LayoutParams from it. attachToRoot is
    // false so the returned view is the root that bind expects.
    View root = inflater.inflate(R.layout.user_item_vip_center_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterUserInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // The ten lookups share one id variable. For example, if ivAvatar through space are found but
    // tvUsername is missing, id was last set to R.id.tvUsername and the remaining three lookups
    // are skipped.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBirthday;
      ImageView ivBirthday = rootView.findViewById(id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.ivCardBackground;
      ImageView ivCardBackground = rootView.findViewById(id);
      if (ivCardBackground == null) {
        break missingId;
      }

      id = R.id.ivScoreArrow;
      ImageView ivScoreArrow = rootView.findViewById(id);
      if (ivScoreArrow == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueLabel;
      TextView tvValueLabel = rootView.findViewById(id);
      if (tvValueLabel == null) {
        break missingId;
      }

      id = R.id.tvVipDetail;
      TextView tvVipDetail = rootView.findViewById(id);
      if (tvVipDetail == null) {
        break missingId;
      }

      return new VipCenterUserInfoBinding((ConstraintLayout) rootView, ivAvatar, ivBackground,
          ivBirthday, ivCardBackground, ivScoreArrow, space, tvUsername, tvValue, tvValueLabel,
          tvVipDetail);
    }
    // Runs only after a break. The resource name it builds, of the form package:id/entry, tells
    // which of the ten views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
