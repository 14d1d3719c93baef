/*
 * Exposes the eleven required views of a category product screen under a RelativeLayout root.
 * These are a filter button with its icon and label, a row of sort options including a price
 * option with its own icon, a status container and the content RecyclerView. inflate creates the
 * layout and passes the root to bind. bind resolves each view in a fixed order, casts it and hands
 * all of them to the private constructor. If any lookup fails, a NullPointerException names the
 * first missing ID. CategoryProductOptionsBinding looks up the same filter and sort IDs, each in
 * its own layout.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class CategoryProductFragmentBinding implements ViewBinding {
  /**
   * The root is cast to RelativeLayout in bind, so changing the layout's top element type breaks
   * binding with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final ImageView iconPriceSort;

  /**
   * Typed as AppCompatImageView rather than ImageView. The layout must supply that class or a
   * subclass under iv_filter, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final LinearLayout layoutSort;

  @NonNull
  public final LinearLayout layoutSortPrice;

  @NonNull
  public final RecyclerView rlContent;

  /**
   * A project widget from a separate package; the cast in bind requires the layout to use that
   * class under this ID.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSortDate;

  @NonNull
  public final TextView tvSortDefault;

  @NonNull
  public final TextView tvSortPrice;

  /**
   * Reached only from bind once every lookup has succeeded, so no field can be null after
   * construction.
   */
  private CategoryProductFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnFilter, @NonNull ImageView iconPriceSort,
      @NonNull AppCompatImageView ivFilter, @NonNull LinearLayout layoutSort,
      @NonNull LinearLayout layoutSortPrice, @NonNull RecyclerView rlContent,
      @NonNull StatusLayout statusLayout, @NonNull TextView tvFilter, @NonNull TextView tvSortDate,
      @NonNull TextView tvSortDefault, @NonNull TextView tvSortPrice) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.iconPriceSort = iconPriceSort;
    this.ivFilter = ivFilter;
    this.layoutSort = layoutSort;
    this.layoutSortPrice = layoutSortPrice;
    this.rlContent = rlContent;
    this.statusLayout = statusLayout;
    this.tvFilter = tvFilter;
    this.tvSortDate = tvSortDate;
    this.tvSortDefault = tvSortDefault;
    this.tvSortPrice = tvSortPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CategoryProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it after
   * inflation. When it is false, parent only supplies layout params.
   */
  @NonNull
  public static CategoryProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_category_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryProductFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block with id still set to that lookup's ID, so the
    // code after the block reports exactly which view was missing.
    missingId: {
      id = R.id.btnFilter;
      LinearLayout btnFilter = (LinearLayout) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      // Resource IDs here mix snake_case and camelCase, so field names do not always match ID
      // names; for example, icon_price_sort is stored in iconPriceSort.
      id = R.id.icon_price_sort;
      ImageView iconPriceSort = (ImageView) rootView.findViewById(id);
      if (iconPriceSort == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      AppCompatImageView ivFilter = (AppCompatImageView) rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      LinearLayout layoutSort = (LinearLayout) rootView.findViewById(id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.layout_sort_price;
      LinearLayout layoutSortPrice = (LinearLayout) rootView.findViewById(id);
      if (layoutSortPrice == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RecyclerView rlContent = (RecyclerView) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = (StatusLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = (TextView) rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_sort_date;
      TextView tvSortDate = (TextView) rootView.findViewById(id);
      if (tvSortDate == null) {
        break missingId;
      }

      id = R.id.tv_sort_default;
      TextView tvSortDefault = (TextView) rootView.findViewById(id);
      if (tvSortDefault == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      TextView tvSortPrice = (TextView) rootView.findViewById(id);
      if (tvSortPrice == null) {
        break missingId;
      }

      return new CategoryProductFragmentBinding((RelativeLayout) rootView, btnFilter, iconPriceSort,
          ivFilter, layoutSort, layoutSortPrice, rlContent, statusLayout, tvFilter, tvSortDate,
          tvSortDefault, tvSortPrice);
    }
    // Reached only through a break. With id equal to R.id.tv_sort_date, for example, the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
