/*
 * Typed view access for the buyer order list layout. inflate builds it, and bind checks list and
 * then refreshLayout, throwing NullPointerException that names the first absent id. The root must
 * itself be a StatusLayout; it is cast rather than looked up.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public final class FragmentMyOrderBuyerBinding implements ViewBinding {
  @NonNull
  private final StatusLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RefreshFrameLayout refreshLayout;

  /**
   * Same object as rootView, since bind assigns the cast root to both; it is exposed publicly
   * under this name.
   */
  @NonNull
  public final StatusLayout statusLayout;

  private FragmentMyOrderBuyerBinding(@NonNull StatusLayout rootView, @NonNull RecyclerView list,
      @NonNull RefreshFrameLayout refreshLayout, @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrderBuyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrderBuyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and attached by addView below, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.order_fragment_my_order_buyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrderBuyerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // statusLayout gets no lookup and no null check, so only list and refreshLayout can appear
      // in the missing-id message. A root of another class throws ClassCastException here.
      StatusLayout statusLayout = (StatusLayout) rootView;

      return new FragmentMyOrderBuyerBinding((StatusLayout) rootView, list, refreshLayout, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
