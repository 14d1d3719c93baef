/*
 * Binds two image views, closeImage from iv_close and coverImage from iv_cover, out of the
 * user_fragment_follow_offical layout under a private ConstraintLayout root. inflate hands the
 * inflated root to bind, which requires both ids in that order and then builds the instance.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class FragmentFollowOfficialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView coverImage;

  private FragmentFollowOfficialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params come from a parent and the caller must attach the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root itself, which bind must receive; attaching
    // happens in addView below when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_fragment_follow_offical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowOfficialBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id is reported below.
    int id;
    missingId: {
      // iv_close is checked first, so a tree missing both ids reports iv_close.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      return new FragmentFollowOfficialBinding((ConstraintLayout) rootView, closeImage, coverImage);
    }
    // The resource name replaces the bare integer id in the message, pointing straight at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
