/*
 * Binds a layout whose root is itself a CategoryProductOptionsView, so bind does no child lookups.
 * It null-checks the given view, casts it and stores that same object as both rootView and
 * categoryOptionsLayout. A root of any other type fails the cast with ClassCastException.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.CategoryProductOptionsView;

public final class CategoryProductOptionsContainerBinding implements ViewBinding {
  @NonNull
  private final CategoryProductOptionsView rootView;

  @NonNull
  public final CategoryProductOptionsView categoryOptionsLayout;

  private CategoryProductOptionsContainerBinding(
      @NonNull CategoryProductOptionsView rootView,
      @NonNull CategoryProductOptionsView categoryOptionsLayout) {
    this.rootView = rootView;
    this.categoryOptionsLayout = categoryOptionsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CategoryProductOptionsView getRootView() {
    return rootView;
  }

  @NonNull
  public static CategoryProductOptionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryProductOptionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_category_product_options_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryProductOptionsContainerBinding bind(@NonNull View rootView) {
    // Explicit check that gives a named NullPointerException; without it, the cast would let null
    // through and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CategoryProductOptionsView categoryOptionsLayout = (CategoryProductOptionsView) rootView;

    // The same instance is passed twice, so categoryOptionsLayout and getRoot always refer to one
    // view.
    return new CategoryProductOptionsContainerBinding(categoryOptionsLayout, categoryOptionsLayout);
  }
}
