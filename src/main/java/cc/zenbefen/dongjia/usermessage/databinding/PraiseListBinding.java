/*
 * Binds the praise list screen layout. inflate creates the view tree and bind then finds the
 * RecyclerView, SwipeRefreshLayout, StatusLayout and toolbar by ID, wrapping the toolbar's
 * included layout in a UiToolbarIncludeBinding. The holder is constructed only when all four are
 * found; the first missing one is named in a NullPointerException, so callers never see null
 * fields.
 */
package cc.zenbefen.dongjia.usermessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.binding.UiToolbarIncludeBinding;
import cc.zenbefen.dongjia.usermessage.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class PraiseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Binding over the toolbar include, created from the view with ID toolbar.
   */
  @NonNull
  public final UiToolbarIncludeBinding toolbar;

  private PraiseListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull StatusLayout statusLayout,
      @NonNull UiToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PraiseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent, if any, is used for layout parameters only.
    View root = inflater.inflate(R.layout.msg_activity_praise_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PraiseListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Looked up under the layout ID recycleView; the field keeps the name recyclerView.
      id = R.id.recycleView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // toolbar is checked before binding the include so the nested bind is never handed null.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      UiToolbarIncludeBinding binding_toolbar = UiToolbarIncludeBinding.bind(toolbar);

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new PraiseListBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          statusLayout, binding_toolbar);
    }
    // At this point id is the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
