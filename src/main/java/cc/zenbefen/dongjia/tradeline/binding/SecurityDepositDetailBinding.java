/*
 * Binds the security-deposit detail layout, a ConstraintLayout holding fifteen required child
 * views: a spacer View, a toolbar View and thirteen TextViews. inflate either creates the layout
 * unattached or adds it to a given parent, and both paths hand the root to bind. bind resolves the
 * fifteen ids one after another and stops at the first that findViewById cannot find, reporting it
 * by resource name. Only when all fifteen are found does it cast the root and call the private
 * constructor, so a returned binding never holds a null field.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class SecurityDepositDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * spaceView and toolbar are typed as plain View, so only the View API is reachable through them.
   * Callers that need a subtype must cast.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final View toolbar;

  /**
   * Most TextViews pair a value with its label, for example applyTime with applyTimeLabel. price
   * has no label field of its own.
   */
  @NonNull
  public final TextView applyTime;

  @NonNull
  public final TextView applyTimeLabel;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final TextView depositLabel;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView remarksLabel;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView serialNumberLabel;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeLabel;

  /**
   * Takes the fifteen views in the same order bind looks them up. It stores them without any
   * checks, which is why it stays private behind bind.
   */
  private SecurityDepositDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View spaceView, @NonNull View toolbar, @NonNull TextView applyTime,
      @NonNull TextView applyTimeLabel, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull TextView deposit, @NonNull TextView depositLabel, @NonNull TextView price,
      @NonNull TextView remarks, @NonNull TextView remarksLabel, @NonNull TextView serialNumber,
      @NonNull TextView serialNumberLabel, @NonNull TextView type, @NonNull TextView typeLabel) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.toolbar = toolbar;
    this.applyTime = applyTime;
    this.applyTimeLabel = applyTimeLabel;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.deposit = deposit;
    this.depositLabel = depositLabel;
    this.price = price;
    this.remarks = remarks;
    this.remarksLabel = remarksLabel;
    this.serialNumber = serialNumber;
    this.serialNumberLabel = serialNumberLabel;
    this.type = type;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityDepositDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityDepositDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated ConstraintLayout, not parent, is returned and passed
    // to bind. When attachToParent is true the root is added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.trade_line_activity_security_deposit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityDepositDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block, so later ids are never
      // searched. For example, a layout missing both tvBalance and tvPrice reports tvBalance.
      id = R.id.spaceView;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // toolbar is fetched as a plain View, so any view type carrying this id satisfies the check.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvApplyTime;
      // findViewById's generic result is cast at assignment, so a view with this id but no
      // TextView in its type hierarchy throws ClassCastException here instead of breaking out.
      TextView applyTime = rootView.findViewById(id);
      if (applyTime == null) {
        break missingId;
      }

      id = R.id.tvApplyTimeLabel;
      TextView applyTimeLabel = rootView.findViewById(id);
      if (applyTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.tvBalanceLabel;
      TextView balanceLabel = rootView.findViewById(id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView deposit = rootView.findViewById(id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.tvDepositLabel;
      TextView depositLabel = rootView.findViewById(id);
      if (depositLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.tvRemarksLabel;
      TextView remarksLabel = rootView.findViewById(id);
      if (remarksLabel == null) {
        break missingId;
      }

      id = R.id.tvSerialNumber;
      TextView serialNumber = rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberLabel;
      TextView serialNumberLabel = rootView.findViewById(id);
      if (serialNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.tvTypeLabel;
      TextView typeLabel = rootView.findViewById(id);
      if (typeLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all fifteen lookups succeed; a root of another
      // type throws ClassCastException instead of the missing-view message.
      return new SecurityDepositDetailBinding((ConstraintLayout) rootView, spaceView, toolbar,
          applyTime, applyTimeLabel, balance, balanceLabel, deposit, depositLabel, price, remarks,
          remarksLabel, serialNumber, serialNumberLabel, type, typeLabel);
    }
    // id holds the last id assigned before the break, which is the missing one. getResourceName
    // returns it in package:type/entry form for the message and throws Resources.NotFoundException
    // if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
