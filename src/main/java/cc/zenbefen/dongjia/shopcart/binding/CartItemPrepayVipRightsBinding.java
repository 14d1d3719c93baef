/*
 * Holds the question button and the root LinearLayout of the prepay VIP rights cart item layout.
 * Either inflate overload ends in bind, which needs only btn_question to exist and throws
 * NullPointerException with that ID's resource name if it does not.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

public final class CartItemPrepayVipRightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnQuestion;

  /**
   * Not a child view: bind sets it to the root LinearLayout, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private CartItemPrepayVipRightsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnQuestion, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.btnQuestion = btnQuestion;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemPrepayVipRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemPrepayVipRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, the addView below attaches it.
    View root = inflater.inflate(R.layout.cart_item_prepay_vip_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemPrepayVipRightsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Only btn_question is checked here.
    missingId: {
      id = R.id.btn_question;
      ImageView btnQuestion = rootView.findViewById(id);
      if (btnQuestion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new CartItemPrepayVipRightsBinding((LinearLayout) rootView, btnQuestion,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
