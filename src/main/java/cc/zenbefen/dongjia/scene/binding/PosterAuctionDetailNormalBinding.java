/*
 * Inflates or wraps the scene_poster_auction_detail_normal layout and keeps its ConstraintLayout
 * root and eleven child views: a content ConstraintLayout, five ImageViews, a LinearLayout, three
 * TextViews and a FrameLayout. Both inflate overloads finish in bind, which either returns a
 * binding with every field set or throws naming the first missing id. The same eleven ids and
 * types appear in PosterAuctionLiveBinding, and the two classes differ in the layout they inflate.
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

public final class PosterAuctionDetailNormalBinding implements ViewBinding {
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
   * Declared LinearLayout, so the view with id iv_live_logo must be one, or the assignment in bind
   * throws ClassCastException.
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

  private PosterAuctionDetailNormalBinding(@NonNull ConstraintLayout rootView,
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
  public static PosterAuctionDetailNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterAuctionDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here: the inflater only uses parent for layout params, and the
    // optional add below puts the root in parent once.
    View root = inflater.inflate(R.layout.scene_poster_auction_detail_normal, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterAuctionDetailNormalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup first stores its id, so a break leaves id on the failing view. Checks run in
    // field order, so if iv_cover and tv_title are both absent, iv_cover is reported.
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

      // Reached only when all eleven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PosterAuctionDetailNormalBinding((ConstraintLayout) rootView, bgContent,
          ivActivityIcon, ivAvatar, ivCover, ivLiveIcon, ivLiveLogo, ivLogo, tvLiveState, tvTitle,
          tvUsername, viewLive);
    }
    // Converts the stored int id into its resource name, so the message reads like Missing
    // required view with ID: package:id/view_live when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
