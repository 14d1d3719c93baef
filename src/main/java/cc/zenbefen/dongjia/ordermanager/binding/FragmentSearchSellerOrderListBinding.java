/*
 * Typed view access for the seller order search layout, whose LinearLayout root must contain eight
 * required views. inflate creates R.layout.order_fragment_search_seller_order_list and hands the
 * root to bind. bind looks up each id in a fixed order and calls the private constructor only if
 * none is missing. On the first null lookup, the id held at that moment is resolved to its
 * resource name and thrown inside a NullPointerException.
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

public final class FragmentSearchSellerOrderListBinding implements ViewBinding {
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

  /**
   * Bound from the id ptr_frame_layout, not refreshLayout, so a layout copied from the buyer
   * search screen fails here with that id in the message.
   */
  @NonNull
  public final RefreshFrameLayout ptrFrameLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  private FragmentSearchSellerOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull AppCompatImageView btnToolbarClear,
      @NonNull Button btnToolbarSearch, @NonNull EditText editToolbar,
      @NonNull RecyclerView list, @NonNull RefreshFrameLayout ptrFrameLayout,
      @NonNull StatusLayout statusLayout, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarClear = btnToolbarClear;
    this.btnToolbarSearch = btnToolbarSearch;
    this.editToolbar = editToolbar;
    this.list = list;
    this.ptrFrameLayout = ptrFrameLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSellerOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSellerOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, which keeps the returned view the layout
    // root. Passing true for attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.order_fragment_search_seller_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSellerOrderListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // id is overwritten before every lookup, so after a break it holds the first id that returned
    // null. For example, if toolbar alone is absent, the message names toolbar after seven
    // successful lookups.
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

      // The assignment to Button is the cast; a view of another class under this id throws
      // ClassCastException rather than taking the break.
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

      id = R.id.ptr_frame_layout;
      RefreshFrameLayout ptrFrameLayout = rootView.findViewById(id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // statusLayout is searched for as a descendant, since the root here is the LinearLayout
      // rather than the StatusLayout.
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

      // All eight lookups have passed. Casting the root can still throw ClassCastException if it
      // is not a LinearLayout.
      return new FragmentSearchSellerOrderListBinding((LinearLayout) rootView, btnToolbarBack,
          btnToolbarClear, btnToolbarSearch, editToolbar, list, ptrFrameLayout, statusLayout,
          toolbar);
    }
    // Only reached by break. The resource name has package:type/entry form, and an id missing from
    // these resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
