/*
 * Binds the loading layout: a FrameLayout root holding a StatusLayout and a toolbar that is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds both
 * children, status layout first, and constructs the holder only when both exist.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  private LoadingBinding(@NonNull FrameLayout rootView, @NonNull StatusLayout statusLayout,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the FrameLayout root instead of parent; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar here must be a ConstraintLayout; a toolbar-ID view of another class throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or it throws ClassCastException.
      return new LoadingBinding((FrameLayout) rootView, statusLayout, toolbar);
    }
    // A missing statusLayout is reported before the toolbar is searched, since id still holds
    // R.id.statusLayout at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
