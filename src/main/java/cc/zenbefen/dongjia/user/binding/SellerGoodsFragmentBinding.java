/*
 * Binds the user_fragment_home_seller_goods layout, a FrameLayout root holding a RecyclerView and
 * a tab filter container. It uses the same inflate-then-bind path as the other bindings: bind
 * requires both children and throws a NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerGoodsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tabFilterContainer;

  private SellerGoodsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout tabFilterContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabFilterContainer = tabFilterContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerGoodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller is responsible for placing getRoot() in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerGoodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Passing false makes inflate return the
    // inflated root itself, which bind expects.
    View root = inflater.inflate(R.layout.user_fragment_home_seller_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerGoodsFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // With two lookups, id at the throw names recyclerView if that view is absent, and
    // tabFilterContainer otherwise.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabFilterContainer;
      FrameLayout tabFilterContainer = rootView.findViewById(id);
      if (tabFilterContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; otherwise the cast throws ClassCastException after both
      // children were found.
      return new SellerGoodsFragmentBinding((FrameLayout) rootView, recyclerView,
          tabFilterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
