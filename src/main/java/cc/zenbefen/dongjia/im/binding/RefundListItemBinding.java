/*
 * Holds one im_item_refund_list row under a ConstraintLayout root: a cover image and five text
 * views for item type, price, refund price, refund status and title. inflate creates the row,
 * attaches it to parent only when attachToParent is true and passes the root to bind. bind checks
 * each ID in order and builds the binding only if all six views exist; otherwise it throws naming
 * the first one that is absent.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class RefundListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView itemType;

  /**
   * price and refundPrice are separate views, found by tvPrice and tvRefundPrice respectively.
   */
  @NonNull
  public final TextView price;

  @NonNull
  public final TextView refundPrice;

  @NonNull
  public final TextView refundStatus;

  @NonNull
  public final TextView title;

  private RefundListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull TextView itemType, @NonNull TextView price, @NonNull TextView refundPrice,
      @NonNull TextView refundStatus, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.itemType = itemType;
    this.price = price;
    this.refundPrice = refundPrice;
    this.refundStatus = refundStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation. Attaching is deferred to addView, so the
    // same code path serves both values of attachToParent, and parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.im_item_refund_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. With ivCover present and tvItemType absent, bind stops at
      // tvItemType without checking the remaining four IDs.
      id = R.id.ivCover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvItemType;
      TextView itemType = (TextView) rootView.findViewById(id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvRefundPrice;
      TextView refundPrice = (TextView) rootView.findViewById(id);
      if (refundPrice == null) {
        break missingId;
      }

      id = R.id.tvRefundStatus;
      TextView refundStatus = (TextView) rootView.findViewById(id);
      if (refundStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new RefundListItemBinding((ConstraintLayout) rootView, cover, itemType, price,
          refundPrice, refundStatus, title);
    }
    // id holds the failed lookup. For example, a missing tvRefundStatus is reported only after
    // ivCover, tvItemType, tvPrice and tvRefundPrice were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
