/*
 * Finds the status icon, progress bar and text inside a container. inflate adds the views of
 * base_status_view straight into parent and then binds parent itself, so the binding's root is
 * that container rather than a new view. bind fetches each required child by ID in a fixed order
 * and stops at the first one that is missing.
 */
package cc.zenbefen.dongjia.basenew.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dongjia.basenew.R;

/**
 * @see R.layout#base_status_view
 */
@SuppressWarnings("unused")
public final class BaseStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ProgressBar statusProgress;

  @NonNull
  public final TextView statusText;

  private BaseStatusViewBinding(@NonNull View rootView, @NonNull ImageView statusIcon,
      @NonNull ProgressBar statusProgress, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusProgress = statusProgress;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseStatusViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
    // parent is required because the inflated views are attached to it and bind then searches it
    // as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found, so the code after the block can name it.
    missingId: {
      id = R.id.ivStatusError;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.progressStatus;
      ProgressBar statusProgress = ViewBindings.findChildViewById(rootView, id);
      if (statusProgress == null) {
        break missingId;
      }

      id = R.id.tvStatusError;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new BaseStatusViewBinding((View) rootView, statusIcon, statusProgress, statusText
      );
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, if the progress bar is absent, the text lookup never runs and the message names
    // progressStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
