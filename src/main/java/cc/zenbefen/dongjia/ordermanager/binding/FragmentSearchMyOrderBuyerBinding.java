/*
 * Typed view access for eight required views of the buyer order search layout, found under a
 * LinearLayout root. inflate creates R.layout.order_fragment_search_my_order_buyer and passes its
 * root to bind. bind checks the eight ids in a fixed order and constructs the binding only when
 * all are present. The first absent id is converted to its resource name and thrown as a
 * NullPointerException, so no partial binding is ever returned.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public final class FragmentSearchMyOrderBuyerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final AppCompatImageView btnToolbarClear;

  @NonNull
  public final Button btnToolbarSearch;

  @NonNull
  public final EditText editToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RefreshFrameLayout refreshLayout;

  /**
   * Unlike the plain buyer list binding, statusLayout here is a descendant found by id, not the
   * root itself.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  private FragmentSearchMyOrderBuyerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull AppCompatImageView btnToolbarClear,
      @NonNull Button btnToolbarSearch, @NonNull EditText editToolbar,
      @NonNull RecyclerView list, @NonNull RefreshFrameLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarClear = btnToolbarClear;
    this.btnToolbarSearch = btnToolbarSearch;
    this.editToolbar = editToolbar;
    this.list = list;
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
  public static FragmentSearchMyOrderBuyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMyOrderBuyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. addView below does the attaching, so the returned view is the
    // layout root, and passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.order_fragment_search_my_order_buyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMyOrderBuyerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Each lookup first stores its id, then breaks out of this block on null. The error path below
    // then reports exactly that id; lookups after it never run.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarClear;
      AppCompatImageView btnToolbarClear = rootView.findViewById(id);
      if (btnToolbarClear == null) {
        break missingId;
      }

      // The declared Button type acts as the cast. A view of another class under btnToolbarSearch
      // throws ClassCastException instead of reaching the missing-id path.
      id = R.id.btnToolbarSearch;
      Button btnToolbarSearch = rootView.findViewById(id);
      if (btnToolbarSearch == null) {
        break missingId;
      }

      id = R.id.editToolbar;
      EditText editToolbar = rootView.findViewById(id);
      if (editToolbar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // This layout uses the id refreshLayout, while the seller search layout uses
      // ptr_frame_layout for its RefreshFrameLayout, so the two bindings cannot bind each other's
      // layouts.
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
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException only after all eight lookups succeed.
      return new FragmentSearchMyOrderBuyerBinding((LinearLayout) rootView, btnToolbarBack,
          btnToolbarClear, btnToolbarSearch, editToolbar, list, refreshLayout, statusLayout,
          toolbar);
    }
    // getResourceName gives package:type/entry form; for example, an absent editToolbar yields
    // <package>:id/editToolbar in the message. Ids unknown to these resources raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
