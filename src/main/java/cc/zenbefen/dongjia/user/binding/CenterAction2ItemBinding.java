/*
 * Exposes the two text views of a ConstraintLayout-rooted item, tvActionNumber and tvActionTitle,
 * as non-null fields. inflate inflates the item's layout and passes the root to bind, which looks
 * up both ids and throws, naming the first absent id, when either is missing.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CenterAction2ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvActionNumber;

  @NonNull
  public final TextView tvActionTitle;

  private CenterAction2ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvActionNumber, @NonNull TextView tvActionTitle) {
    this.rootView = rootView;
    this.tvActionNumber = tvActionNumber;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterAction2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterAction2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters here; adding to it is done by the
    // check below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_item_center_action2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterAction2ItemBinding bind(@NonNull View rootView) {
    int id;
    // tvActionNumber is checked before tvActionTitle, so when both are missing the message names
    // tvActionNumber.
    missingId: {
      id = R.id.tvActionNumber;
      TextView tvActionNumber = rootView.findViewById(id);
      if (tvActionNumber == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      TextView tvActionTitle = rootView.findViewById(id);
      if (tvActionTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new CenterAction2ItemBinding((ConstraintLayout) rootView, tvActionNumber,
          tvActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
