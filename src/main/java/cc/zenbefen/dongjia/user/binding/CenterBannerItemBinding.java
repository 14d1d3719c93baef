/*
 * Wraps a banner item layout that has a ConstraintLayout root and a single ImageView,
 * ivBannerItem, exposed as a non-null field. inflate inflates the layout and calls bind, and bind
 * either returns the binding or throws a NullPointerException naming ivBannerItem when that view
 * is missing.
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

public final class CenterBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBannerItem;

  private CenterBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBannerItem) {
    this.rootView = rootView;
    this.ivBannerItem = ivBannerItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are dropped by the inflater and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_center_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBannerItem;
      ImageView ivBannerItem = rootView.findViewById(id);
      if (ivBannerItem == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // instead of the missing-view exception.
      return new CenterBannerItemBinding((ConstraintLayout) rootView, ivBannerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
