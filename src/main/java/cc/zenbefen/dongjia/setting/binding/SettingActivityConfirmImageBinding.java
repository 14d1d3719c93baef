/*
 * Binds setting_activity_confirm_image to typed fields: a right-hand TextView, a PhotoView and a
 * toolbar view, with a ConstraintLayout root. inflate feeds the inflated root to bind. bind checks
 * btn_right, layoutPhoto and toolbar in that order and throws NullPointerException naming the
 * first missing id.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;

public final class SettingActivityConfirmImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final PhotoView layoutPhoto;

  /**
   * The same object as rootView. bind takes it from the root instead of looking it up, so it can
   * never be the missing view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View toolbar;

  private SettingActivityConfirmImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRight, @NonNull PhotoView layoutPhoto,
      @NonNull ConstraintLayout contentLayout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.layoutPhoto = layoutPhoto;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static SettingActivityConfirmImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityConfirmImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after inflation, so the bound root is the inflated view rather than the
    // parent.
    View root = inflater.inflate(R.layout.setting_activity_confirm_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityConfirmImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      PhotoView layoutPhoto = rootView.findViewById(id);
      if (layoutPhoto == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps layoutPhoto's value until the toolbar assignment; a
      // missing toolbar is still reported as toolbar.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as contentLayout; the cast fails if the
      // root is not a ConstraintLayout.
      return new SettingActivityConfirmImageBinding((ConstraintLayout) rootView, btnRight,
          layoutPhoto, contentLayout, toolbar);
    }
    // Only a failed lookup reaches here, and id names it for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
