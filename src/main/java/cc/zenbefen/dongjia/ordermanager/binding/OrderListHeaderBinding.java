/*
 * Gives typed access to the header row of an order list entry, built from
 * order_item_orderlist_header. inflate inflates the layout and delegates to bind. bind finds the
 * avatar image and four text views by id and fails on the first one missing. The instance then
 * stores only those references alongside its LinearLayout root.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderListHeaderBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCraftsmanAvatar;

  /**
   * Declared as a TextView, so the view with the iv_craftsman_verify id must be a TextView or a
   * subclass. findViewById's generic result is cast to this type on assignment.
   */
  @NonNull
  public final TextView ivCraftsmanVerify;

  @NonNull
  public final TextView tvCraftsmanName;

  @NonNull
  public final TextView tvFromWechat;

  @NonNull
  public final TextView tvStatus;

  private OrderListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCraftsmanAvatar, @NonNull TextView ivCraftsmanVerify,
      @NonNull TextView tvCraftsmanName, @NonNull TextView tvFromWechat,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCraftsmanAvatar = ivCraftsmanAvatar;
    this.ivCraftsmanVerify = ivCraftsmanVerify;
    this.tvCraftsmanName = tvCraftsmanName;
    this.tvFromWechat = tvFromWechat;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are generated from the root's XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_orderlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in declaration order. The labeled break jumps to the error path with id set
    // to whichever lookup came back null.
    missingId: {
      id = R.id.iv_craftsman_avatar;
      ImageView ivCraftsmanAvatar = rootView.findViewById(id);
      if (ivCraftsmanAvatar == null) {
        break missingId;
      }

      id = R.id.iv_craftsman_verify;
      TextView ivCraftsmanVerify = rootView.findViewById(id);
      if (ivCraftsmanVerify == null) {
        break missingId;
      }

      id = R.id.tv_craftsman_name;
      TextView tvCraftsmanName = rootView.findViewById(id);
      if (tvCraftsmanName == null) {
        break missingId;
      }

      id = R.id.tv_from_wechat;
      TextView tvFromWechat = rootView.findViewById(id);
      if (tvFromWechat == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Needs the bound root to be a LinearLayout; any other type makes this cast throw.
      return new OrderListHeaderBinding((LinearLayout) rootView, ivCraftsmanAvatar,
          ivCraftsmanVerify, tvCraftsmanName, tvFromWechat, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
