/*
 * Gives typed, non-null access to every view of the cart page layout that callers need, so they
 * avoid repeated lookups. inflate builds the tree from R.layout.cart_activity_page and passes its
 * root to bind. bind checks each required ID in a fixed order inside a labeled block, and the
 * first null result breaks out to a thrown NullPointerException naming that resource. The private
 * constructor runs only when every lookup succeeds, so a returned instance never holds a null
 * field. The view under view_undo_delete is wrapped in its own UndoDeleteBinding rather than
 * stored raw.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the view tree
 * it was bound from.
 */
public final class CartPageBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRootLayout and getRoot. bind obtains it by casting
   * the view it was given, not by an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout discountDetailLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView couponDetailFinishIcon;

  @NonNull
  public final TextView editText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout platformCouponLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView platformText;

  @NonNull
  public final TextView platformCouponDesc;

  @NonNull
  public final TextView platformCouponTag;

  @NonNull
  public final TextView platformTip;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTip;

  @NonNull
  public final TextView reduceText;

  @NonNull
  public final TextView reduceTip;

  @NonNull
  public final TextView sellerText;

  @NonNull
  public final TextView sellerTip;

  @NonNull
  public final TextView addOnItemText;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView totalPriceTip;

  @NonNull
  public final View horizontalDivider;

  /**
   * Nested binding for the view found under view_undo_delete. Callers reach that view's children
   * through this object, which UndoDeleteBinding.bind fills.
   */
  @NonNull
  public final UndoDeleteBinding undoDelete;

  /**
   * Private, so the only way in is bind, which has already rejected null for every argument; the
   * body stores each one without further checks.
   */
  private CartPageBinding(@NonNull ConstraintLayout rootLayout,  @NonNull LinearLayout bottomContainer,
      @NonNull ConstraintLayout discountDetailLayout, @NonNull ConstraintLayout titleLayout,
      @NonNull ImageView couponDetailFinishIcon, @NonNull TextView editText,  @NonNull LinearLayout bottomLayout, 
      @NonNull ConstraintLayout platformCouponLayout, @NonNull RecyclerView recyclerView, 
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView noticeText,
      @NonNull TextView platformText, @NonNull TextView platformCouponDesc,
      @NonNull TextView platformCouponTag, @NonNull TextView platformTip,
      @NonNull TextView priceText, @NonNull TextView priceTip, @NonNull TextView reduceText,
      @NonNull TextView reduceTip, @NonNull TextView sellerText, @NonNull TextView sellerTip,
      @NonNull TextView addOnItemText, @NonNull TextView totalPriceText, @NonNull TextView totalPriceTip,
      @NonNull View horizontalDivider, @NonNull UndoDeleteBinding undoDelete) {
    this.rootLayout = rootLayout;
    this.bottomContainer = bottomContainer;
    this.discountDetailLayout = discountDetailLayout;
    this.titleLayout = titleLayout;
    this.couponDetailFinishIcon = couponDetailFinishIcon;
    this.editText = editText;
    this.bottomLayout = bottomLayout;
    this.platformCouponLayout = platformCouponLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.noticeText = noticeText;
    this.platformText = platformText;
    this.platformCouponDesc = platformCouponDesc;
    this.platformCouponTag = platformCouponTag;
    this.platformTip = platformTip;
    this.priceText = priceText;
    this.priceTip = priceTip;
    this.reduceText = reduceText;
    this.reduceTip = reduceTip;
    this.sellerText = sellerText;
    this.sellerTip = sellerTip;
    this.addOnItemText = addOnItemText;
    this.totalPriceText = totalPriceText;
    this.totalPriceTip = totalPriceTip;
    this.horizontalDivider = horizontalDivider;
    this.undoDelete = undoDelete;
  }

  /**
   * Meets the ViewBinding contract by returning the same ConstraintLayout that getRootLayout
   * gives, typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; with no parent the
   * inflater has nothing to derive root layout params from.
   */
  @NonNull
  public static CartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs. parent is still passed so layout params can be generated from it, and any attaching
    // happens just below.
    View root = inflater.inflate(R.layout.cart_activity_page, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then requires a non-null parent. The root is
      // added after inflation and before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a null result leaves the block it still holds the ID that
    // failed, for the error message.
    int id;
    // Labeled block used as a forward jump: every break skips the constructor and lands on the
    // throw after the block, while success leaves by return.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both
      // bottom_container and cl_title are absent, only bottom_container is reported.
      id = R.id.bottom_container;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID. The assignment type fixes the expected class, so a view of another class under this ID
      // throws ClassCastException instead of breaking out.
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cl_discount_detail;
      ConstraintLayout discountDetailLayout = rootView.findViewById(id);
      if (discountDetailLayout == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.iv_coupon_detail_finish;
      ImageView couponDetailFinishIcon = rootView.findViewById(id);
      if (couponDetailFinishIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_platform_coupon;
      ConstraintLayout platformCouponLayout = rootView.findViewById(id);
      if (platformCouponLayout == null) {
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

      id = R.id.text_notice;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView platformText = rootView.findViewById(id);
      if (platformText == null) {
        break missingId;
      }

      id = R.id.tv_platform_coupon_des;
      TextView platformCouponDesc = rootView.findViewById(id);
      if (platformCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_platform_coupon_tag;
      TextView platformCouponTag = rootView.findViewById(id);
      if (platformCouponTag == null) {
        break missingId;
      }

      id = R.id.tv_platform_tip;
      TextView platformTip = rootView.findViewById(id);
      if (platformTip == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_price_tip;
      TextView priceTip = rootView.findViewById(id);
      if (priceTip == null) {
        break missingId;
      }

      id = R.id.tv_reduce;
      TextView reduceText = rootView.findViewById(id);
      if (reduceText == null) {
        break missingId;
      }

      id = R.id.tv_reduce_tip;
      TextView reduceTip = rootView.findViewById(id);
      if (reduceTip == null) {
        break missingId;
      }

      id = R.id.tv_seller;
      TextView sellerText = rootView.findViewById(id);
      if (sellerText == null) {
        break missingId;
      }

      id = R.id.tv_seller_tip;
      TextView sellerTip = rootView.findViewById(id);
      if (sellerTip == null) {
        break missingId;
      }

      id = R.id.tv_to_add_on_item;
      TextView addOnItemText = rootView.findViewById(id);
      if (addOnItemText == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView totalPriceText = rootView.findViewById(id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_total_price_tip;
      TextView totalPriceTip = rootView.findViewById(id);
      if (totalPriceTip == null) {
        break missingId;
      }

      id = R.id.v_h;
      View horizontalDivider = rootView.findViewById(id);
      if (horizontalDivider == null) {
        break missingId;
      }

      // Looked up as a plain View, since only its presence is checked here before it is handed to
      // UndoDeleteBinding.bind.
      id = R.id.view_undo_delete;
      View undoDelete = rootView.findViewById(id);
      if (undoDelete == null) {
        break missingId;
      }
      UndoDeleteBinding binddundoDelete = UndoDeleteBinding.bind(undoDelete);

      // rootView is cast rather than found by ID, so a root of any type other than
      // ConstraintLayout throws ClassCastException here, after every lookup has passed. The
      // argument order must match the constructor's parameter list, because many neighbours share
      // a type and a swap would still compile.
      return new CartPageBinding((ConstraintLayout) rootView, bottomContainer, discountDetailLayout,
          titleLayout, couponDetailFinishIcon, editText, bottomLayout, platformCouponLayout, 
          recyclerView,refreshLayout, noticeText, platformText, platformCouponDesc, platformCouponTag, 
          platformTip, priceText, priceTip, reduceText, reduceTip, sellerText, sellerTip, addOnItemText, 
          totalPriceText, totalPriceTip, horizontalDivider, binddundoDelete);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names, for example, tv_price rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
