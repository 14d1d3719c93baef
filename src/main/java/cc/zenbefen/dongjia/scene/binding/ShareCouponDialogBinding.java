/*
 * Collects the 34 child views of the scene_dialog_fragment_share_coupon layout under a
 * ConstraintLayout root into final fields of a single object. The fields cover containers,
 * guidelines, image and text views, an invited-user RecyclerView and three plain View markers. The
 * inflate overloads inflate the layout, attach it only when asked, and hand the root to bind. bind
 * resolves every child by its snake_case id and fills the camelCase fields, so iv_step_1 becomes
 * ivStep1. It returns a binding only when all 34 are present and otherwise throws
 * NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ShareCouponDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind only checks that bg_coupon_amount_container exists; any widget
   * class under that id binds.
   */
  public final View bgCouponAmountContainer;

  public final ConstraintLayout clCouponAmount;

  public final ConstraintLayout clShare;

  /**
   * glCouponAmount and glInvite come from gl_coupon_amount and gl_invite. A Guideline is itself a
   * View, so findViewById returns it like any other child, and the cast requires that class.
   */
  public final Guideline glCouponAmount;

  public final Guideline glInvite;

  public final ImageView ivArrow;

  public final ImageView ivBg;

  public final ImageView ivClose;

  public final ImageView ivCouponAmount;

  public final ImageView ivStep1;

  public final ImageView ivStep2;

  public final ImageView ivStep3;

  public final ImageView ivTag;

  public final ImageView ivTitleEnd;

  public final ImageView ivTitleStart;

  /**
   * Bound from ll_title and cast to LinearLayout. A different container class under that id throws
   * ClassCastException in bind.
   */
  public final LinearLayout llTitle;

  /**
   * Bound from rv_invited_user. Only the view is held here; nothing in this class sets up its
   * adapter or layout manager.
   */
  public final RecyclerView rvInvitedUser;

  public final TextView tvAmount;

  public final TextView tvAmountCondition;

  public final TextView tvAmountPrefix;

  public final TextView tvCouponCountLeft;

  public final TextView tvCouponName;

  public final TextView tvCouponUseDate;

  public final TextView tvInviteCountLeft;

  public final TextView tvRule;

  public final TextView tvShare;

  public final TextView tvStep1;

  public final TextView tvStep2;

  public final TextView tvStep3;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  /**
   * vNotEnough, vProgressStep2 and vProgressStep3 are bound from ids beginning view_, not v_. They
   * are typed as plain View, so bind never casts them.
   */
  public final View vNotEnough;

  public final View vProgressStep2;

  public final View vProgressStep3;

  /**
   * All 34 children are passed by position, and long runs share a type, such as the ten ImageViews
   * and fourteen TextViews. The argument order in bind must match this parameter order exactly, or
   * views land in the wrong fields without any compile error.
   */
  private ShareCouponDialogBinding(ConstraintLayout rootView,
      View bgCouponAmountContainer, ConstraintLayout clCouponAmount,
      ConstraintLayout clShare, Guideline glCouponAmount,
      Guideline glInvite, ImageView ivArrow, ImageView ivBg,
      ImageView ivClose, ImageView ivCouponAmount, ImageView ivStep1,
      ImageView ivStep2, ImageView ivStep3, ImageView ivTag,
      ImageView ivTitleEnd, ImageView ivTitleStart,
      LinearLayout llTitle, RecyclerView rvInvitedUser,
      TextView tvAmount, TextView tvAmountCondition,
      TextView tvAmountPrefix, TextView tvCouponCountLeft,
      TextView tvCouponName, TextView tvCouponUseDate,
      TextView tvInviteCountLeft, TextView tvRule, TextView tvShare,
      TextView tvStep1, TextView tvStep2, TextView tvStep3,
      TextView tvSubtitle, TextView tvTitle, View vNotEnough,
      View vProgressStep2, View vProgressStep3) {
    this.rootView = rootView;
    this.bgCouponAmountContainer = bgCouponAmountContainer;
    this.clCouponAmount = clCouponAmount;
    this.clShare = clShare;
    this.glCouponAmount = glCouponAmount;
    this.glInvite = glInvite;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivCouponAmount = ivCouponAmount;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivTag = ivTag;
    this.ivTitleEnd = ivTitleEnd;
    this.ivTitleStart = ivTitleStart;
    this.llTitle = llTitle;
    this.rvInvitedUser = rvInvitedUser;
    this.tvAmount = tvAmount;
    this.tvAmountCondition = tvAmountCondition;
    this.tvAmountPrefix = tvAmountPrefix;
    this.tvCouponCountLeft = tvCouponCountLeft;
    this.tvCouponName = tvCouponName;
    this.tvCouponUseDate = tvCouponUseDate;
    this.tvInviteCountLeft = tvInviteCountLeft;
    this.tvRule = tvRule;
    this.tvShare = tvShare;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vNotEnough = vNotEnough;
    this.vProgressStep2 = vProgressStep2;
    this.vProgressStep3 = vProgressStep3;
  }

  @Override
  public View getRoot() {
    return getRootView();
  }

  /**
   * Returns the stored root as its concrete ConstraintLayout type; getRoot returns the same object
   * as View.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ShareCouponDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so its return value is the dialog root itself, which bind needs.
   * When attachToParent is true the root is added afterwards, and parent must then be non-null.
   */
  public static ShareCouponDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dialog_fragment_share_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareCouponDialogBinding bind(View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, from bg_coupon_amount_container to
    // view_progress_step_3. id is updated before each one, so a break leaves it naming the first
    // missing view in that order. For example, if both iv_tag and tv_rule are absent, only iv_tag
    // is reported.
    missingId: {
      id = R.id.bg_coupon_amount_container;
      // No cast is needed for a View-typed field, so this lookup can fail only by returning null.
      View bgCouponAmountContainer = rootView.findViewById(id);
      if (bgCouponAmountContainer == null) {
        break missingId;
      }

      id = R.id.cl_coupon_amount;
      ConstraintLayout clCouponAmount = (ConstraintLayout) rootView.findViewById(id);
      if (clCouponAmount == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = (ConstraintLayout) rootView.findViewById(id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.gl_coupon_amount;
      // The Guideline casts throw ClassCastException if the view under the id is another class;
      // that case bypasses the missing-id message.
      Guideline glCouponAmount = (Guideline) rootView.findViewById(id);
      if (glCouponAmount == null) {
        break missingId;
      }

      id = R.id.gl_invite;
      Guideline glInvite = (Guideline) rootView.findViewById(id);
      if (glInvite == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coupon_amount;
      ImageView ivCouponAmount = (ImageView) rootView.findViewById(id);
      if (ivCouponAmount == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = (ImageView) rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = (ImageView) rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step_3;
      ImageView ivStep3 = (ImageView) rootView.findViewById(id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = (ImageView) rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_title_end;
      ImageView ivTitleEnd = (ImageView) rootView.findViewById(id);
      if (ivTitleEnd == null) {
        break missingId;
      }

      id = R.id.iv_title_start;
      ImageView ivTitleStart = (ImageView) rootView.findViewById(id);
      if (ivTitleStart == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // ll_title is the only LinearLayout lookup; its result must be a LinearLayout or a subclass.
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_invited_user;
      RecyclerView rvInvitedUser = (RecyclerView) rootView.findViewById(id);
      if (rvInvitedUser == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_condition;
      TextView tvAmountCondition = (TextView) rootView.findViewById(id);
      if (tvAmountCondition == null) {
        break missingId;
      }

      id = R.id.tv_amount_prefix;
      TextView tvAmountPrefix = (TextView) rootView.findViewById(id);
      if (tvAmountPrefix == null) {
        break missingId;
      }

      id = R.id.tv_coupon_count_left;
      TextView tvCouponCountLeft = (TextView) rootView.findViewById(id);
      if (tvCouponCountLeft == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = (TextView) rootView.findViewById(id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_use_date;
      TextView tvCouponUseDate = (TextView) rootView.findViewById(id);
      if (tvCouponUseDate == null) {
        break missingId;
      }

      id = R.id.tv_invite_count_left;
      TextView tvInviteCountLeft = (TextView) rootView.findViewById(id);
      if (tvInviteCountLeft == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = (TextView) rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = (TextView) rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = (TextView) rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      TextView tvStep3 = (TextView) rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_not_enough;
      // The three view_ lookups at the end are uncast, like bg_coupon_amount_container, and fail
      // only on a missing id.
      View vNotEnough = rootView.findViewById(id);
      if (vNotEnough == null) {
        break missingId;
      }

      id = R.id.view_progress_step_2;
      View vProgressStep2 = rootView.findViewById(id);
      if (vProgressStep2 == null) {
        break missingId;
      }

      id = R.id.view_progress_step_3;
      View vProgressStep3 = rootView.findViewById(id);
      if (vProgressStep3 == null) {
        break missingId;
      }

      // Reached only after all 34 lookups succeeded. The root cast requires the top view to be a
      // ConstraintLayout.
      return new ShareCouponDialogBinding((ConstraintLayout) rootView, bgCouponAmountContainer,
          clCouponAmount, clShare, glCouponAmount, glInvite, ivArrow, ivBg, ivClose, ivCouponAmount,
          ivStep1, ivStep2, ivStep3, ivTag, ivTitleEnd, ivTitleStart, llTitle, rvInvitedUser,
          tvAmount, tvAmountCondition, tvAmountPrefix, tvCouponCountLeft, tvCouponName,
          tvCouponUseDate, tvInviteCountLeft, tvRule, tvShare, tvStep1, tvStep2, tvStep3,
          tvSubtitle, tvTitle, vNotEnough, vProgressStep2, vProgressStep3);
    }
    // getResourceName expands the int id left by the break into its package:type/entry name. A
    // missing tv_coupon_use_date, for instance, is reported by that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
