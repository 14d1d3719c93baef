/*
 * Wraps R.layout.user_item_fans_manager_img_item, a ConstraintLayout root with one required
 * ImageView under iv_cover. inflate expands it, and bind returns the holder or throws a
 * NullPointerException naming iv_cover when that view is absent.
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

public final class FansManagerImgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private FansManagerImgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansManagerImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root has no parent-generated layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansManagerImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The explicit addView runs when
    // attachToParent is true and requires a non-null parent.
    View root = inflater.inflate(R.layout.user_item_fans_manager_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansManagerImgItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root holding iv_cover that is not a ConstraintLayout
      // fails with ClassCastException.
      return new FansManagerImgItemBinding((ConstraintLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
