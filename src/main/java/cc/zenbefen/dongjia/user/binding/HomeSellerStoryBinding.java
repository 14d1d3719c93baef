/*
 * Inflates the seller story fragment layout and exposes typed references to its app bar, list,
 * barrier, spacer and a toolbar of back, category, search, share, avatar, username and follow
 * controls. The inflate methods create the view tree and pass its root to bind. bind searches that
 * tree for fifteen ids one after another, stops at the first absent one and throws with its
 * resource name. The constructor is private and only bind calls it after checking every view, so
 * each field of a built holder is non-null and, being final, never changes.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.google.android.material.appbar.AppBarLayout;

public final class HomeSellerStoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarFollowButton;

  @NonNull
  public final ImageView toolbarFollowIcon;

  @NonNull
  public final TextView toolbarFollowText;

  @NonNull
  public final AppCompatImageView toolbarAvatar;

  @NonNull
  public final AppCompatImageView toolbarBack;

  @NonNull
  public final AppCompatImageView toolbarCategory;

  @NonNull
  public final AppCompatImageView toolbarSearch;

  @NonNull
  public final AppCompatImageView toolbarShare;

  @NonNull
  public final LinearLayoutCompat toolbarUserInfo;

  @NonNull
  public final TextView toolbarUsername;

  /**
   * Parameters come in the order bind looks the views up, not the order the fields are declared;
   * many share a type, so swapping two AppCompatImageView or TextView arguments would still
   * compile and wire the wrong view.
   */
  private HomeSellerStoryBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout toolbarFollowButton, @NonNull AppCompatImageView toolbarAvatar,
      @NonNull ImageView toolbarFollowIcon, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayoutCompat toolbarUserInfo, @NonNull RecyclerView recyclerView,
      @NonNull View spaceView, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatImageView toolbarBack, @NonNull AppCompatImageView toolbarCategory,
      @NonNull AppCompatImageView toolbarSearch, @NonNull AppCompatImageView toolbarShare,
      @NonNull TextView toolbarFollowText, @NonNull TextView toolbarUsername) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.toolbarFollowButton = toolbarFollowButton;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarFollowIcon = toolbarFollowIcon;
    this.appBarLayout = appBarLayout;
    this.toolbarUserInfo = toolbarUserInfo;
    this.recyclerView = recyclerView;
    this.spaceView = spaceView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarCategory = toolbarCategory;
    this.toolbarSearch = toolbarSearch;
    this.toolbarShare = toolbarShare;
    this.toolbarFollowText = toolbarFollowText;
    this.toolbarUsername = toolbarUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static HomeSellerStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSellerStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself, which bind
    // expects to be a FrameLayout.
    View root = inflater.inflate(R.layout.user_fragment_home_seller_story, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSellerStoryBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view it was seeking; for example a layout lacking ivToolbarFollow breaks out with id
    // equal to R.id.ivToolbarFollow, and the ids from layoutAppbar on are not checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // findViewById's result is cast on assignment, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception;
      // the same holds for every typed lookup below.
      id = R.id.btnToolbarFollow;
      ConstraintLayout toolbarFollowButton = rootView.findViewById(id);
      if (toolbarFollowButton == null) {
        break missingId;
      }

      id = R.id.ivToolbarAvatar;
      AppCompatImageView toolbarAvatar = rootView.findViewById(id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.ivToolbarFollow;
      ImageView toolbarFollowIcon = rootView.findViewById(id);
      if (toolbarFollowIcon == null) {
        break missingId;
      }

      id = R.id.layoutAppbar;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutToolbarUserInfo;
      LinearLayoutCompat toolbarUserInfo = rootView.findViewById(id);
      if (toolbarUserInfo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Typed only as View, so any view class carrying this id is accepted.
      id = R.id.space;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      AppCompatImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarCategory;
      AppCompatImageView toolbarCategory = rootView.findViewById(id);
      if (toolbarCategory == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      AppCompatImageView toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbarShare;
      AppCompatImageView toolbarShare = rootView.findViewById(id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.tvToolbarFollow;
      TextView toolbarFollowText = rootView.findViewById(id);
      if (toolbarFollowText == null) {
        break missingId;
      }

      id = R.id.tvToolbarUsername;
      TextView toolbarUsername = rootView.findViewById(id);
      if (toolbarUsername == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so a layout with a different root type fails here
      // even after all fifteen lookups succeed.
      return new HomeSellerStoryBinding((FrameLayout) rootView, barrier, toolbarFollowButton,
          toolbarAvatar, toolbarFollowIcon, appBarLayout, toolbarUserInfo, recyclerView, spaceView,
          toolbar, toolbarBack, toolbarCategory, toolbarSearch, toolbarShare, toolbarFollowText,
          toolbarUsername);
    }
    // getResourceName resolves the id to its full package:type/name form so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
