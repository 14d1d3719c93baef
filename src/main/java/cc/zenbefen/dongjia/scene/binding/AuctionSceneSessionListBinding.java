/*
 * Gives typed access to a session-list layout whose root is a SwipeRefreshLayout wrapping a
 * LinearLayoutCompat and a RecyclerView. bind looks up the two children by id, sorts layout first.
 * It uses the root itself as the refresh layout rather than finding it by id, so rootView and
 * refreshLayout always hold the same object.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionSceneSessionListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as the root; bind sets it from the cast root, not from an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayoutCompat sortsLayout;

  private AuctionSceneSessionListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayoutCompat sortsLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sortsLayout = sortsLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_fragment_auction_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneSessionListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutSorts;
      LinearLayoutCompat sortsLayout = rootView.findViewById(id);
      if (sortsLayout == null) {
        break missingId;
      }

      // The lookup uses the recycleView id; if the layout's id changes, this lookup returns null
      // and the missing-view exception names recycleView.
      id = R.id.recycleView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast twice to SwipeRefreshLayout, once for getRoot and once for refreshLayout;
      // a root of any other type throws ClassCastException.
      return new AuctionSceneSessionListBinding((SwipeRefreshLayout) rootView, recyclerView,
          (SwipeRefreshLayout) rootView, sortsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
