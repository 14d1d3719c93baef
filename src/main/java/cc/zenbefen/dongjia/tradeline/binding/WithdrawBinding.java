/*
 * Binds the withdraw activity layout: a ConstraintLayout root with a FrameLayout, a StatusLayout,
 * a LinearLayout with id tabLayout, three balance TextViews and a toolbar wrapped in its own
 * WithdrawToolbarBinding. inflate creates the layout, optionally adds it to a parent, and hands it
 * to bind. bind resolves the ids in a fixed order and builds the nested toolbar binding as soon as
 * the toolbar view is found. It returns a binding only when every lookup succeeds, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class WithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Holds a nested binding, not a view; it is built from the view found under R.id.toolbar.
   */
  @NonNull
  public final WithdrawToolbarBinding toolbar;

  @NonNull
  public final TextView totalBalance;

  @NonNull
  public final TextView totalBalanceDesc;

  @NonNull
  public final TextView totalBalanceHint;

  private WithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull StatusLayout statusLayout,
      @NonNull LinearLayout tabLayout, @NonNull WithdrawToolbarBinding toolbar,
      @NonNull TextView totalBalance, @NonNull TextView totalBalanceDesc,
      @NonNull TextView totalBalanceHint) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.statusLayout = statusLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.totalBalance = totalBalance;
    this.totalBalanceDesc = totalBalanceDesc;
    this.totalBalanceHint = totalBalanceHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated ConstraintLayout as the value passed to bind. A true
    // attachToParent adds it to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.trade_line_activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups stop at the first null, so a layout missing fragmentContainer reports that id and
      // no later view is searched.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Fetched as a plain View and passed to WithdrawToolbarBinding.bind below; the View itself
      // is not stored in a field.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the three balance lookups, so any exception thrown by the nested bind surfaces
      // ahead of a missing tvTotalBalance, tvTotalBalanceDesc or tvTotalBalanceHint.
      WithdrawToolbarBinding toolbarBinding = WithdrawToolbarBinding.bind(toolbar);

      id = R.id.tvTotalBalance;
      TextView totalBalance = rootView.findViewById(id);
      if (totalBalance == null) {
        break missingId;
      }

      id = R.id.tvTotalBalanceDesc;
      TextView totalBalanceDesc = rootView.findViewById(id);
      if (totalBalanceDesc == null) {
        break missingId;
      }

      id = R.id.tvTotalBalanceHint;
      TextView totalBalanceHint = rootView.findViewById(id);
      if (totalBalanceHint == null) {
        break missingId;
      }

      // The root cast runs after all lookups and the nested bind, so a non-ConstraintLayout root
      // throws ClassCastException only at this point.
      return new WithdrawBinding((ConstraintLayout) rootView, fragmentContainer, statusLayout,
          tabLayout, toolbarBinding, totalBalance, totalBalanceDesc, totalBalanceHint);
    }
    // id was last assigned just before the failing lookup, so the message names the first missing
    // view in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
