/*
 * View binding for the paycenter_activity_multi layout, whose root is also its only bound view:
 * inflate builds the tree and hands it to bind, which wraps that root as both rootView and
 * rootLayout.
 */
package cc.zenbefen.dongjia.paycenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.paycenter.R;

public final class ActivityMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params; the attach step below is explicit
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.paycenter_activity_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed here, but rootView must be a ConstraintLayout or this cast throws
    // ClassCastException.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    return new ActivityMultiBinding((ConstraintLayout) rootView, rootLayout);
  }
}
