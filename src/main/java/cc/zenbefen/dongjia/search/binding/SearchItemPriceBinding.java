/*
 * Binds the search_item_price layout: a ConstraintLayout with a label, two EditText fields for the
 * start and end of a price range, and a divider View. bind looks them up in the order end, start,
 * label, divider and throws naming the first id it misses. The binding only gives typed access to
 * the views; it reads and checks no price values itself.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchItemPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPriceEnd;

  @NonNull
  public final EditText etPriceStart;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View vPriceBottomDivider;

  private SearchItemPriceBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPriceEnd,
      @NonNull EditText etPriceStart, @NonNull TextView tvPrice,
      @NonNull View vPriceBottomDivider) {
    this.rootView = rootView;
    this.etPriceEnd = etPriceEnd;
    this.etPriceStart = etPriceStart;
    this.tvPrice = tvPrice;
    this.vPriceBottomDivider = vPriceBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach below calls addView on it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemPriceBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    missingId: {
      // End is looked up before start, so when both are missing the message names etPriceEnd.
      id = R.id.etPriceEnd;
      EditText etPriceEnd = (EditText) rootView.findViewById(id);
      if (etPriceEnd == null) {
        break missingId;
      }

      id = R.id.etPriceStart;
      EditText etPriceStart = (EditText) rootView.findViewById(id);
      if (etPriceStart == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_price_bottom_divider;
      // Kept as a plain View, so any widget with this id passes; only its absence fails the bind.
      View vPriceBottomDivider = rootView.findViewById(id);
      if (vPriceBottomDivider == null) {
        break missingId;
      }

      return new SearchItemPriceBinding((ConstraintLayout) rootView, etPriceEnd, etPriceStart,
          tvPrice, vPriceBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
