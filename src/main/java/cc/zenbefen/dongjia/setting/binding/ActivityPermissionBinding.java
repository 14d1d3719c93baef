/*
 * Binds setting_activity_permission, a LinearLayout root holding a RecyclerView and an included
 * toolbar. Both inflate overloads end in bind, which finds the two views by id in order. The
 * toolbar view is then wrapped by UiToolbarIncludeBinding.bind, so its contents are reached
 * through that nested binding, and the first missing id throws a NullPointerException naming it.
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
import cc.zenbefen.dongjia.uitoy.binding.UiToolbarIncludeBinding;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for the included toolbar rather than a raw View, built in bind from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final UiToolbarIncludeBinding toolbar;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull UiToolbarIncludeBinding toolbar) {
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
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not parent, is returned and passed to bind;
    // attaching is explicit below and needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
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
      // Runs only after the null check above, so the nested bind never receives a null view.
      UiToolbarIncludeBinding binding_toolbar = UiToolbarIncludeBinding.bind(toolbar);

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityPermissionBinding((LinearLayout) rootView, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
