/*
 * Inflates or wraps the scene_poster_auction_live layout, keeping its ConstraintLayout root and
 * eleven children found by id: a content ConstraintLayout, five ImageViews, a LinearLayout, three
 * TextViews and a FrameLayout. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an existing view to bind directly. bind returns only when all eleven ids
 * resolve, so each field of a returned binding is non-null.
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

public final class PosterAuctionLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgContent;

  @NonNull
  public final ImageView ivActivityIcon;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLiveIcon;

  /**
   * Typed LinearLayout. A view with id iv_live_logo of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout ivLiveLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvLiveState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final FrameLayout viewLive;

  private PosterAuctionLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgContent, @NonNull ImageView ivActivityIcon,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivLiveIcon,
      @NonNull LinearLayout ivLiveLogo, @NonNull ImageView ivLogo, @NonNull TextView tvLiveState,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername, @NonNull FrameLayout viewLive) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.ivActivityIcon = ivActivityIcon;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivLiveIcon = ivLiveIcon;
    this.ivLiveLogo = ivLiveLogo;
    this.ivLogo = ivLogo;
    this.tvLiveState = tvLiveState;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.viewLive = viewLive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterAuctionLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not built for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterAuctionLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build layout
    // params, and the if below does the single addView.
    View root = inflater.inflate(R.layout.scene_poster_auction_live, parent, false);
    if (attachToParent) {
      // parent is @Nullable, yet this line needs it: attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterAuctionLiveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out of the block with id still set to that view, skipping the rest.
    // For example, if iv_avatar is absent, iv_cover and later ids are never searched.
    missingId: {
      id = R.id.bg_content;
      ConstraintLayout bgContent = rootView.findViewById(id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.iv_activity_icon;
      ImageView ivActivityIcon = rootView.findViewById(id);
      if (ivActivityIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_live_icon;
      ImageView ivLiveIcon = rootView.findViewById(id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.iv_live_logo;
      LinearLayout ivLiveLogo = rootView.findViewById(id);
      if (ivLiveLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      TextView tvLiveState = rootView.findViewById(id);
      if (tvLiveState == null) {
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

      id = R.id.view_live;
      FrameLayout viewLive = rootView.findViewById(id);
      if (viewLive == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The cast requires the view passed to bind to be a
      // ConstraintLayout.
      return new PosterAuctionLiveBinding((ConstraintLayout) rootView, bgContent, ivActivityIcon,
          ivAvatar, ivCover, ivLiveIcon, ivLiveLogo, ivLogo, tvLiveState, tvTitle, tvUsername,
          viewLive);
    }
    // getResourceName maps the saved id to a package:id/name string, such as one ending in
    // id/iv_avatar, which names the absent view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
