/*
 * Binds the user_dialog_center_vip_birthday_notice layout, which has a close icon, a settings icon
 * and a main image under a ConstraintLayout root. inflate hands the new tree to bind. bind
 * resolves the three required views in order and returns a binding holding them, or throws naming
 * the first ID with no matching view.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserDialogCenterVipBirthdayNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, which is narrower than the ImageView fields, so the view under
   * iv_close must be that class or a subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView popImg;

  private UserDialogCenterVipBirthdayNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivSettings, @NonNull ImageView popImg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSettings = ivSettings;
    this.popImg = popImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogCenterVipBirthdayNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and its layout_ size attributes are not
    // applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogCenterVipBirthdayNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. addView below attaches on request and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.user_dialog_center_vip_birthday_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogCenterVipBirthdayNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run iv_close, iv_settings, pop_img. Setting id before each lookup means a break
    // leaves the missing view's ID for the message, and later lookups are skipped.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.pop_img;
      ImageView popImg = rootView.findViewById(id);
      if (popImg == null) {
        break missingId;
      }

      // Reached only when all three views exist. A root that is not a ConstraintLayout fails this
      // cast.
      return new UserDialogCenterVipBirthdayNoticeBinding((ConstraintLayout) rootView, ivClose,
          ivSettings, popImg);
    }
    // The exception text uses the resource name, such as package:id/name, rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
