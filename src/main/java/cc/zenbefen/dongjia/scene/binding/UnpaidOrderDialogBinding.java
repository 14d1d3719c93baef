/*
 * Provides typed, non-null fields for the four children of the scene_dialog_unpaid_order layout,
 * whose root is a LinearLayout. An inflate overload builds the layout, adds it to a parent only
 * when asked, and hands the root to bind. bind finds each child by id and constructs the binding
 * only if all are present; otherwise it throws NullPointerException with the first missing id's
 * resource name.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class UnpaidOrderDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView ivClose;

  public final LinearLayout layoutAuctionRule;

  public final TextView tvPay;

  public final TextView tvUnpaidCount;

  /**
   * The constructor is private and takes arguments by position. tvPay and tvUnpaidCount share a
   * type, so swapping them would still compile.
   */
  private UnpaidOrderDialogBinding(LinearLayout rootView,
      AppCompatImageView ivClose, LinearLayout layoutAuctionRule,
      TextView tvPay, TextView tvUnpaidCount) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutAuctionRule = layoutAuctionRule;
    this.tvPay = tvPay;
    this.tvUnpaidCount = tvUnpaidCount;
  }

  @Override
  public View getRoot() {
    return getRootView();
  }

  /**
   * Returns the root already typed as LinearLayout, the same object getRoot gives as View.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  public static UnpaidOrderDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is asked not to attach, so it returns the layout root, not parent. The manual
   * addView runs only when attachToParent is true, which then requires a non-null parent.
   */
  public static UnpaidOrderDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dialog_unpaid_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UnpaidOrderDialogBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it still names the view that came back
    // null. Lookups stop at that point.
    missingId: {
      id = R.id.ivClose;
      // The view under ivClose must be an AppCompatImageView or a subclass; another class throws
      // ClassCastException instead of the missing-id error.
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutAuctionRule;
      LinearLayout layoutAuctionRule = (LinearLayout) rootView.findViewById(id);
      if (layoutAuctionRule == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = (TextView) rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvUnpaidCount;
      TextView tvUnpaidCount = (TextView) rootView.findViewById(id);
      if (tvUnpaidCount == null) {
        break missingId;
      }

      // Both the root and layoutAuctionRule are cast to LinearLayout, so the top view must be a
      // LinearLayout as well.
      return new UnpaidOrderDialogBinding((LinearLayout) rootView, ivClose, layoutAuctionRule,
          tvPay, tvUnpaidCount);
    }
    // For example, if tvPay is absent, ivClose and layoutAuctionRule are found, id stays at
    // R.id.tvPay, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
