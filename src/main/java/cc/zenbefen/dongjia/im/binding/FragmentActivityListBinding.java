/*
 * Binds im_fragment_activity_list, whose root is a StatusLayout containing a RecyclerView. Only
 * the RecyclerView is looked up; statusLayout and getRoot both return the cast root itself.
 * inflate builds the tree and passes the root to bind, which validates and wraps it.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class FragmentActivityListBinding implements ViewBinding {
  @NonNull
  private final StatusLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same reference as root, exposed under its own name so it can be used without going through
   * getRoot.
   */
  @NonNull
  public final StatusLayout statusLayout;

  private FragmentActivityListBinding(@NonNull StatusLayout root,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_fragment_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the layout root itself is the StatusLayout. If the root is any
      // other type, this cast throws ClassCastException.
      StatusLayout statusLayout = (StatusLayout) rootView;

      return new FragmentActivityListBinding((StatusLayout) rootView, recyclerView, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
