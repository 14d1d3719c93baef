/*
 * Binds the freight charge section layout, R.layout.order_view_order_charge_freight, exposing ten
 * typed children. Two are LinearLayout rows for the modified and refunded amounts, and eight are
 * TextViews whose ids name type, status, formula, amounts, platform rate and freight real pay. The
 * inflate methods create the layout and pass its root to bind, which looks up each id in turn and
 * constructs the object only after all ten are present.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderChargeFreightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutModifyAmount;

  @NonNull
  public final LinearLayout layoutRefundAmount;

  @NonNull
  public final TextView tvFormula;

  @NonNull
  public final TextView tvFreightAmount;

  @NonNull
  public final TextView tvFreightRealPay;

  @NonNull
  public final TextView tvModifyAmount;

  @NonNull
  public final TextView tvPlatformRate;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvType;

  private OrderChargeFreightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutModifyAmount, @NonNull LinearLayout layoutRefundAmount,
      @NonNull TextView tvFormula, @NonNull TextView tvFreightAmount, @NonNull TextView tvFreightRealPay,
      @NonNull TextView tvModifyAmount, @NonNull TextView tvPlatformRate,
      @NonNull TextView tvRefundAmount, @NonNull TextView tvStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.layoutModifyAmount = layoutModifyAmount;
    this.layoutRefundAmount = layoutRefundAmount;
    this.tvFormula = tvFormula;
    this.tvFreightAmount = tvFreightAmount;
    this.tvFreightRealPay = tvFreightRealPay;
    this.tvModifyAmount = tvModifyAmount;
    this.tvPlatformRate = tvPlatformRate;
    this.tvRefundAmount = tvRefundAmount;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderChargeFreightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent layout parameters until the caller
    // adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderChargeFreightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns this layout's root; attaching, if
    // requested, is done on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.order_view_order_charge_freight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderChargeFreightBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and the block is left on the first null, so the id still
    // set afterwards is exactly the one that was missing.
    missingId: {
      id = R.id.layoutModifyAmount;
      LinearLayout layoutModifyAmount = rootView.findViewById(id);
      if (layoutModifyAmount == null) {
        break missingId;
      }

      id = R.id.layoutRefundAmount;
      LinearLayout layoutRefundAmount = rootView.findViewById(id);
      if (layoutRefundAmount == null) {
        break missingId;
      }

      id = R.id.tvFormula;
      TextView tvFormula = rootView.findViewById(id);
      if (tvFormula == null) {
        break missingId;
      }

      id = R.id.tvFreightAmount;
      TextView tvFreightAmount = rootView.findViewById(id);
      if (tvFreightAmount == null) {
        break missingId;
      }

      id = R.id.tvFreightRealPay;
      TextView tvFreightRealPay = rootView.findViewById(id);
      if (tvFreightRealPay == null) {
        break missingId;
      }

      id = R.id.tvModifyAmount;
      TextView tvModifyAmount = rootView.findViewById(id);
      if (tvModifyAmount == null) {
        break missingId;
      }

      id = R.id.tvPlatformRate;
      TextView tvPlatformRate = rootView.findViewById(id);
      if (tvPlatformRate == null) {
        break missingId;
      }

      id = R.id.tvRefundAmount;
      TextView tvRefundAmount = rootView.findViewById(id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since the children are all TextView or
      // LinearLayout, swapping two of the same type would still compile but bind the wrong views.
      return new OrderChargeFreightBinding((LinearLayout) rootView, layoutModifyAmount,
          layoutRefundAmount, tvFormula, tvFreightAmount, tvFreightRealPay, tvModifyAmount, tvPlatformRate,
          tvRefundAmount, tvStatus, tvType);
    }
    // For example, a layout that lacks tvPlatformRate but has the six earlier ids ends here with
    // id equal to R.id.tvPlatformRate, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
