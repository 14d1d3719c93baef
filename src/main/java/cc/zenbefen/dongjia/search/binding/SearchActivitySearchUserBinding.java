/*
 * Wraps the search_activity_search_user layout, a ConstraintLayout root holding a list, a refresh
 * container, a status view and an included search toolbar. inflate builds the tree and passes it
 * to bind. bind finds the three direct children by id, then hands the toolbar view to
 * SearchToolbarSearchInputBinding.bind, so the nested binding's checks run as part of this one. An
 * instance exists only when all of these succeed.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public final class SearchActivitySearchUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFrameLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * A nested binding rather than a view; its fields reach the toolbar's back, clear and search
   * buttons and its input field.
   */
  @NonNull
  public final SearchToolbarSearchInputBinding toolbar;

  private SearchActivitySearchUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFrameLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull SearchToolbarSearchInputBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_activity_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivitySearchUserBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which missing view is named first.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because the nested bind checks its type by casting it to
      // ConstraintLayout.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // If the included toolbar lacks one of its four required children, the NullPointerException
      // comes from the nested bind and names that child's id, not toolbar. The error path below is
      // then never reached.
      SearchToolbarSearchInputBinding binding_toolbar = SearchToolbarSearchInputBinding.bind(toolbar);

      return new SearchActivitySearchUserBinding((ConstraintLayout) rootView, recyclerView,
          refreshLayout, statusLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
