/*
 * Wraps homepage_fragment_search_product on a FrameLayout root with typed references to an
 * ImageView, a RecyclerView and an androidx SwipeRefreshLayout. The inflate overloads build the
 * view tree unattached and hand its root to bind. bind looks up the three ids and fails fast on
 * the first one absent.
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

@SuppressWarnings("ALL")
public final class HomepageFragmentSearchProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This refreshLayout is the androidx SwipeRefreshLayout, unlike same-named fields in other
   * bindings of this package, which use SmartRefreshLayout or custom refresh classes.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private HomepageFragmentSearchProductBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnTop, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageFragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageFragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the FrameLayout itself. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_fragment_search_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageFragmentSearchProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.btn_top;
      ImageView btnTop = rootView.findViewById(id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This layout's id is refresh_layout, with an underscore, while other layouts here use
      // refreshLayout. The field name is camelCase either way, so an edit must use the id as
      // written in this layout.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a FrameLayout.
      return new HomepageFragmentSearchProductBinding((FrameLayout) rootView, btnTop, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
