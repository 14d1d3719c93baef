/*
 * Binds the homepage_include_toolbar_old layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. The layout holds a MaterialButton used for search and two AppCompatImageView
 * icons on the left and right. inflate hands the new root to bind, which finds btnSearch, ivLeft
 * and ivRight in that order and throws naming the first missing id.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

import com.google.android.material.button.MaterialButton;

public final class OldToolbarBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which is also what getRoot returns, so callers get that type directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton search;

  @NonNull
  public final AppCompatImageView left;

  @NonNull
  public final AppCompatImageView right;

  private OldToolbarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton search,
      @NonNull AppCompatImageView left, @NonNull AppCompatImageView right) {
    this.rootView = rootView;
    this.search = search;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the toolbar root is returned and only attached in the branch
    // below.
    View root = inflater.inflate(R.layout.homepage_include_toolbar_old, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldToolbarBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnSearch;
      MaterialButton search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      // If btnSearch was found but ivLeft is missing, id holds R.id.ivLeft at the break and the
      // message names it.
      id = R.id.ivLeft;
      AppCompatImageView left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; if the layout's top element changes class, this throws
      // ClassCastException.
      return new OldToolbarBinding((LinearLayout) rootView, search, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
