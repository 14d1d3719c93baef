/*
 * Gives callers typed access to the four named child views of the balance-payment detail layout,
 * so they need no repeated lookups. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated view to bind. Both paths end in bind, which looks up each
 * child by id in a fixed order and builds the object only when all are present. The root must be a
 * LinearLayout, and because the constructor is private, bind is the only way to get an instance.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class BalancePaymentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout platformSubsidyLayout;

  @NonNull
  public final TextView platformServiceCharge;

  @NonNull
  public final TextView platformSubsidyAmount;

  @NonNull
  public final TextView realPrice;

  /**
   * Stores views that bind has already resolved and does no checks of its own. The fields are
   * non-null only because bind calls this constructor after every lookup succeeds.
   */
  private BalancePaymentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout platformSubsidyLayout, @NonNull TextView platformServiceCharge,
      @NonNull TextView platformSubsidyAmount, @NonNull TextView realPrice) {
    this.rootView = rootView;
    this.platformSubsidyLayout = platformSubsidyLayout;
    this.platformServiceCharge = platformServiceCharge;
    this.platformSubsidyAmount = platformSubsidyAmount;
    this.realPrice = realPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalancePaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalancePaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching, so the returned view is the layout's own root and not parent. The root is
    // then added by hand, which means parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.trade_line_balance_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancePaymentDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.layout_platformSubsidy;
      RelativeLayout platformSubsidyLayout = rootView.findViewById(id);
      if (platformSubsidyLayout == null) {
        break missingId;
      }

      id = R.id.tv_platform_service_charge;
      TextView platformServiceCharge = rootView.findViewById(id);
      if (platformServiceCharge == null) {
        break missingId;
      }

      id = R.id.tv_platformSubsidy;
      TextView platformSubsidyAmount = rootView.findViewById(id);
      if (platformSubsidyAmount == null) {
        break missingId;
      }

      id = R.id.tv_real_price;
      TextView realPrice = rootView.findViewById(id);
      if (realPrice == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new BalancePaymentDetailBinding((LinearLayout) rootView, platformSubsidyLayout,
          platformServiceCharge, platformSubsidyAmount, realPrice);
    }
    // Reached only through a break, so id still holds the lookup that failed and the message names
    // the first missing view in check order. For example, a layout lacking both tv_platformSubsidy
    // and tv_real_price reports only tv_platformSubsidy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
