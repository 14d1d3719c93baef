/*
 * Binds the user-info layout, whose root is a LinearLayout rather than a ConstraintLayout, so
 * getRoot is narrowed to LinearLayout. bind looks up an ImageView, a ConstraintLayout, a
 * FrameLayout and three TextViews by id, and throws on the first one that is absent. The layout
 * field is the root itself, so it equals getRoot(). Only a successful bind reaches the private
 * constructor.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ConstraintLayout layoutUser;

  /**
   * Holds a FrameLayout, as the type shows; its text is reached through tvFollowImpl.
   */
  @NonNull
  public final FrameLayout tvFollow;

  @NonNull
  public final TextView tvFollowImpl;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final TextView tvUsername;

  private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout layout, @NonNull ConstraintLayout layoutUser,
      @NonNull FrameLayout tvFollow, @NonNull TextView tvFollowImpl, @NonNull TextView tvUserCount,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layout = layout;
    this.layoutUser = layoutUser;
    this.tvFollow = tvFollow;
    this.tvFollowImpl = tvFollowImpl;
    this.tvUserCount = tvUserCount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root is returned; attaching is done below when
    // requested.
    View root = inflater.inflate(R.layout.scene_layout_user_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Example: if tv_follow_impl is missing, the fourth lookup breaks with id equal to
    // R.id.tv_follow_impl, and tvUserCount and tvUsername are never searched.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Casts the root rather than looking it up. Because this follows the ivAvatar check, a
      // non-LinearLayout root only throws ClassCastException once ivAvatar is found.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layoutUser;
      ConstraintLayout layoutUser = rootView.findViewById(id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      FrameLayout tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_impl;
      TextView tvFollowImpl = rootView.findViewById(id);
      if (tvFollowImpl == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = rootView.findViewById(id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new UserInfoBinding((LinearLayout) rootView, ivAvatar, layout, layoutUser, tvFollow,
          tvFollowImpl, tvUserCount, tvUsername);
    }
    // Maps the failing id to its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
