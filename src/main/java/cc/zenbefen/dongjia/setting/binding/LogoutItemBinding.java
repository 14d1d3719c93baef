/*
 * Binds the logout row layout, setting_item_logout, to its LinearLayout root and a single text
 * view, item_logout. inflate and bind work as in the other item bindings, with one lookup instead
 * of several.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class LogoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLogout;

  private LogoutItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLogout) {
    this.rootView = rootView;
    this.itemLogout = itemLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root, while attaching
    // is left to addView below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_item_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutItemBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out to the error below.
    int id;
    missingId: {
      id = R.id.item_logout;
      TextView itemLogout = rootView.findViewById(id);
      if (itemLogout == null) {
        break missingId;
      }

      return new LogoutItemBinding((LinearLayout) rootView, itemLogout);
    }
    // Reached only when item_logout is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
