/*
 * Binds the five required child views of the order_item_pay_result_confirming layout to typed
 * fields under a ConstraintLayout root. inflate creates the view tree and calls bind. bind checks
 * each id in field order and either builds the instance or throws a NullPointerException naming
 * the first absent id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PayResultConfirmingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private PayResultConfirmingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull ImageView ivStatus, @NonNull TextView tvDesc,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ivStatus = ivStatus;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultConfirmingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultConfirmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, if asked for, happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.order_item_pay_result_confirming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultConfirmingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // The labeled block lets every failed lookup leave through one break to the shared error code
    // after it, so the throw is written only once.
    missingId: {
      // btnLeft and btnRight are typed TextView, so these ids must resolve to a TextView or a
      // subclass; any other view type throws ClassCastException on assignment.
      id = R.id.btnLeft;
      TextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new PayResultConfirmingBinding((ConstraintLayout) rootView, btnLeft, btnRight, ivStatus,
          tvDesc, tvStatus);
    }
    // id keeps the value set just before the failing check, so the message names exactly the view
    // that was missing, e.g. tvStatus if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
