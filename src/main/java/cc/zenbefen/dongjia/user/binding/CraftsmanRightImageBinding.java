/*
 * Wraps R.layout.user_item_craftsman_right_image, a ConstraintLayout root with one required
 * ImageView under R.id.image. inflate expands it, and bind returns the holder or throws a
 * NullPointerException naming that ID when the image is absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CraftsmanRightImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  private CraftsmanRightImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CraftsmanRightImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root receives no parent-generated layout params
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CraftsmanRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent adds the root
    // explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_craftsman_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CraftsmanRightImageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a root holding R.id.image that is not a
      // ConstraintLayout throws ClassCastException.
      return new CraftsmanRightImageBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
