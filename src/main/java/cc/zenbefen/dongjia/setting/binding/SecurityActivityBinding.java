/*
 * Binds the setting_activity_security layout, whose root is a LinearLayout, to two child views: a
 * RecyclerView and a toolbar view. inflate builds the hierarchy and passes it to bind. bind checks
 * both IDs before it constructs the binding, and throws naming the first one it cannot find.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class SecurityActivityBinding implements ViewBinding {
  /**
   * Held as a LinearLayout, not a ConstraintLayout, so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so callers that need a specific toolbar type must cast it themselves.
   */
  @NonNull
  public final View toolbar;

  private SecurityActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. It must be non-null when attachToParent is true, because
   * addView is then called on it.
   */
  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both IDs must be in rootView's subtree. A root that is not a LinearLayout fails at the cast
   * only after both lookups succeed.
   */
  @NonNull
  public static SecurityActivityBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SecurityActivityBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    // Names recyclerView if it is absent, whether or not toolbar is also missing, because
    // recyclerView is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
