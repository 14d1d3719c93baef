/*
 * Wraps the order_item_pay_result_nft layout, whose root is a single ImageView with no child
 * fields to bind. inflate builds it, and bind only null-checks and casts the root.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PayResultNftBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Private; bind is the only way to get an instance.
   */
  private PayResultNftBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultNftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultNftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so the optional addView below attaches at most
    // once.
    View root = inflater.inflate(R.layout.order_item_pay_result_nft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultNftBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check getRoot could later return null
    // despite its NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be an ImageView, or this cast throws ClassCastException.
    return new PayResultNftBinding((ImageView) rootView);
  }
}
