/*
 * Binds the user_dialog_center_vip_birthday_gift layout, two images under a RelativeLayout root.
 * Callers inflate it or bind an existing tree. Both paths end in bind, which requires iv_open and
 * pop_img and throws a NullPointerException naming whichever one it finds missing first.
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

public final class UserDialogCenterVipBirthdayGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView popImg;

  private UserDialogCenterVipBirthdayGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivOpen, @NonNull ImageView popImg) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.popImg = popImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogCenterVipBirthdayGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogCenterVipBirthdayGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching only happens on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_dialog_center_vip_birthday_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogCenterVipBirthdayGiftBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path can name the missing view. iv_open is checked
    // before pop_img, so if both are missing only iv_open is reported.
    missingId: {
      id = R.id.iv_open;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.pop_img;
      ImageView popImg = rootView.findViewById(id);
      if (popImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast with ClassCastException.
      return new UserDialogCenterVipBirthdayGiftBinding((RelativeLayout) rootView, ivOpen, popImg);
    }
    // Converts the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
