/*
 * Binds the user_dialog_loading layout, a single ProgressBar under a ConstraintLayout root.
 * inflate creates the tree and calls bind. bind requires progressStatus and either wraps it with
 * the root in a binding or throws naming the missing ID.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressStatus;

  private UserDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressStatus) {
    this.rootView = rootView;
    this.progressStatus = progressStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.user_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a failure here always reports progressStatus. The view must be a
    // ProgressBar or the assignment throws ClassCastException.
    missingId: {
      id = R.id.progressStatus;
      ProgressBar progressStatus = rootView.findViewById(id);
      if (progressStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new UserDialogLoadingBinding((ConstraintLayout) rootView, progressStatus);
    }
    // Turns the ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
