/*
 * Binds one cube_item_live_floor_v3_item row, exposing its avatar, two background images and two
 * text views. inflate loads the layout detached and passes the root to bind, which also accepts a
 * root inflated elsewhere. bind resolves five ids in order and throws a NullPointerException
 * naming the first that has no view, so every field of a returned binding is set.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class LiveFloorV3ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private LiveFloorV3ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView background, @NonNull ImageView background2, @NonNull TextView status,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.background2 = background2;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFloorV3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFloorV3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root while keeping it detached. Attaching
    // happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.cube_item_live_floor_v3_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFloorV3ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several views are absent;
      // ivAvatar is checked first and tvTitle last.
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivBackground2;
      ImageView background2 = (ImageView) rootView.findViewById(id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = (TextView) rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a missing child is reported even if
      // the root is not a ConstraintLayout.
      return new LiveFloorV3ItemBinding((ConstraintLayout) rootView, avatar, background, background2,
          status, title);
    }
    // For example, if ivBackground2 is absent, avatar and background are found first, id is left
    // at R.id.ivBackground2, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
