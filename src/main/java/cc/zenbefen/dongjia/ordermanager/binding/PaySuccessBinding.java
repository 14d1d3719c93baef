/*
 * Binds six required views of the order_item_pay_success layout under a ConstraintLayout root: a
 * newcomer container and five text views. inflate builds the tree and passes it to bind. bind
 * looks up each id in field order and builds the instance only if every view is found. Otherwise
 * it throws a NullPointerException that names the first missing id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout container; the id must resolve to a LinearLayout or subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutNewcomer;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvNewComerRemain;

  @NonNull
  public final TextView tvPaySuccess;

  @NonNull
  public final TextView tvPaySuccessDesc;

  @NonNull
  public final TextView tvRight;

  /**
   * Private; bind calls it only after all six lookups have succeeded.
   */
  private PaySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutNewcomer, @NonNull TextView tvLeft,
      @NonNull TextView tvNewComerRemain, @NonNull TextView tvPaySuccess,
      @NonNull TextView tvPaySuccessDesc, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.layoutNewcomer = layoutNewcomer;
    this.tvLeft = tvLeft;
    this.tvNewComerRemain = tvNewComerRemain;
    this.tvPaySuccess = tvPaySuccess;
    this.tvPaySuccessDesc = tvPaySuccessDesc;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.order_item_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // Each of the six null checks breaks to the single throw after this block.
    missingId: {
      // Looked up first, so if it is missing the error names layout_newcomer even when later views
      // are also absent.
      id = R.id.layout_newcomer;
      LinearLayout layoutNewcomer = rootView.findViewById(id);
      if (layoutNewcomer == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_new_comer_remain;
      TextView tvNewComerRemain = rootView.findViewById(id);
      if (tvNewComerRemain == null) {
        break missingId;
      }

      id = R.id.tv_pay_success;
      TextView tvPaySuccess = rootView.findViewById(id);
      if (tvPaySuccess == null) {
        break missingId;
      }

      id = R.id.tv_pay_success_desc;
      TextView tvPaySuccessDesc = rootView.findViewById(id);
      if (tvPaySuccessDesc == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PaySuccessBinding((ConstraintLayout) rootView, layoutNewcomer, tvLeft,
          tvNewComerRemain, tvPaySuccess, tvPaySuccessDesc, tvRight);
    }
    // id holds whichever id was assigned just before the failing check. For example, if tv_right
    // is the only one missing, the first five checks pass and the message names tv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
