/*
 * Binds the user_fragment_home_seller layout. inflate builds the tree and passes its root to bind.
 * bind resolves the bottom navigation view, cover image, progress view and fragment container by
 * id before constructing the binding. The root must be a ConstraintLayout, and any missing child
 * ends bind with a NullPointerException naming the first absent id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.HeirloomFestivalProgressView;
import cc.zenbefen.dongjia.user.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeSellerFragmentBinding implements ViewBinding {
  /**
   * Exposed as ConstraintLayout through getRoot; the cast in bind enforces that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final HeirloomFestivalProgressView progressView;

  /**
   * Found by the id sellerFragmentContainer. The binding only holds the reference and adds nothing
   * to it.
   */
  @NonNull
  public final FrameLayout sellerFragmentContainer;

  private HomeSellerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView coverImage,
      @NonNull HeirloomFestivalProgressView progressView,
      @NonNull FrameLayout sellerFragmentContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.coverImage = coverImage;
    this.progressView = progressView;
    this.sellerFragmentContainer = sellerFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSellerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSellerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the new root rather than the parent.
    // Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.user_fragment_home_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSellerFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and the id of the first null result stays in id when the
    // break jumps past the return. For example, a layout without progress_view reports that id,
    // even if sellerFragmentContainer is also absent, because that second lookup never runs.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.progress_view;
      HeirloomFestivalProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.sellerFragmentContainer;
      FrameLayout sellerFragmentContainer = rootView.findViewById(id);
      if (sellerFragmentContainer == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new HomeSellerFragmentBinding((ConstraintLayout) rootView, bottomNavigation,
          coverImage, progressView, sellerFragmentContainer);
    }
    // Turns the numeric id left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
