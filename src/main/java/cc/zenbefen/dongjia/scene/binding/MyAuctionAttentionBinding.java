/*
 * Binds the auction attention list layout: a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout. inflate builds the layout and passes its root to bind. bind looks up the
 * list first and then the refresh container, and builds the holder only when both are found, so
 * both public fields are non-null in any returned instance.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MyAuctionAttentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private MyAuctionAttentionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the LinearLayout root rather than parent; the addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_my_auction_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionAttentionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // IDs here use underscores (recycler_view, refresh_layout) and are resolved by exactly those
      // names.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The refresh container must be a SmartRefreshLayout; a view with this ID of another class
      // throws ClassCastException rather than the missing-view error.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new MyAuctionAttentionBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    // If only refresh_layout is absent, the list lookup has already succeeded and id holds
    // R.id.refresh_layout, so the message names id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
