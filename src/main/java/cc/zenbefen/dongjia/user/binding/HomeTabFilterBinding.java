/*
 * Connects the user_item_home_tab_filter layout, rooted at a ConstraintLayout, to a LinearLayout
 * and six TextViews. The inflate overloads create the tree and pass it to bind. bind looks up each
 * id in field order and returns a binding only when all seven are present. Otherwise it throws
 * with the name of the first missing id, so callers never see a binding with a null view.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class HomeTabFilterBinding implements ViewBinding {
  /**
   * Root view, cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutFilterItem;

  @NonNull
  public final TextView tvAuction;

  @NonNull
  public final TextView tvGoods;

  @NonNull
  public final TextView tvHotGoods;

  @NonNull
  public final TextView tvNewGoods;

  @NonNull
  public final TextView tvPriceDecrease;

  @NonNull
  public final TextView tvPriceIncrease;

  /**
   * Private so that bind, which has checked every view for null, is the only caller.
   */
  private HomeTabFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutFilterItem,
      @NonNull TextView tvAuction, @NonNull TextView tvGoods, @NonNull TextView tvHotGoods,
      @NonNull TextView tvNewGoods, @NonNull TextView tvPriceDecrease,
      @NonNull TextView tvPriceIncrease) {
    this.rootView = rootView;
    this.layoutFilterItem = layoutFilterItem;
    this.tvAuction = tvAuction;
    this.tvGoods = tvGoods;
    this.tvHotGoods = tvHotGoods;
    this.tvNewGoods = tvNewGoods;
    this.tvPriceDecrease = tvPriceDecrease;
    this.tvPriceIncrease = tvPriceIncrease;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and attachToParent true
    // requires it to be non-null for addView.
    View root = inflater.inflate(R.layout.user_item_home_tab_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static HomeTabFilterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The LinearLayout comes first; if it and tvGoods are both missing, the exception names
      // layoutFilterItem.
      id = R.id.layoutFilterItem;
      LinearLayout layoutFilterItem = rootView.findViewById(id);
      if (layoutFilterItem == null) {
        break missingId;
      }

      id = R.id.tvAuction;
      TextView tvAuction = rootView.findViewById(id);
      if (tvAuction == null) {
        break missingId;
      }

      id = R.id.tvGoods;
      TextView tvGoods = rootView.findViewById(id);
      if (tvGoods == null) {
        break missingId;
      }

      id = R.id.tvHotGoods;
      TextView tvHotGoods = rootView.findViewById(id);
      if (tvHotGoods == null) {
        break missingId;
      }

      id = R.id.tvNewGoods;
      TextView tvNewGoods = rootView.findViewById(id);
      if (tvNewGoods == null) {
        break missingId;
      }

      // The two price views have separate ids and are checked one by one, so each must exist in
      // the layout on its own.
      id = R.id.tvPriceDecrease;
      TextView tvPriceDecrease = rootView.findViewById(id);
      if (tvPriceDecrease == null) {
        break missingId;
      }

      id = R.id.tvPriceIncrease;
      TextView tvPriceIncrease = rootView.findViewById(id);
      if (tvPriceIncrease == null) {
        break missingId;
      }

      // This cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new HomeTabFilterBinding((ConstraintLayout) rootView, layoutFilterItem,
          tvAuction, tvGoods, tvHotGoods, tvNewGoods, tvPriceDecrease, tvPriceIncrease);
    }
    // id holds the first failing id, which is turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
