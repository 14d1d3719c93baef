/*
 * Binds the user_item_vip_level layout and exposes an image, two plain views and two text views
 * under a ConstraintLayout root. Callers obtain it from inflate or bind, and every path ends in
 * bind. bind either constructs the binding with all five fields set or throws naming the id that
 * was not found.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class VipLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVipLevel;

  /**
   * Typed as plain View, so whatever widget class the layout uses under this id is accepted
   * without a cast failing.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLevelScore;

  private VipLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVipLevel,
      @NonNull View lineLeft, @NonNull View lineRight, @NonNull TextView tvLevelName,
      @NonNull TextView tvLevelScore) {
    this.rootView = rootView;
    this.ivVipLevel = ivVipLevel;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvLevelName = tvLevelName;
    this.tvLevelScore = tvLevelScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_vip_level, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipLevelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Example: if ivVipLevel and lineLeft exist but lineRight does not, id holds R.id.lineRight at
    // the break, and the two text lookups are never made.
    missingId: {
      id = R.id.ivVipLevel;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      View lineLeft = rootView.findViewById(id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = rootView.findViewById(id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = rootView.findViewById(id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvLevelScore;
      TextView tvLevelScore = rootView.findViewById(id);
      if (tvLevelScore == null) {
        break missingId;
      }

      // Only the root is cast here. A layout whose root is not a ConstraintLayout throws
      // ClassCastException even though all five children were found.
      return new VipLevelBinding((ConstraintLayout) rootView, ivVipLevel, lineLeft, lineRight,
          tvLevelName, tvLevelScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
