/*
 * Exposes ten required views of a category options bar under a LinearLayout root. These are a
 * Material TabLayout plus the same filter and sort controls that CategoryProductFragmentBinding
 * binds. inflate creates the layout and defers to bind. bind resolves every child in a fixed order
 * and casts each to its expected type. The private constructor is called only if nothing is
 * missing. Otherwise a NullPointerException names the first absent ID.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

import com.google.android.material.tabs.TabLayout;

public final class CategoryProductOptionsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be that class or a
   * subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final ImageView iconPriceSort;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final LinearLayout layoutSort;

  @NonNull
  public final LinearLayout layoutSortPrice;

  /**
   * A Material Components TabLayout; the layout must declare that class under tab_layout for the
   * cast in bind to succeed.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSortDate;

  @NonNull
  public final TextView tvSortDefault;

  @NonNull
  public final TextView tvSortPrice;

  /**
   * Private, so every instance passes through bind's checks and all ten fields are non-null.
   */
  private CategoryProductOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFilter, @NonNull ImageView iconPriceSort,
      @NonNull AppCompatImageView ivFilter, @NonNull LinearLayout layoutSort,
      @NonNull LinearLayout layoutSortPrice, @NonNull TabLayout tabLayout,
      @NonNull TextView tvFilter, @NonNull TextView tvSortDate, @NonNull TextView tvSortDefault,
      @NonNull TextView tvSortPrice) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.iconPriceSort = iconPriceSort;
    this.ivFilter = ivFilter;
    this.layoutSort = layoutSort;
    this.layoutSortPrice = layoutSortPrice;
    this.tabLayout = tabLayout;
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
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CategoryProductOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root manually. A true attachToParent therefore
   * needs a non-null parent.
   */
  @NonNull
  public static CategoryProductOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_category_product_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryProductOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block with one exit for all failed lookups: a break leaves id holding the ID that
    // was not found.
    missingId: {
      id = R.id.btnFilter;
      LinearLayout btnFilter = (LinearLayout) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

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

      // The snake_case ID tab_layout is stored in the camelCase field tabLayout.
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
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

      return new CategoryProductOptionsBinding((LinearLayout) rootView, btnFilter, iconPriceSort,
          ivFilter, layoutSort, layoutSortPrice, tabLayout, tvFilter, tvSortDate, tvSortDefault,
          tvSortPrice);
    }
    // Converts the failed ID into its resource name so the exception message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
