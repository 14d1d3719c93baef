/*
 * Binds a screen layout with a RelativeLayout root holding a toolbar, a swipe-refresh container, a
 * RecyclerView and an included hint block. inflate loads the layout without attaching it,
 * optionally adds it to parent, and calls bind on the root. bind looks up each id in order and
 * wraps the hint view in its own ItemPreLiveNoticeDateBinding, so callers reach the hint's
 * children through that nested binding.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PreliveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemPreLiveNoticeDateBinding layoutHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * toolbar is kept as a plain View, so callers get no toolbar-specific API from this field.
   */
  @NonNull
  public final View toolbar;

  private PreliveBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemPreLiveNoticeDateBinding layoutHint, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull View toolbar) {
    this.rootView = rootView;
    this.layoutHint = layoutHint;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_activity_prelive, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreliveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_hint;
      View layoutHint = rootView.findViewById(id);
      if (layoutHint == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and any exception it throws passes
      // straight out of this method instead of going through the missing-id path below.
      ItemPreLiveNoticeDateBinding binding_layoutHint = ItemPreLiveNoticeDateBinding.bind(layoutHint);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so missing children are reported before a wrong root
      // type.
      return new PreliveBinding((RelativeLayout) rootView, binding_layoutHint, recyclerView,
          refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
