/*
 * Gives typed access to the views of the scene_fragment_auction_live_session layout, which has a
 * ConstraintLayout root. The inflate methods build the tree and pass its root to bind. bind
 * exposes the root as clLiveRoot without a lookup, checks fourteen IDs in a fixed order and wraps
 * the included user-info layout in a UserInfoBinding. The first missing ID ends the lookups, and
 * bind throws an exception naming it. After construction, the object only holds final references.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.FixedViewPager;

/**
 * Fields are final and set once, so one instance always points at the same views.
 */
public final class AuctionLiveSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLiveRoot;

  @NonNull
  public final Space followTipSpace;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline guideCutoutHorizontal;

  @NonNull
  public final Guideline guideCutoutVertical;

  @NonNull
  public final UserInfoBinding includeUserInfo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivQuitFull;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final Space space;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private AuctionLiveSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLiveRoot, @NonNull Space followTipSpace,
      @NonNull FrameLayout fragmentContainer, @NonNull Guideline guideCutoutHorizontal,
      @NonNull Guideline guideCutoutVertical, @NonNull UserInfoBinding includeUserInfo,
      @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull ImageView ivMenu,
      @NonNull ImageView ivQuitFull, @NonNull ImageView ivShare, @NonNull Space space,
      @NonNull View topShadow, @NonNull TextView tvTitle, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.clLiveRoot = clLiveRoot;
    this.followTipSpace = followTipSpace;
    this.fragmentContainer = fragmentContainer;
    this.guideCutoutHorizontal = guideCutoutHorizontal;
    this.guideCutoutVertical = guideCutoutVertical;
    this.includeUserInfo = includeUserInfo;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivMenu = ivMenu;
    this.ivQuitFull = ivQuitFull;
    this.ivShare = ivShare;
    this.space = space;
    this.topShadow = topShadow;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params are not resolved until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_live_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveSessionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the ID that was not found.
    missingId: {
      // The cast comes before any ID is set, so a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout clLiveRoot = (ConstraintLayout) rootView;

      id = R.id.followTipSpace;
      Space followTipSpace = (Space) rootView.findViewById(id);
      if (followTipSpace == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guide_cutout_horizontal;
      Guideline guideCutoutHorizontal = (Guideline) rootView.findViewById(id);
      if (guideCutoutHorizontal == null) {
        break missingId;
      }

      id = R.id.guide_cutout_vertical;
      Guideline guideCutoutVertical = (Guideline) rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.includeUserInfo;
      View includeUserInfo = rootView.findViewById(id);
      if (includeUserInfo == null) {
        break missingId;
      }
      // UserInfoBinding.bind runs its own checks and may throw for a missing child before ivClose
      // is looked up.
      UserInfoBinding binding_includeUserInfo = UserInfoBinding.bind(includeUserInfo);

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = (ImageView) rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivQuitFull;
      ImageView ivQuitFull = (ImageView) rootView.findViewById(id);
      if (ivQuitFull == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = rootView.findViewById(id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = (FixedViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and clLiveRoot are the same object.
      return new AuctionLiveSessionBinding((ConstraintLayout) rootView, clLiveRoot, followTipSpace,
          fragmentContainer, guideCutoutHorizontal, guideCutoutVertical, binding_includeUserInfo,
          ivClose, ivCover, ivMenu, ivQuitFull, ivShare, space, topShadow, tvTitle, viewPager);
    }
    // Only the first missing ID in lookup order is reported, e.g. followTipSpace ahead of
    // viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
