/*
 * Typed holder for homepage_fragment_sub_category_new on a FrameLayout root. It binds a
 * CategoryProductOptionsView, a filter FrameLayout, a RefreshFrameLayout and a RecyclerView. As in
 * the other bindings here, inflate creates the tree unattached, optionally adds it to the parent,
 * then calls bind. bind checks the four ids in order before constructing the immutable holder.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.CategoryProductOptionsView;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

@SuppressWarnings("ALL")
public final class HomepageFragmentSubCategoryNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CategoryProductOptionsView flCategoryProductOptions;

  @NonNull
  public final FrameLayout layoutFilter;

  /**
   * Typed as RefreshFrameLayout from the shared widgets package.
   * HomepageFragmentSubCategoryBinding holds the same id, refreshLayout, as the homepage
   * RefreshLayout. Each layout's element must match its own binding's type.
   */
  @NonNull
  public final RefreshFrameLayout refreshLayout;

  /**
   * A plain RecyclerView here, while HomepageFragmentSubCategoryBinding types the same rlTop id as
   * InsideRecyclerView.
   */
  @NonNull
  public final RecyclerView rlTop;

  private HomepageFragmentSubCategoryNewBinding(@NonNull FrameLayout rootView,
      @NonNull CategoryProductOptionsView flCategoryProductOptions,
      @NonNull FrameLayout layoutFilter, @NonNull RefreshFrameLayout refreshLayout,
      @NonNull RecyclerView rlTop) {
    this.rootView = rootView;
    this.flCategoryProductOptions = flCategoryProductOptions;
    this.layoutFilter = layoutFilter;
    this.refreshLayout = refreshLayout;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageFragmentSubCategoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageFragmentSubCategoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned and bound. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.homepage_fragment_sub_category_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageFragmentSubCategoryNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      // fl_category_product_options is checked first, so if it and later ids are all missing, the
      // exception names this one.
      id = R.id.fl_category_product_options;
      CategoryProductOptionsView flCategoryProductOptions = rootView.findViewById(id);
      if (flCategoryProductOptions == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      FrameLayout layoutFilter = rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RecyclerView rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a FrameLayout.
      return new HomepageFragmentSubCategoryNewBinding((FrameLayout) rootView,
          flCategoryProductOptions, layoutFilter, refreshLayout, rlTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
