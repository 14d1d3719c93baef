/*
 * Binds the three views of R.layout.cart_activity_similar_works, a recycler view, a refresh
 * container and a status widget, under a LinearLayout root. inflate builds the tree and hands its
 * root to bind, which checks each ID in order and throws a NullPointerException naming the first
 * one missing. Otherwise the private constructor stores the views.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

/**
 * Fields are final and set once, so an instance stays tied to the tree it was bound from.
 */
public final class CartSimilarWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFrameLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  private CartSimilarWorksBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFrameLayout refreshLayout,
      @NonNull StatusLayout statusLayout) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static CartSimilarWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartSimilarWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root. Attaching, which needs a
    // non-null parent, happens afterwards.
    View root = inflater.inflate(R.layout.cart_activity_similar_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartSimilarWorksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // Unlike the other fields, the root is cast rather than found, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new CartSimilarWorksBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          statusLayout);
    }
    // Reached only by a break. id still holds the failed lookup, for example refresh_layout if
    // that was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
