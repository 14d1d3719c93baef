/*
 * Gives typed access to the nineteen child views of the commission withdraw layout, among them two
 * EditText inputs, several TextViews and nested layouts. inflate builds the tree from the layout
 * resource and hands the root to bind. bind looks each view up by ID in field order and throws a
 * NullPointerException naming the first ID not found. Otherwise it stores the root and all
 * children in final fields, which callers then read directly.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class FragmentCommissionWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bankBackground;

  /**
   * Both input fields are looked up as EditText. If the layout has a view that is not an EditText
   * at these IDs, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivBankIcon;

  /**
   * Typed as AppCompatImageView, narrower than the other image fields. A view at this ID that is
   * not an AppCompatImageView makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivPriceIcon;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final FrameLayout layoutConfirmWithdraw;

  @NonNull
  public final ConstraintLayout layoutInvoice;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tvAddBank;

  @NonNull
  public final TextView tvBankAccount;

  @NonNull
  public final TextView tvConfirmWithdraw;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvInvoice;

  @NonNull
  public final TextView tvTroubleNumber;

  @NonNull
  public final TextView tvVerificationCode;

  @NonNull
  public final View verificationCodeBackground;

  @NonNull
  public final View withdrawBalanceBackground;

  /**
   * Private, so every instance comes from bind after all nineteen lookups have succeeded. It only
   * copies the references.
   */
  private FragmentCommissionWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bankBackground, @NonNull EditText etPrice, @NonNull EditText etVerificationCode,
      @NonNull ImageView ivBankIcon, @NonNull AppCompatImageView ivPriceIcon,
      @NonNull LinearLayout layoutBank, @NonNull FrameLayout layoutConfirmWithdraw,
      @NonNull ConstraintLayout layoutInvoice, @NonNull Space spaceView,
      @NonNull ImageView tipIcon, @NonNull TextView tvAddBank, @NonNull TextView tvBankAccount,
      @NonNull TextView tvConfirmWithdraw, @NonNull TextView tvGetVerificationCode,
      @NonNull TextView tvInvoice, @NonNull TextView tvTroubleNumber,
      @NonNull TextView tvVerificationCode, @NonNull View verificationCodeBackground,
      @NonNull View withdrawBalanceBackground) {
    this.rootView = rootView;
    this.bankBackground = bankBackground;
    this.etPrice = etPrice;
    this.etVerificationCode = etVerificationCode;
    this.ivBankIcon = ivBankIcon;
    this.ivPriceIcon = ivPriceIcon;
    this.layoutBank = layoutBank;
    this.layoutConfirmWithdraw = layoutConfirmWithdraw;
    this.layoutInvoice = layoutInvoice;
    this.spaceView = spaceView;
    this.tipIcon = tipIcon;
    this.tvAddBank = tvAddBank;
    this.tvBankAccount = tvBankAccount;
    this.tvConfirmWithdraw = tvConfirmWithdraw;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvInvoice = tvInvoice;
    this.tvTroubleNumber = tvTroubleNumber;
    this.tvVerificationCode = tvVerificationCode;
    this.verificationCodeBackground = verificationCodeBackground;
    this.withdrawBalanceBackground = withdrawBalanceBackground;
  }

  @NonNull
  public ConstraintLayout getLayoutRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getLayoutRoot();
  }

  @NonNull
  public static FragmentCommissionWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommissionWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params. Attaching
    // happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.trade_line_fragment_commission_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommissionWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break from this labeled block leaves id on the first
    // missing view. For example, if tvAddBank is absent, the ten lookups before it succeed, id
    // holds R.id.tvAddBank and control falls through to the throw.
    missingId: {
      id = R.id.bankBackground;
      // findViewById searches rootView and its descendants, so a matching ID anywhere in the tree
      // satisfies the check.
      View bankBackground = rootView.findViewById(id);
      if (bankBackground == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.ivBankIcon;
      ImageView ivBankIcon = rootView.findViewById(id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.ivPriceIcon;
      AppCompatImageView ivPriceIcon = rootView.findViewById(id);
      if (ivPriceIcon == null) {
        break missingId;
      }

      id = R.id.layoutBank;
      LinearLayout layoutBank = rootView.findViewById(id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layoutConfirmWithdraw;
      FrameLayout layoutConfirmWithdraw = rootView.findViewById(id);
      if (layoutConfirmWithdraw == null) {
        break missingId;
      }

      id = R.id.layoutInvoice;
      ConstraintLayout layoutInvoice = rootView.findViewById(id);
      if (layoutInvoice == null) {
        break missingId;
      }

      id = R.id.spaceView;
      Space spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tipIcon;
      ImageView tipIcon = rootView.findViewById(id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tvAddBank;
      TextView tvAddBank = rootView.findViewById(id);
      if (tvAddBank == null) {
        break missingId;
      }

      id = R.id.tvBankAccount;
      TextView tvBankAccount = rootView.findViewById(id);
      if (tvBankAccount == null) {
        break missingId;
      }

      id = R.id.tvConfirmWithdraw;
      TextView tvConfirmWithdraw = rootView.findViewById(id);
      if (tvConfirmWithdraw == null) {
        break missingId;
      }

      id = R.id.tvGetVerificationCode;
      TextView tvGetVerificationCode = rootView.findViewById(id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.tvInvoice;
      TextView tvInvoice = rootView.findViewById(id);
      if (tvInvoice == null) {
        break missingId;
      }

      id = R.id.tvTroubleNumber;
      TextView tvTroubleNumber = rootView.findViewById(id);
      if (tvTroubleNumber == null) {
        break missingId;
      }

      id = R.id.tvVerificationCode;
      TextView tvVerificationCode = rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = R.id.verificationCodeBackground;
      View verificationCodeBackground = rootView.findViewById(id);
      if (verificationCodeBackground == null) {
        break missingId;
      }

      id = R.id.withdrawBalanceBackground;
      View withdrawBalanceBackground = rootView.findViewById(id);
      if (withdrawBalanceBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind must
      // receive the layout's own root, not one of its children.
      return new FragmentCommissionWithdrawBinding((ConstraintLayout) rootView, bankBackground,
          etPrice, etVerificationCode, ivBankIcon, ivPriceIcon, layoutBank, layoutConfirmWithdraw,
          layoutInvoice, spaceView, tipIcon, tvAddBank, tvBankAccount, tvConfirmWithdraw,
          tvGetVerificationCode, tvInvoice, tvTroubleNumber, tvVerificationCode,
          verificationCodeBackground, withdrawBalanceBackground);
    }
    // The message carries the resource name of the missing ID rather than the raw integer, which
    // makes the failing view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
