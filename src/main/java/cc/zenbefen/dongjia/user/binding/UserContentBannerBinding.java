/*
 * Binds the user_content_banner layout, which has a ConstraintLayout root holding one image. Only
 * the image needs a lookup; the root is exposed both through getRoot and as the rootLayout field,
 * so both return the same object. Inflation and binding follow the same path: inflate, optionally
 * attach, then bind.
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

public final class UserContentBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rootLayout;

  private UserContentBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserContentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserContentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below attaches only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_content_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserContentBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is the only lookup, so it is the only ID the error path can report.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // rootLayout is the root itself rather than a found child, so no null check applies. A root
      // that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new UserContentBannerBinding((ConstraintLayout) rootView, image, rootLayout);
    }
    // Reachable only when image is absent, since that is the single break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
