/*
 * Binds an item whose ConstraintLayout root contains two TextViews, found under the ids
 * ivActionNumber and ivActionTitle and kept in fields of the same names. An instance comes from
 * inflate, which inflates the item layout, or from bind on an existing view; either way both views
 * must be present or bind throws.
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

public final class CenterActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView; findViewById's generic result is cast on assignment in bind, so a view of
   * another type under this id throws ClassCastException there.
   */
  @NonNull
  public final TextView ivActionNumber;

  @NonNull
  public final TextView ivActionTitle;

  private CenterActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivActionNumber, @NonNull TextView ivActionTitle) {
    this.rootView = rootView;
    this.ivActionNumber = ivActionNumber;
    this.ivActionTitle = ivActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_center_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterActionItemBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, id still holds that lookup's id when the block is left, which is
    // what the exception message reports.
    missingId: {
      id = R.id.ivActionNumber;
      TextView ivActionNumber = rootView.findViewById(id);
      if (ivActionNumber == null) {
        break missingId;
      }

      id = R.id.ivActionTitle;
      TextView ivActionTitle = rootView.findViewById(id);
      if (ivActionTitle == null) {
        break missingId;
      }

      return new CenterActionItemBinding((ConstraintLayout) rootView, ivActionNumber, ivActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
