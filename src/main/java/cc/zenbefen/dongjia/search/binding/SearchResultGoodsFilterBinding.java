/*
 * Gives typed access to the views of the goods filter panel shown with search results, whose root
 * is a LinearLayout. The panel holds three ConstraintLayout sections, two RecyclerViews of
 * filters, two EditTexts for a price range, several text views, an arrow image and two divider
 * views. inflate builds the layout and delegates to bind. bind resolves fourteen views by ID in
 * one fixed sequence and throws on the first missing one. After that, the instance is an immutable
 * set of references used to read and update the panel.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchResultGoodsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance serves every section of the panel. Fields are final, so a re-inflated layout
   * needs a new binding.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final EditText etPriceEnd;

  @NonNull
  public final EditText etPriceStart;

  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final ConstraintLayout layoutNormal;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final RecyclerView rlFilters;

  @NonNull
  public final RecyclerView rlFiltersSingleLine;

  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View priceBottomDivider;

  @NonNull
  public final View titleBottomDivider;

  /**
   * Only bind calls this, after all fourteen lookups succeed; the argument order matches the
   * lookup order in bind.
   */
  private SearchResultGoodsFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull EditText etPriceEnd, @NonNull EditText etPriceStart,
      @NonNull ConstraintLayout layoutExpand, @NonNull ConstraintLayout layoutNormal,
      @NonNull ConstraintLayout layoutPrice, @NonNull RecyclerView rlFilters,
      @NonNull RecyclerView rlFiltersSingleLine, @NonNull TextView tvChecked,
      @NonNull TextView tvLabel, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull View priceBottomDivider, @NonNull View titleBottomDivider) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.etPriceEnd = etPriceEnd;
    this.etPriceStart = etPriceStart;
    this.layoutExpand = layoutExpand;
    this.layoutNormal = layoutNormal;
    this.layoutPrice = layoutPrice;
    this.rlFilters = rlFilters;
    this.rlFiltersSingleLine = rlFiltersSingleLine;
    this.tvChecked = tvChecked;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.priceBottomDivider = priceBottomDivider;
    this.titleBottomDivider = titleBottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultGoodsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root is returned unattached, and any root layout params in the
    // layout are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultGoodsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root; attaching, if
    // requested, happens on the next lines. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.search_item_search_result_goods_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultGoodsFilterBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it names the view that failed.
    int id;
    // A null lookup jumps straight to the throw below. Order matters for the report: if both
    // etPriceEnd and tvTitle are absent, only etPriceEnd is named, because it is looked up first.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // The IDs mix camelCase and snake_case, as in etPriceEnd and layout_expand. Each string must
      // match the layout exactly, or the lookup returns null.
      id = R.id.etPriceEnd;
      EditText etPriceEnd = rootView.findViewById(id);
      if (etPriceEnd == null) {
        break missingId;
      }

      id = R.id.etPriceStart;
      EditText etPriceStart = rootView.findViewById(id);
      if (etPriceStart == null) {
        break missingId;
      }

      id = R.id.layout_expand;
      ConstraintLayout layoutExpand = rootView.findViewById(id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      ConstraintLayout layoutNormal = rootView.findViewById(id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.rlFilters;
      RecyclerView rlFilters = rootView.findViewById(id);
      if (rlFilters == null) {
        break missingId;
      }

      id = R.id.rlFilters_singleLine;
      RecyclerView rlFiltersSingleLine = rootView.findViewById(id);
      if (rlFiltersSingleLine == null) {
        break missingId;
      }

      id = R.id.tv_checked;
      TextView tvChecked = rootView.findViewById(id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_price_bottom_divider;
      // The dividers are typed as plain View, so any view type with these IDs is accepted.
      View priceBottomDivider = rootView.findViewById(id);
      if (priceBottomDivider == null) {
        break missingId;
      }

      id = R.id.v_title_bottom_divider;
      View titleBottomDivider = rootView.findViewById(id);
      if (titleBottomDivider == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SearchResultGoodsFilterBinding((LinearLayout) rootView, arrow, etPriceEnd,
          etPriceStart, layoutExpand, layoutNormal, layoutPrice, rlFilters, rlFiltersSingleLine,
          tvChecked, tvLabel, tvPrice, tvTitle, priceBottomDivider, titleBottomDivider);
    }
    // getResourceName maps the failing integer back to a name such as package:id/tvPrice for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
