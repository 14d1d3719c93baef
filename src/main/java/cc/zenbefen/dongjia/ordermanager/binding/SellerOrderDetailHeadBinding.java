/*
 * Binds order_view_seller_order_detail_head, whose LinearLayout root must contain thirteen
 * required children: image views, text views and three container layouts. The inflate overloads
 * inflate that layout and pass the root to bind. bind looks up the thirteen ids in alphabetical
 * order of their resource names. It stops at the first one that is null and throws; otherwise it
 * passes all of them to the private constructor. Every field is final and non-null once
 * construction succeeds, so code holding a binding can use any of these views without its own null
 * check.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class SellerOrderDetailHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView despite the btn prefix, so any TextView subclass placed at this id binds.
   */
  @NonNull
  public final TextView btnContactBuyer;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivNotificationClose;

  @NonNull
  public final ImageView ivOtype;

  @NonNull
  public final ConstraintLayout layoutNotificationTip;

  @NonNull
  public final RelativeLayout layoutStatus;

  /**
   * layoutNotificationTip, layoutStatus and layoutSubStatusContainer are containers. Views inside
   * them are exposed only if their ids are among the thirteen looked up in bind.
   */
  @NonNull
  public final LinearLayout layoutSubStatusContainer;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNotificationOpen;

  @NonNull
  public final TextView tvNotificationTips;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUserComment;

  @NonNull
  public final TextView tvUsernameBuyer;

  /**
   * Arguments arrive in the same order that bind resolved them, with the root first.
   */
  private SellerOrderDetailHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContactBuyer,
      @NonNull ImageView ivExpand, @NonNull ImageView ivNotificationClose,
      @NonNull ImageView ivOtype, @NonNull ConstraintLayout layoutNotificationTip,
      @NonNull RelativeLayout layoutStatus, @NonNull LinearLayout layoutSubStatusContainer,
      @NonNull TextView tvHint, @NonNull TextView tvNotificationOpen,
      @NonNull TextView tvNotificationTips, @NonNull TextView tvStatus,
      @NonNull TextView tvUserComment, @NonNull TextView tvUsernameBuyer) {
    this.rootView = rootView;
    this.btnContactBuyer = btnContactBuyer;
    this.ivExpand = ivExpand;
    this.ivNotificationClose = ivNotificationClose;
    this.ivOtype = ivOtype;
    this.layoutNotificationTip = layoutNotificationTip;
    this.layoutStatus = layoutStatus;
    this.layoutSubStatusContainer = layoutSubStatusContainer;
    this.tvHint = tvHint;
    this.tvNotificationOpen = tvNotificationOpen;
    this.tvNotificationTips = tvNotificationTips;
    this.tvStatus = tvStatus;
    this.tvUserComment = tvUserComment;
    this.tvUsernameBuyer = tvUsernameBuyer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerOrderDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerOrderDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The block below attaches the root to parent only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.order_view_seller_order_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerOrderDetailHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each search, so the failure path reports the first absent view in
      // this sequence. For example, a layout missing both iv_otype and tv_status names only
      // iv_otype.
      id = R.id.btn_contact_buyer;
      TextView btnContactBuyer = rootView.findViewById(id);
      if (btnContactBuyer == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_notification_close;
      ImageView ivNotificationClose = rootView.findViewById(id);
      if (ivNotificationClose == null) {
        break missingId;
      }

      id = R.id.iv_otype;
      ImageView ivOtype = rootView.findViewById(id);
      if (ivOtype == null) {
        break missingId;
      }

      // The types here and in the next two lookups (ConstraintLayout, RelativeLayout and
      // LinearLayout) are fixed. A view of another class at any of these ids throws
      // ClassCastException instead of the missing-id exception.
      id = R.id.layout_notification_tip;
      ConstraintLayout layoutNotificationTip = rootView.findViewById(id);
      if (layoutNotificationTip == null) {
        break missingId;
      }

      id = R.id.layout_status;
      RelativeLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layout_sub_status_container;
      LinearLayout layoutSubStatusContainer = rootView.findViewById(id);
      if (layoutSubStatusContainer == null) {
        break missingId;
      }

      // findViewById searches only under this root, so this tv_hint is resolved independently of
      // any other layout that uses the same id.
      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_notification_open;
      TextView tvNotificationOpen = rootView.findViewById(id);
      if (tvNotificationOpen == null) {
        break missingId;
      }

      id = R.id.tv_notification_tips;
      TextView tvNotificationTips = rootView.findViewById(id);
      if (tvNotificationTips == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_comment;
      TextView tvUserComment = rootView.findViewById(id);
      if (tvUserComment == null) {
        break missingId;
      }

      id = R.id.tv_username_buyer;
      TextView tvUsernameBuyer = rootView.findViewById(id);
      if (tvUsernameBuyer == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeeded. A root of any type other than LinearLayout
      // then throws ClassCastException.
      return new SellerOrderDetailHeadBinding((LinearLayout) rootView, btnContactBuyer, ivExpand,
          ivNotificationClose, ivOtype, layoutNotificationTip, layoutStatus,
          layoutSubStatusContainer, tvHint, tvNotificationOpen, tvNotificationTips, tvStatus,
          tvUserComment, tvUsernameBuyer);
    }
    // getResourceName returns the package-qualified name of the failed id, and the exception
    // message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
