/*
 * Wraps the im_popup_window_record layout, a ConstraintLayout that holds a status icon and a
 * status text. inflate creates the view, optionally attaches it to a parent and forwards the root
 * to bind. bind looks up ivStatus and then tvStatus and throws naming whichever is missing first.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class PopupWindowRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  private PopupWindowRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView statusIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and the caller decides where it
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below rather than to the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.im_popup_window_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up before the text, so if both are missing only ivStatus is reported.
      id = R.id.ivStatus;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, so neither field can be null; the root cast can
      // still throw ClassCastException.
      return new PopupWindowRecordBinding((ConstraintLayout) rootView, statusIcon, statusText);
    }
    // This line runs only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
