/*
 * Inflates or wraps the coupon-tip dialog layout, whose root is a LinearLayout. It keeps its close
 * image, header container, title and content texts. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the four children in order or throws with the name of the
 * first missing one.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * @see R.layout#scene_dialog_coupon_tip
 */
public final class CouponTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Must be a RelativeLayout in the layout; bind's assignment fails with ClassCastException for
   * another view type.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private CouponTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull RelativeLayout headerLayout, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.headerLayout = headerLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. Attaching is done below
    // only on request, with a parent that must be non-null.
    View root = inflater.inflate(R.layout.scene_dialog_coupon_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponTipBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order; the first null result stops the search.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Requires a LinearLayout root, else ClassCastException.
      return new CouponTipBinding((LinearLayout) rootView, closeImage, headerLayout, contentText,
          titleText);
    }
    // Yields a name such as package:id/tv_content when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
