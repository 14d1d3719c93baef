/*
 * Gives typed access to the recommend auction fragment layout. A FrameLayout root holds two image
 * buttons, two FrameLayout containers for filters and tabs, a recycler view and a swipe refresh
 * layout. inflate builds the views from the resource and passes the root to bind. bind fetches six
 * ids in a fixed order and constructs the holder only when none is missing.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class FragmentHomepageAuctionRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnFinishing;

  @NonNull
  public final ImageView btnGuide;

  @NonNull
  public final FrameLayout layoutFilter;

  @NonNull
  public final FrameLayout layoutTab;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Only stores references; null checks are done in bind before this is called.
   */
  private FragmentHomepageAuctionRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFinishing, @NonNull ImageView btnGuide,
      @NonNull FrameLayout layoutFilter, @NonNull FrameLayout layoutTab,
      @NonNull RecyclerView recycleView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnFinishing = btnFinishing;
    this.btnGuide = btnGuide;
    this.layoutFilter = layoutFilter;
    this.layoutTab = layoutTab;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageAuctionRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageAuctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the explicit addView controls attachment;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.homepage_fragment_homepage_auction_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageAuctionRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Example: if layoutTab is absent, then btnFinishing, btnGuide and layoutFilter are found, and
    // id is set to R.id.layoutTab. findViewById returns null, and the break skips recycleView and
    // refreshLayout, so the message reports layoutTab even if those two are also missing.
    missingId: {
      id = R.id.btnFinishing;
      ImageView btnFinishing = rootView.findViewById(id);
      if (btnFinishing == null) {
        break missingId;
      }

      id = R.id.btnGuide;
      ImageView btnGuide = rootView.findViewById(id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      FrameLayout layoutFilter = rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      FrameLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast to FrameLayout can still throw
      // ClassCastException.
      return new FragmentHomepageAuctionRecommendBinding((FrameLayout) rootView, btnFinishing,
          btnGuide, layoutFilter, layoutTab, recycleView, refreshLayout);
    }
    // The resource name of the id left from the failed lookup becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
