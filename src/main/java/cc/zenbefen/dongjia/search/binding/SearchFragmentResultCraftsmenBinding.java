/*
 * Binds the search_fragment_result_craftsmen_new layout, whose root is a SmartRefreshLayout
 * wrapping a RecyclerView. inflate always goes through bind, which needs only one lookup. The
 * refresh layout is not found by id: it is the root itself, so getRoot() and refreshLayout return
 * the same object.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchFragmentResultCraftsmenBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same instance as rootView. bind sets it by casting the root, so a layout whose root is not a
   * SmartRefreshLayout fails there with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private SearchFragmentResultCraftsmenBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentResultCraftsmenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentResultCraftsmenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach false keeps the parent's layout params on the root.
    // Attaching happens afterward by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment_result_craftsmen_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentResultCraftsmenBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // recycler_view is the only child looked up. If it is missing, control leaves the block and
      // id still holds it for the message.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new SearchFragmentResultCraftsmenBinding((SmartRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
