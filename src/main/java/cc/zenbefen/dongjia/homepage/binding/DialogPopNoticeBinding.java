/*
 * Binds the pop-notice dialog layout, a LinearLayout root with two image views, to a holder
 * object. inflate turns the layout resource into views and passes the root to bind. bind finds
 * both images and throws if either is absent.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class DialogPopNoticeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView popImg;

  /**
   * Only stores references; bind has already verified both images.
   */
  private DialogPopNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
                                 @NonNull ImageView popImg) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.popImg = popImg;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
    // The parent supplies layout params only; the view is attached just through the addView that
    // follows.
    View root = inflater.inflate(R.layout.homepage_dialog_pop_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // iv_cancel is checked first, so if both images are missing, the error names iv_cancel.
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

      // The cast to LinearLayout comes last, after both lookups succeed.
      return new DialogPopNoticeBinding((LinearLayout) rootView, ivCancel, popImg);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
