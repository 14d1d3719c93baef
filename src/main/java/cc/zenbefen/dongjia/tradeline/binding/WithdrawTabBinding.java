/*
 * Binds a withdraw tab layout whose ConstraintLayout root is exposed twice, as getRoot() and as
 * container, alongside an indicator View and three TextViews. inflate passes the inflated root to
 * bind. bind first casts the root to get container, then looks up indicator, tvPrice,
 * tvSingleLabel and tvTitle in that order. If one is missing, it throws a NullPointerException
 * with the resource name of the first missing id.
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

public final class WithdrawTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, not a child found by id; it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so any view with the indicator id passes the check.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView singleLabel;

  @NonNull
  public final TextView title;

  private WithdrawTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View indicator, @NonNull TextView price,
      @NonNull TextView singleLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.price = price;
    this.singleLabel = singleLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind casts immediately.
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.trade_line_activity_withdraw_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawTabBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when every child is present.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups stop at the first null. A layout missing both indicator and tvTitle reports
      // indicator, and later ids are not searched.
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvSingleLabel;
      TextView singleLabel = rootView.findViewById(id);
      if (singleLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new WithdrawTabBinding((ConstraintLayout) rootView, container, indicator, price,
          singleLabel, title);
    }
    // id names the view whose lookup broke the block. getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
