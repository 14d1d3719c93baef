/*
 * Binds one sub-bank list row: a LinearLayout root and the tv_sub_bank TextView inside it. Callers
 * either inflate the row from trade_line_item_sub_bank_list or bind an existing one; both paths
 * end in bind, which throws if tv_sub_bank is absent.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class SubBankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubBank;

  private SubBankListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubBank) {
    this.rootView = rootView;
    this.tvSubBank = tvSubBank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout parameters come from parent; attaching is left to
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.trade_line_item_sub_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubBankListBinding bind(@NonNull View rootView) {
    // Retains the looked-up id for the resource-name message on failure.
    int id;
    missingId: {
      id = R.id.tv_sub_bank;
      TextView tvSubBank = rootView.findViewById(id);
      if (tvSubBank == null) {
        break missingId;
      }

      // The root must be a LinearLayout.
      return new SubBankListBinding((LinearLayout) rootView, tvSubBank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
