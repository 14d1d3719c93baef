/*
 * Binds the icon, two text views and a divider of the order_item_pay_type layout under a
 * FrameLayout root. inflate builds the tree and calls bind. bind checks the four ids in field
 * order and throws a NullPointerException naming the first one absent.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PayTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPaymentOption;

  @NonNull
  public final TextView tvPaymentOption;

  @NonNull
  public final TextView tvPaymentOptionDesc;

  /**
   * Held as a plain View because the binding needs no subclass methods on it; any view type with
   * that id is accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private; bind is the only caller, so all four child fields are non-null.
   */
  private PayTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPaymentOption,
      @NonNull TextView tvPaymentOption, @NonNull TextView tvPaymentOptionDesc,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivPaymentOption = ivPaymentOption;
    this.tvPaymentOption = tvPaymentOption;
    this.tvPaymentOptionDesc = tvPaymentOptionDesc;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the optional addView step attaches the root only once; that
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.order_item_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // Any null lookup breaks out to the shared throw after this block.
    missingId: {
      id = R.id.iv_payment_option;
      ImageView ivPaymentOption = rootView.findViewById(id);
      if (ivPaymentOption == null) {
        break missingId;
      }

      id = R.id.tv_payment_option;
      TextView tvPaymentOption = rootView.findViewById(id);
      if (tvPaymentOption == null) {
        break missingId;
      }

      id = R.id.tv_payment_option_desc;
      TextView tvPaymentOptionDesc = rootView.findViewById(id);
      if (tvPaymentOptionDesc == null) {
        break missingId;
      }

      // The generic findViewById here infers View, so unlike the other lookups this one cannot
      // throw ClassCastException.
      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new PayTypeBinding((FrameLayout) rootView, ivPaymentOption, tvPaymentOption,
          tvPaymentOptionDesc, viewDivider);
    }
    // For example, if view_divider is absent, the first three lookups pass, id equals
    // R.id.view_divider, and getResourceName puts its name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
