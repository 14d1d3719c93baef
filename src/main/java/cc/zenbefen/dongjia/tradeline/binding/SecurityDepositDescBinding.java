/*
 * Gives typed access to the eight children of the trade_line_fragment_security_deposity_desc
 * layout: one AppCompatImageView and seven TextViews under a ConstraintLayout root. inflate
 * creates the tree and always ends in bind. bind can also be called on a root view obtained
 * another way. Each id is found in turn, and the private constructor runs only after all eight are
 * found, so callers can read any field without null checks. An absent id stops bind with a
 * NullPointerException naming it.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class SecurityDepositDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as AppCompatImageView rather than ImageView. The ivArrow element in the
   * layout must therefore be that class or a subclass, or the findViewById assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final TextView tvDepositBalance;

  @NonNull
  public final TextView tvDepositBalanceLabel;

  @NonNull
  public final TextView tvDepositIntroduction;

  @NonNull
  public final TextView tvDepositLabel;

  @NonNull
  public final TextView tvDepositPrice;

  @NonNull
  public final TextView tvDepositProtocol;

  @NonNull
  public final TextView tvPayDeposit;

  private SecurityDepositDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull TextView tvDepositBalance,
      @NonNull TextView tvDepositBalanceLabel, @NonNull TextView tvDepositIntroduction,
      @NonNull TextView tvDepositLabel, @NonNull TextView tvDepositPrice,
      @NonNull TextView tvDepositProtocol, @NonNull TextView tvPayDeposit) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvDepositBalance = tvDepositBalance;
    this.tvDepositBalanceLabel = tvDepositBalanceLabel;
    this.tvDepositIntroduction = tvDepositIntroduction;
    this.tvDepositLabel = tvDepositLabel;
    this.tvDepositPrice = tvDepositPrice;
    this.tvDepositProtocol = tvDepositProtocol;
    this.tvPayDeposit = tvPayDeposit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityDepositDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityDepositDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. A non-null parent still
    // supplies layout params, and parent must be present when attachToParent is true.
    View root = inflater.inflate(R.layout.trade_line_fragment_security_deposity_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityDepositDescBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups go ivArrow first, then the deposit TextViews, then tv_pay_deposit. The first failed
    // search breaks out with id still set to that view's id.
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvDepositBalance;
      TextView tvDepositBalance = rootView.findViewById(id);
      if (tvDepositBalance == null) {
        break missingId;
      }

      id = R.id.tvDepositBalanceLabel;
      TextView tvDepositBalanceLabel = rootView.findViewById(id);
      if (tvDepositBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tvDepositIntroduction;
      TextView tvDepositIntroduction = rootView.findViewById(id);
      if (tvDepositIntroduction == null) {
        break missingId;
      }

      id = R.id.tvDepositLabel;
      TextView tvDepositLabel = rootView.findViewById(id);
      if (tvDepositLabel == null) {
        break missingId;
      }

      id = R.id.tvDepositPrice;
      TextView tvDepositPrice = rootView.findViewById(id);
      if (tvDepositPrice == null) {
        break missingId;
      }

      id = R.id.tvDepositProtocol;
      TextView tvDepositProtocol = rootView.findViewById(id);
      if (tvDepositProtocol == null) {
        break missingId;
      }

      // Unlike the ids before it, this view is found by the snake-case id tv_pay_deposit, so the
      // field name tvPayDeposit does not match the id text when searching the layout.
      id = R.id.tv_pay_deposit;
      TextView tvPayDeposit = rootView.findViewById(id);
      if (tvPayDeposit == null) {
        break missingId;
      }

      return new SecurityDepositDescBinding((ConstraintLayout) rootView, ivArrow,
          tvDepositBalance, tvDepositBalanceLabel, tvDepositIntroduction, tvDepositLabel,
          tvDepositPrice, tvDepositProtocol, tvPayDeposit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
