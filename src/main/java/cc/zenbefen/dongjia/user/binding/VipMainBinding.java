/*
 * Binds the VIP main layout: a bottom navigation view, a fragment container and a divider under a
 * ConstraintLayout root. Inflating goes through the three-argument inflate, which inflates
 * unattached, attaches on request, and calls bind. bind resolves the three children in order and
 * builds the binding, or throws a NullPointerException naming the first id it could not find.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class VipMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Held as a plain View, so any view class under viewDivider satisfies bind.
   */
  @NonNull
  public final View divider;

  private VipMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragmentContainer,
      @NonNull View divider) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both accessors return the same ConstraintLayout.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static VipMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching to the full overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; when given, the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.user_activity_vip_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out with id naming the failed lookup. For example, if
    // fragmentContainer is missing, viewDivider is never searched, and the message reports
    // fragmentContainer.
    missingId: {
      id = R.id.bottomNavigationView;
      // The assignment enforces BottomNavigationView; a different view class under this id throws
      // ClassCastException rather than reaching the null check.
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or this cast throws ClassCastException.
      return new VipMainBinding((ConstraintLayout) rootView, bottomNavigation, fragmentContainer,
          divider);
    }
    // Reached only after a break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
