/*
 * Gives typed access to the views of the buyer order detail header layout: contact and address
 * rows, a countdown block, a notification tip with open and close controls, craftsman name and
 * avatar, comment and tip texts, and a nested binding for the included postal section. inflate
 * produces R.layout.order_view_buyer_order_detail_head and delegates to bind. bind looks up
 * seventeen ids in a fixed order under the root, binds the postal include through
 * PostalCheckBinding, and builds the object only if every lookup found a view.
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
import cc.zenbefen.dongjia.ordermanager.view.DJCountDownView;

public final class BuyerOrderDetailHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactMen;

  /**
   * Typed as DJCountDownView, so the view at R.id.countdown must be that class, or bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final DJCountDownView countdown;

  @NonNull
  public final ImageView ivCraftsmanAvatar;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNotificationClose;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final RelativeLayout layoutComment;

  @NonNull
  public final LinearLayout layoutCountDown;

  @NonNull
  public final ConstraintLayout layoutNotificationTip;

  /**
   * Unlike the other fields, this is a binding rather than a view: it wraps the view found at
   * R.id.layout_postal, and the included layout's children are reached through it.
   */
  @NonNull
  public final PostalCheckBinding layoutPostal;

  @NonNull
  public final TextView titleCountdown;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCraftsmanName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotificationOpen;

  @NonNull
  public final TextView tvNotificationTips;

  @NonNull
  public final TextView tvTips;

  /**
   * Reached only from bind; layoutPostal arrives already bound, so this constructor performs no
   * lookups of its own.
   */
  private BuyerOrderDetailHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactMen, @NonNull DJCountDownView countdown,
      @NonNull ImageView ivCraftsmanAvatar, @NonNull ImageView ivIcon,
      @NonNull ImageView ivNotificationClose, @NonNull LinearLayout layoutAddress,
      @NonNull RelativeLayout layoutComment, @NonNull LinearLayout layoutCountDown,
      @NonNull ConstraintLayout layoutNotificationTip, @NonNull PostalCheckBinding layoutPostal,
      @NonNull TextView titleCountdown, @NonNull TextView tvComment,
      @NonNull TextView tvCraftsmanName, @NonNull TextView tvName,
      @NonNull TextView tvNotificationOpen, @NonNull TextView tvNotificationTips,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.contactMen = contactMen;
    this.countdown = countdown;
    this.ivCraftsmanAvatar = ivCraftsmanAvatar;
    this.ivIcon = ivIcon;
    this.ivNotificationClose = ivNotificationClose;
    this.layoutAddress = layoutAddress;
    this.layoutComment = layoutComment;
    this.layoutCountDown = layoutCountDown;
    this.layoutNotificationTip = layoutNotificationTip;
    this.layoutPostal = layoutPostal;
    this.titleCountdown = titleCountdown;
    this.tvComment = tvComment;
    this.tvCraftsmanName = tvCraftsmanName;
    this.tvName = tvName;
    this.tvNotificationOpen = tvNotificationOpen;
    this.tvNotificationTips = tvNotificationTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerOrderDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerOrderDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says, so the returned view is the header's own
    // root and not the parent, which bind would otherwise search and cast.
    View root = inflater.inflate(R.layout.order_view_buyer_order_detail_head, parent, false);
    // A null parent with attachToParent true ends here in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as that view is itself a LinearLayout
   * containing every id below.
   */
  @NonNull
  public static BuyerOrderDetailHeadBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup past the break, so the failure message can name it.
    int id;
    missingId: {
      id = R.id.contact_men;
      TextView contactMen = rootView.findViewById(id);
      if (contactMen == null) {
        break missingId;
      }

      id = R.id.countdown;
      DJCountDownView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.iv_craftsman_avatar;
      ImageView ivCraftsmanAvatar = rootView.findViewById(id);
      if (ivCraftsmanAvatar == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_notification_close;
      ImageView ivNotificationClose = rootView.findViewById(id);
      if (ivNotificationClose == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout layoutAddress = rootView.findViewById(id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      RelativeLayout layoutComment = rootView.findViewById(id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_count_down;
      LinearLayout layoutCountDown = rootView.findViewById(id);
      if (layoutCountDown == null) {
        break missingId;
      }

      id = R.id.layout_notification_tip;
      ConstraintLayout layoutNotificationTip = rootView.findViewById(id);
      if (layoutNotificationTip == null) {
        break missingId;
      }

      id = R.id.layout_postal;
      // The include is fetched as a plain View because only its presence is tested here; its
      // children are resolved by PostalCheckBinding.bind on the next line.
      View layoutPostal = rootView.findViewById(id);
      if (layoutPostal == null) {
        break missingId;
      }
      // Any exception raised by the nested bind leaves this method at once, so the ids after
      // layout_postal are not checked in that case.
      PostalCheckBinding binding_layoutPostal = PostalCheckBinding.bind(layoutPostal);

      id = R.id.title_countdown;
      TextView titleCountdown = rootView.findViewById(id);
      if (titleCountdown == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_craftsman_name;
      TextView tvCraftsmanName = rootView.findViewById(id);
      if (tvCraftsmanName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Casts the root to LinearLayout to match getRoot's return type; a root of another class
      // throws ClassCastException here.
      return new BuyerOrderDetailHeadBinding((LinearLayout) rootView, contactMen, countdown,
          ivCraftsmanAvatar, ivIcon, ivNotificationClose, layoutAddress, layoutComment,
          layoutCountDown, layoutNotificationTip, binding_layoutPostal, titleCountdown, tvComment,
          tvCraftsmanName, tvName, tvNotificationOpen, tvNotificationTips, tvTips);
    }
    // Reached only through a break; for example, when only tv_tips is absent, every earlier lookup
    // passes, id is R.id.tv_tips, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
