/*
 * Binds the user_collect_fragment layout, which has a toolbar ConstraintLayout, a FrameLayout
 * container and a ListenerTabLayout under a ConstraintLayout root. The inflate overloads build the
 * view tree and pass it to bind. bind resolves each child by ID and returns a binding that keeps
 * those views for its lifetime. If any child is absent, it throws instead.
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

import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.user.R;

public final class UserCollectFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ListenerTabLayout tabLayout;

  private UserCollectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolBar, @NonNull FrameLayout flFragmentContainer,
      @NonNull ListenerTabLayout tabLayout) {
    this.rootView = rootView;
    this.clToolBar = clToolBar;
    this.flFragmentContainer = flFragmentContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCollectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCollectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below so that bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.user_collect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cl_tool_bar, fl_fragment_container, tab_layout. Because id is set before each
    // one, a break leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = rootView.findViewById(id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = rootView.findViewById(id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ListenerTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new UserCollectFragmentBinding((ConstraintLayout) rootView, clToolBar,
          flFragmentContainer, tabLayout);
    }
    // The thrown message carries the resource name, not the raw integer, which makes a layout
    // mismatch easier to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
