/*
 * Binds the add-on items screen layout to typed fields so callers avoid repeated findViewById.
 * inflate creates the view tree and delegates to bind. bind looks up every required child and
 * either returns a binding holding all of them or throws when one is absent. All fields are fixed
 * at construction, and getRoot returns the ConstraintLayout that bind received.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Each field is non-null once constructed, since bind refuses to build an instance with a missing
 * child.
 */
public final class CartAddOnItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomAction;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flSortPrice;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvBackShopCart;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvSortPrice;

  @NonNull
  public final TextView tvSortSales;

  @NonNull
  public final TextView tvSortSynthesize;

  /**
   * Private: instances come only from bind, which guarantees every argument was found.
   */
  private CartAddOnItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomAction, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etSearchInput, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flSortPrice, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvBackShopCart, @NonNull TextView tvCouponDesc,
      @NonNull TextView tvSortPrice, @NonNull TextView tvSortSales,
      @NonNull TextView tvSortSynthesize) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.clTitle = clTitle;
    this.etSearchInput = etSearchInput;
    this.flContent = flContent;
    this.flSortPrice = flSortPrice;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBackShopCart = tvBackShopCart;
    this.tvCouponDesc = tvCouponDesc;
    this.tvSortPrice = tvSortPrice;
    this.tvSortSales = tvSortSales;
    this.tvSortSynthesize = tvSortSynthesize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartAddOnItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartAddOnItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params from the parent without
    // attaching; attachment is done by hand below.
    View root = inflater.inflate(R.layout.cart_activity_add_on_items, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, but the cast below requires rootView
   * itself to be a ConstraintLayout, or a ClassCastException follows.
   */
  @NonNull
  public static CartAddOnItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labelled block turns each failed lookup into a jump to the error path after it, keeping
    // id set to the id that failed.
    missingId: {
      id = R.id.bottom_action;
      ConstraintLayout bottomAction = rootView.findViewById(id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_sort_price;
      FrameLayout flSortPrice = rootView.findViewById(id);
      if (flSortPrice == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_back_shop_cart;
      TextView tvBackShopCart = rootView.findViewById(id);
      if (tvBackShopCart == null) {
        break missingId;
      }

      id = R.id.tv_coupon_desc;
      TextView tvCouponDesc = rootView.findViewById(id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      TextView tvSortPrice = rootView.findViewById(id);
      if (tvSortPrice == null) {
        break missingId;
      }

      id = R.id.tv_sort_sales;
      TextView tvSortSales = rootView.findViewById(id);
      if (tvSortSales == null) {
        break missingId;
      }

      id = R.id.tv_sort_synthesize;
      TextView tvSortSynthesize = rootView.findViewById(id);
      if (tvSortSynthesize == null) {
        break missingId;
      }

      // Reached only when all thirteen children were found.
      return new CartAddOnItemsBinding((ConstraintLayout) rootView, bottomAction, clTitle,
          etSearchInput, flContent, flSortPrice, ivBack, recyclerView, refreshLayout,
          tvBackShopCart, tvCouponDesc, tvSortPrice, tvSortSales, tvSortSynthesize);
    }
    // getResourceName turns the failing id into its full resource name, e.g. package:id/iv_back,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
