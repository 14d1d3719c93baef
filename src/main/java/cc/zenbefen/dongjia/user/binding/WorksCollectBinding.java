/*
 * Binds the works collect layout: a back button and a tab layout inside a toolbar
 * ConstraintLayout, plus a fragment container. The inflate overloads inflate the layout
 * unattached, add it to a parent on request, and call bind. bind resolves four children by id in
 * order and builds the binding, or throws a NullPointerException naming the first id not found.
 * The root and fields are final and set once.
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

import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.user.R;

public final class WorksCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ListenerTabLayout tabLayout;

  private WorksCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout toolbarLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ListenerTabLayout tabLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbarLayout = toolbarLayout;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same instance as getRootLayout, widened for the ViewBinding interface.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static WorksCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorksCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the layout root rather than the parent it would
    // otherwise receive.
    View root = inflater.inflate(R.layout.user_activity_works_collect, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorksCollectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id still set to that view's id. For example, a missing
    // cl_tool_bar stops the search before fl_fragment_container and tab_layout, and the message
    // names cl_tool_bar.
    missingId: {
      id = R.id.btn_left;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ListenerTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new WorksCollectBinding((ConstraintLayout) rootView, backButton, toolbarLayout,
          fragmentContainer, tabLayout);
    }
    // Converts the failing id, set just before the break, to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
