/*
 * Binds the user_dialog_center_vip_info layout, which has a VIP control, a cancel icon and a main
 * image under a RelativeLayout root. Both inflate overloads end in bind. bind finds the three
 * required children by ID in a fixed order and stores them in final fields, or throws a
 * NullPointerException naming the first one absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserDialogCenterVipInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any view class under btn_vip and never throws
   * ClassCastException for it. Callers get only View members without a cast.
   */
  @NonNull
  public final View btnVip;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView popImg;

  private UserDialogCenterVipInfoBinding(@NonNull RelativeLayout rootView, @NonNull View btnVip,
      @NonNull ImageView ivCancel, @NonNull ImageView popImg) {
    this.rootView = rootView;
    this.btnVip = btnVip;
    this.ivCancel = ivCancel;
    this.popImg = popImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogCenterVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogCenterVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives this layout's root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_dialog_center_vip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogCenterVipInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_vip, iv_cancel, pop_img. id is set first each time so the error path reports
    // the exact ID that returned null.
    missingId: {
      id = R.id.btn_vip;
      View btnVip = rootView.findViewById(id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.pop_img;
      ImageView popImg = rootView.findViewById(id);
      if (popImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new UserDialogCenterVipInfoBinding((RelativeLayout) rootView, btnVip, ivCancel,
          popImg);
    }
    // Reached only after a break; getResourceName renders the failing ID readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
