/*
 * Wraps the user center indicator layout, exposing only its root FrameLayout and no child views.
 * The inflate overloads inflate the layout unattached, optionally add it to a parent, and pass it
 * to bind. bind only checks the root for null and casts it.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserCenterIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UserCenterIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root as getRootLayout, widened to View for the interface.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static UserCenterIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.user_center_indicator, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterIndicatorBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming the parameter for a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout; no child lookups happen, so this cast is the only check on
    // the layout's structure.
    return new UserCenterIndicatorBinding((FrameLayout) rootView);
  }
}
