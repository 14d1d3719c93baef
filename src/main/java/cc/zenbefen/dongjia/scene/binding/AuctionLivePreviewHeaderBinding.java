/*
 * Binds the scene_item_auction_live_preview_header layout, a ConstraintLayout root with several
 * images, an ExpandableTextView description, a nested follow-tab ConstraintLayout and several
 * TextViews. inflate creates the root and forwards it to bind, and bind may also wrap a root
 * created elsewhere. bind walks ten ids in a fixed order and constructs the holder only when every
 * one resolves, so each public field is non-null.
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
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

public final class AuctionLivePreviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id btnTabFollow, not an id that matches this field's name, so renaming either
   * side must keep them in step.
   */
  @NonNull
  public final ConstraintLayout layoutTabFollow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTabFollow;

  @NonNull
  public final ExpandableTextView tvDesc;

  @NonNull
  public final TextView tvTabFollow;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  private AuctionLivePreviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutTabFollow, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarBg, @NonNull ImageView ivCover, @NonNull ImageView ivTabFollow,
      @NonNull ExpandableTextView tvDesc, @NonNull TextView tvTabFollow, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.layoutTabFollow = layoutTabFollow;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCover = ivCover;
    this.ivTabFollow = ivTabFollow;
    this.tvDesc = tvDesc;
    this.tvTabFollow = tvTabFollow;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AuctionLivePreviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLivePreviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's root with layout params taken from
    // parent; bind needs that root, not parent.
    View root = inflater.inflate(R.layout.scene_item_auction_live_preview_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLivePreviewHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnTabFollow;
      // This lookup runs first, so a layout missing both btnTabFollow and iv_avatar reports
      // btnTabFollow.
      ConstraintLayout layoutTabFollow = rootView.findViewById(id);
      if (layoutTabFollow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      ImageView ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivTabFollow;
      ImageView ivTabFollow = rootView.findViewById(id);
      if (ivTabFollow == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // Typed as ExpandableTextView, so a plain TextView under tv_desc would pass the null check
      // but throw ClassCastException on this assignment.
      ExpandableTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTabFollow;
      TextView tvTabFollow = rootView.findViewById(id);
      if (tvTabFollow == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // ten ids were found.
      return new AuctionLivePreviewHeaderBinding((ConstraintLayout) rootView, layoutTabFollow,
          ivAvatar, ivAvatarBg, ivCover, ivTabFollow, tvDesc, tvTabFollow, tvTime, tvTitle,
          tvUsername);
    }
    // Only the first missing id is reported; a later missing view such as tv_username shows up
    // only once the earlier ones are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
