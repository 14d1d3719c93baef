/*
 * Binds a ConstraintLayout-rooted layout with two text views and a divider view, exposed as name,
 * title and rightDivider. The static inflate methods build the layout and hand its root to bind.
 * bind looks up tv_name, tv_title and v_right_divider in that order, then casts the root and calls
 * the private constructor. If any lookup returns null, binding stops with a NullPointerException
 * naming the first missing id.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

/**
 * A view binding class for the views in homepage_aggregation_title.xml.
 */
public final class HomepageAggregationTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Declared as plain View, so any view type under v_right_divider binds without a cast failure.
   */
  @NonNull
  public final View rightDivider;

  @NonNull
  public final TextView title;

  /**
   * Parameters run name, title, rightDivider, not in field declaration order, and bind's call must
   * follow this list.
   */
  private HomepageAggregationTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView name, @NonNull TextView title, @NonNull View rightDivider) {
    this.rootView = rootView;
    this.name = name;
    this.title = title;
    this.rightDivider = rightDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAggregationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAggregationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the check below so that bind gets the inflated root, and a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_aggregation_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAggregationTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The id assignment sits inside the call so the error path still sees v_right_divider if it
      // is absent.
      View rightDivider = rootView.findViewById(id = R.id.v_right_divider);
      if (rightDivider == null) {
        break missingId;
      }

      return new HomepageAggregationTitleBinding((ConstraintLayout) rootView, name, title,
          rightDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
