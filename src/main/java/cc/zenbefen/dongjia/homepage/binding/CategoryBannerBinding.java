/*
 * Binds a category banner made of a looping list and a page indicator inside a RelativeLayout
 * root. Both widgets are project classes. bind finds each by ID, casts it to its class and throws
 * naming the first missing ID, so code holding the binding can rely on both being present.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.LoopRecycleView;
import cc.zenbefen.dongjia.homepage.widget.SimpleIndicator;

public final class CategoryBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleIndicator indicator;

  /**
   * Declared as LoopRecycleView, so the layout must use that class under this ID or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LoopRecycleView recyclerView;

  private CategoryBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleIndicator indicator, @NonNull LoopRecycleView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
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
  public static CategoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_category_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is looked up first, so its absence is the one reported even when the list is
      // missing too.
      id = R.id.indicator;
      SimpleIndicator indicator = (SimpleIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoopRecycleView recyclerView = (LoopRecycleView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CategoryBannerBinding((RelativeLayout) rootView, indicator, recyclerView);
    }
    // getResourceName converts the failing ID back to its resource name, giving a readable message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
