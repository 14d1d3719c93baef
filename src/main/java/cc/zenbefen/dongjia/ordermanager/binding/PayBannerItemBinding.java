/*
 * Wraps a single banner page from order_item_pay_banner_item and exposes its ImageView and
 * ConstraintLayout root. inflate builds the tree, and bind checks for the one required child.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PayBannerItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBannerItem;

  private PayBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBannerItem) {
    this.rootView = rootView;
    this.ivBannerItem = ivBannerItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the item with no parent, so no container-specific layout params are generated for its
   * root.
   */
  @NonNull
  public static PayBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_pay_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id at the error path is always R.id.ivBannerItem.
    missingId: {
      id = R.id.ivBannerItem;
      ImageView ivBannerItem = rootView.findViewById(id);
      if (ivBannerItem == null) {
        break missingId;
      }

      // Besides ivBannerItem being present, the only other requirement on the bound view is that
      // the cast to ConstraintLayout succeeds.
      return new PayBannerItemBinding((ConstraintLayout) rootView, ivBannerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
