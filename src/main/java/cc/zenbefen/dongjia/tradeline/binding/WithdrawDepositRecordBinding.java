/*
 * Binds a withdraw/deposit record row: a ConstraintLayout root and four TextViews, tvApplyStatus,
 * tvDate, tvRollout and tvType. inflate creates the row from
 * trade_line_item_withdraw_deposit_record and hands it to bind, which resolves all four children
 * and builds an object whose fields stay fixed. No text is set here; this class only holds
 * references.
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

public final class WithdrawDepositRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvApplyStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRollout;

  @NonNull
  public final TextView tvType;

  private WithdrawDepositRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvApplyStatus, @NonNull TextView tvDate, @NonNull TextView tvRollout,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvApplyStatus = tvApplyStatus;
    this.tvDate = tvDate;
    this.tvRollout = tvRollout;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawDepositRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawDepositRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the later addView does it, so a null parent
    // must come with attachToParent false.
    View root = inflater.inflate(R.layout.trade_line_item_withdraw_deposit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawDepositRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run tvApplyStatus, tvDate, tvRollout, tvType. If tvRollout is missing, tvType is
    // never searched and the message names tvRollout.
    missingId: {
      id = R.id.tvApplyStatus;
      TextView tvApplyStatus = rootView.findViewById(id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvRollout;
      TextView tvRollout = rootView.findViewById(id);
      if (tvRollout == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails this cast even when all four text views were
      // found.
      return new WithdrawDepositRecordBinding((ConstraintLayout) rootView, tvApplyStatus, tvDate,
          tvRollout, tvType);
    }
    // Reached only through a break, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
