/*
 * Binds the search_item_category layout: a ConstraintLayout row with a label, a checked-value
 * text, an arrow icon, a nested expandable ConstraintLayout and two filter RecyclerViews. bind
 * resolves all six ids in a fixed order (arrow, layout_expand, rlFilters, rlFilters_singleLine,
 * tv_checked, tvLabel) and throws with the first missing resource name. The binding is built only
 * when all six are found.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * A nested ConstraintLayout found by id, a separate view from the root even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final RecyclerView rlFilters;

  /**
   * bind requires both RecyclerViews, so a layout that has only one of the two ids fails with the
   * missing id's name.
   */
  @NonNull
  public final RecyclerView rlFiltersSingleLine;

  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final TextView tvLabel;

  private SearchItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout layoutExpand, @NonNull RecyclerView rlFilters,
      @NonNull RecyclerView rlFiltersSingleLine, @NonNull TextView tvChecked,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.layoutExpand = layoutExpand;
    this.rlFilters = rlFilters;
    this.rlFiltersSingleLine = rlFiltersSingleLine;
    this.tvChecked = tvChecked;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach below calls addView on it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemCategoryBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    // The ids are checked in this fixed order, so when several are missing only the first, for
    // example R.id.arrow, appears in the message.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layout_expand;
      ConstraintLayout layoutExpand = (ConstraintLayout) rootView.findViewById(id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.rlFilters;
      RecyclerView rlFilters = (RecyclerView) rootView.findViewById(id);
      if (rlFilters == null) {
        break missingId;
      }

      id = R.id.rlFilters_singleLine;
      RecyclerView rlFiltersSingleLine = (RecyclerView) rootView.findViewById(id);
      if (rlFiltersSingleLine == null) {
        break missingId;
      }

      id = R.id.tv_checked;
      TextView tvChecked = (TextView) rootView.findViewById(id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new SearchItemCategoryBinding((ConstraintLayout) rootView, arrow, layoutExpand,
          rlFilters, rlFiltersSingleLine, tvChecked, tvLabel);
    }
    // getResourceName gives the package:type/entry name, which locates the missing id among the
    // layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
