/*
 * Holds typed references to the views of the trade_line_activity_account_balance_detail layout, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, and a caller
 * that already has an inflated root can call bind directly. bind looks up six required views by ID
 * and throws NullPointerException naming the first one it cannot find. Once built, every reference
 * stays fixed for the life of the binding.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class AccountBalanceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout llWithdrawDepositFail;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView tvIncomePaymentPrice;

  /**
   * This refers to the stub as it was when bind ran. After the stub is inflated it removes itself
   * from the hierarchy, so the field then points at a detached view, and a second inflate on it
   * fails.
   */
  @NonNull
  public final ViewStub viewStubPayment;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument in the layout.
   */
  private AccountBalanceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRight,
      @NonNull LinearLayout layoutContainer, @NonNull LinearLayout llWithdrawDepositFail,
      @NonNull StatusLayout statusLayout, @NonNull TextView tvIncomePaymentPrice,
      @NonNull ViewStub viewStubPayment) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.layoutContainer = layoutContainer;
    this.llWithdrawDepositFail = llWithdrawDepositFail;
    this.statusLayout = statusLayout;
    this.tvIncomePaymentPrice = tvIncomePaymentPrice;
    this.viewStubPayment = viewStubPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false whatever the flag says, so parent only supplies
   * layout parameters. The root is then added by hand when attachToParent is true; that path needs
   * a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static AccountBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_activity_account_balance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBalanceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id set to the missing
    // view. For example, with btn_right present but layout_container absent, the message names
    // layout_container.
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.ll_withdraw_deposit_fail;
      LinearLayout llWithdrawDepositFail = rootView.findViewById(id);
      if (llWithdrawDepositFail == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_income_payment_price;
      TextView tvIncomePaymentPrice = rootView.findViewById(id);
      if (tvIncomePaymentPrice == null) {
        break missingId;
      }

      id = R.id.view_stub_payment;
      ViewStub viewStubPayment = rootView.findViewById(id);
      if (viewStubPayment == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new AccountBalanceDetailBinding((LinearLayout) rootView, btnRight, layoutContainer,
          llWithdrawDepositFail, statusLayout, tvIncomePaymentPrice, viewStubPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
