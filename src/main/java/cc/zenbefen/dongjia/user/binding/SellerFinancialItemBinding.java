/*
 * Holds references to twelve child views of the seller financial panel under a ConstraintLayout
 * root. inflate turns the layout into views and passes the root to bind, which must find all
 * twelve IDs before it calls the private constructor. A single absent ID aborts the whole bind
 * with a NullPointerException, so a partly filled binding is never returned.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerFinancialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as plain View, so any widget at this ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View cuttingLine;

  @NonNull
  public final CardView fundBg;

  @NonNull
  public final ConstraintLayout layoutMoreIncome;

  @NonNull
  public final ConstraintLayout layoutWithdrawCash;

  @NonNull
  public final TextView remainAmount;

  @NonNull
  public final TextView remainTitle;

  @NonNull
  public final TextView tvAllIncomeTitle;

  /**
   * This is the only AppCompatTextView field. A plain TextView at this ID throws
   * ClassCastException at the assignment in bind, before the null check is reached.
   */
  @NonNull
  public final AppCompatTextView tvIncomeAmount;

  @NonNull
  public final TextView tvIncomeTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView withdrawCash;

  /**
   * The constructor stores references only. Its parameter order matches the call in bind, so
   * adding a field means updating the field, this constructor, the lookup list and that call
   * together.
   */
  private SellerFinancialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cuttingLine, @NonNull CardView fundBg,
      @NonNull ConstraintLayout layoutMoreIncome, @NonNull ConstraintLayout layoutWithdrawCash,
      @NonNull TextView remainAmount, @NonNull TextView remainTitle,
      @NonNull TextView tvAllIncomeTitle, @NonNull AppCompatTextView tvIncomeAmount,
      @NonNull TextView tvIncomeTitle, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView withdrawCash) {
    this.rootView = rootView;
    this.cuttingLine = cuttingLine;
    this.fundBg = fundBg;
    this.layoutMoreIncome = layoutMoreIncome;
    this.layoutWithdrawCash = layoutWithdrawCash;
    this.remainAmount = remainAmount;
    this.remainTitle = remainTitle;
    this.tvAllIncomeTitle = tvAllIncomeTitle;
    this.tvIncomeAmount = tvIncomeAmount;
    this.tvIncomeTitle = tvIncomeTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.withdrawCash = withdrawCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerFinancialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation gives the root no layout parameters, so the container it is
    // later added to supplies default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerFinancialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is off, because the inflater uses it to build
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.user_item_center_seller_financial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerFinancialItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failure path leaves this block by break, so the throw below is reached only when at
    // least one of the twelve views is missing.
    missingId: {
      id = R.id.cuttingLine;
      View cuttingLine = rootView.findViewById(id);
      if (cuttingLine == null) {
        break missingId;
      }

      id = R.id.fundBg;
      CardView fundBg = rootView.findViewById(id);
      if (fundBg == null) {
        break missingId;
      }

      id = R.id.layoutMoreIncome;
      ConstraintLayout layoutMoreIncome = rootView.findViewById(id);
      if (layoutMoreIncome == null) {
        break missingId;
      }

      id = R.id.layoutWithdrawCash;
      ConstraintLayout layoutWithdrawCash = rootView.findViewById(id);
      if (layoutWithdrawCash == null) {
        break missingId;
      }

      id = R.id.remainAmount;
      TextView remainAmount = rootView.findViewById(id);
      if (remainAmount == null) {
        break missingId;
      }

      id = R.id.remainTitle;
      TextView remainTitle = rootView.findViewById(id);
      if (remainTitle == null) {
        break missingId;
      }

      id = R.id.tvAllIncomeTitle;
      TextView tvAllIncomeTitle = rootView.findViewById(id);
      if (tvAllIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tvIncomeAmount;
      AppCompatTextView tvIncomeAmount = rootView.findViewById(id);
      if (tvIncomeAmount == null) {
        break missingId;
      }

      id = R.id.tvIncomeTitle;
      TextView tvIncomeTitle = rootView.findViewById(id);
      if (tvIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.withdrawCash;
      TextView withdrawCash = rootView.findViewById(id);
      if (withdrawCash == null) {
        break missingId;
      }

      return new SellerFinancialItemBinding((ConstraintLayout) rootView, cuttingLine, fundBg,
          layoutMoreIncome, layoutWithdrawCash, remainAmount, remainTitle, tvAllIncomeTitle,
          tvIncomeAmount, tvIncomeTitle, tvTime, tvTitle, withdrawCash);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
