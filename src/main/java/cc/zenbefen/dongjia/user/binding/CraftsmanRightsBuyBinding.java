/*
 * Connects the views of the user_activity_craftsman_rights_buy layout, whose root must be a
 * LinearLayout, to typed fields. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each of the twelve child views by id in a fixed order and hands them, with
 * the root, to the private constructor. Every field is final and set only there, so a binding
 * either holds all twelve views or is never created, because a layout that lacks any id makes bind
 * throw.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CraftsmanRightsBuyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is the same
   * object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivProtocolSelect;

  @NonNull
  public final LinearLayout layoutBuy;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private so that bind is the only way to build a binding; it stores the views bind already
   * checked and does no lookups of its own.
   */
  private CraftsmanRightsBuyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivProtocolSelect,
      @NonNull LinearLayout layoutBuy, @NonNull ConstraintLayout toolbar, @NonNull TextView tvBuy,
      @NonNull TextView tvExpireTime, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProtocol, @NonNull TextView tvRemark, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.ivCover = ivCover;
    this.ivProtocolSelect = ivProtocolSelect;
    this.layoutBuy = layoutBuy;
    this.toolbar = toolbar;
    this.tvBuy = tvBuy;
    this.tvExpireTime = tvExpireTime;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvProtocol = tvProtocol;
    this.tvRemark = tvRemark;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static CraftsmanRightsBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CraftsmanRightsBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens by hand below, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.user_activity_craftsman_rights_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree, the view itself included, holds all twelve ids, but the root
   * must be a LinearLayout because of the cast before construction.
   */
  @NonNull
  public static CraftsmanRightsBuyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing the error names the earliest:
      // with both iv_cover and tv_price absent, the message names iv_cover.
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_protocol_select;
      ImageView ivProtocolSelect = rootView.findViewById(id);
      if (ivProtocolSelect == null) {
        break missingId;
      }

      id = R.id.layout_buy;
      LinearLayout layoutBuy = rootView.findViewById(id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_expireTime;
      TextView tvExpireTime = rootView.findViewById(id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even if every
      // child id was found.
      return new CraftsmanRightsBuyBinding((LinearLayout) rootView, btnToolbarBack,
          ivCover, ivProtocolSelect, layoutBuy, toolbar, tvBuy, tvExpireTime, tvOriginalPrice,
          tvPrice, tvProtocol, tvRemark, tvToolbarTitle);
    }
    // Reached only through a break, so id is the failing id; with tv_remark absent, the message
    // ends in the full package:type/entry name that getResourceName returns for tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
