/*
 * Typed view access for the seller order list layout, whose root is a RelativeLayout. inflate
 * creates R.layout.order_fragment_seller_order_list and passes the root to bind. bind looks up
 * list, ptr_frame_layout and statusLayout in that order and builds the binding only when all three
 * exist. Otherwise it throws NullPointerException naming the first absent id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public final class FragmentSellerOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RefreshFrameLayout ptrFrameLayout;

  @NonNull
  public final StatusLayout statusLayout;

  private FragmentSellerOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView list, @NonNull RefreshFrameLayout ptrFrameLayout,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.list = list;
    this.ptrFrameLayout = ptrFrameLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellerOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView below attaches instead, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.order_fragment_seller_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerOrderListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ptr_frame_layout;
      RefreshFrameLayout ptrFrameLayout = rootView.findViewById(id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // Here statusLayout is a descendant found by id, unlike the buyer list layout, whose root is
      // the StatusLayout.
      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // The cast happens only after all three lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException here, not the missing-id exception.
      return new FragmentSellerOrderListBinding((RelativeLayout) rootView, list, ptrFrameLayout,
          statusLayout);
    }
    // Reached only by break, with id holding the first absent view. For example, a missing list
    // gives <package>:id/list in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
