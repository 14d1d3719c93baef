/*
 * Binds the order_activity_create_coupon_order layout, whose LinearLayout root holds twenty
 * required child views, each exposed as a public final field. The children range from the toolbar
 * and a ScrollView to image, text, edit and frame views. inflate builds the tree and delegates to
 * bind, which looks the children up one by one. bind either constructs the binding with all twenty
 * or throws, naming the first missing id. Because every view is checked before the constructor
 * runs, no field of a returned binding is ever null.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

/**
 * 创建优惠券订单
 */
public final class OrderCreateCouponBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
   * bgCoupon and cuttingLine are bound as plain View, so only View methods such as visibility or
   * background are available without a cast.
   */
  public final View bgCoupon;

  public final View cuttingLine;

  /**
   * etNum is the only EditText here; every other view that shows text is a TextView.
   */
  public final EditText etNum;

  public final ImageView ivAdd;

  /**
   * 用户头像
   */
  public final ImageView ivAvatar;

  /**
   * 封面图
   */
  public final ImageView ivCover;

  public final ImageView ivReduce;

  public final FrameLayout layoutAdd;

  public final ScrollView layoutContent;

  public final FrameLayout layoutReduce;

  /**
   * toolbar is a plain View here, while OrderManagerBinding binds the same id as a
   * ConstraintLayout; each binding uses the class its own layout declares.
   */
  public final View toolbar;

  public final TextView tvConfirm;

  public final TextView tvLimitAmount;

  /**
   * 张数描述
   */
  public final TextView tvNumDesc;

  /**
   * 优惠券价格
   */
  public final TextView tvPrice;

  /**
   * 优惠券货币符号
   */
  public final TextView tvPriceIcon;

  public final TextView tvSumPrice;

  public final TextView tvTitle;

  public final TextView tvType;

  /**
   * 用户昵称
   */
  public final TextView tvUsername;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Arguments must arrive in the same order as in the call at the end of bind; with nine TextView
   * parameters, swapping two would still compile but bind the wrong views.
   */
  private OrderCreateCouponBinding(@NonNull LinearLayout rootLayout, @NonNull View bgCoupon,
      @NonNull View cuttingLine, @NonNull EditText etNum, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivReduce,
      @NonNull FrameLayout layoutAdd, @NonNull ScrollView layoutContent,
      @NonNull FrameLayout layoutReduce, @NonNull View toolbar, @NonNull TextView tvConfirm,
      @NonNull TextView tvLimitAmount, @NonNull TextView tvNumDesc, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceIcon, @NonNull TextView tvSumPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvUsername) {
    this.rootLayout = rootLayout;
    this.bgCoupon = bgCoupon;
    this.cuttingLine = cuttingLine;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivReduce = ivReduce;
    this.layoutAdd = layoutAdd;
    this.layoutContent = layoutContent;
    this.layoutReduce = layoutReduce;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvLimitAmount = tvLimitAmount;
    this.tvNumDesc = tvNumDesc;
    this.tvPrice = tvPrice;
    this.tvPriceIcon = tvPriceIcon;
    this.tvSumPrice = tvSumPrice;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderCreateCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCreateCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. The root is added below only on request, so the returned binding is the same
    // either way.
    View root = inflater.inflate(R.layout.order_activity_create_coupon_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCreateCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow a fixed order from bg_coupon to tv_username, and only the first missing view
    // in this order is reported. For example, with tv_price and tv_type both absent, the message
    // names tv_price.
    missingId: {
      id = R.id.bg_coupon;
      View bgCoupon = rootView.findViewById(id);
      if (bgCoupon == null) {
        break missingId;
      }

      id = R.id.cuttingLine;
      View cuttingLine = rootView.findViewById(id);
      if (cuttingLine == null) {
        break missingId;
      }

      id = R.id.et_num;
      // findViewById is generic, so a view with this id but a class other than EditText fails with
      // a ClassCastException at this assignment, not with the missing-view message.
      EditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.layoutAdd;
      FrameLayout layoutAdd = rootView.findViewById(id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // layout_content must be a ScrollView or a subclass of it for this assignment to succeed.
      ScrollView layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutReduce;
      FrameLayout layoutReduce = rootView.findViewById(id);
      if (layoutReduce == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_limit_amount;
      TextView tvLimitAmount = rootView.findViewById(id);
      if (tvLimitAmount == null) {
        break missingId;
      }

      id = R.id.tv_num_desc;
      TextView tvNumDesc = rootView.findViewById(id);
      if (tvNumDesc == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView tvPriceIcon = rootView.findViewById(id);
      if (tvPriceIcon == null) {
        break missingId;
      }

      id = R.id.tv_sum_price;
      TextView tvSumPrice = rootView.findViewById(id);
      if (tvSumPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the root cast requires the layout
      // root to be a LinearLayout.
      return new OrderCreateCouponBinding((LinearLayout) rootView, bgCoupon, cuttingLine, etNum,
          ivAdd, ivAvatar, ivCover, ivReduce, layoutAdd, layoutContent, layoutReduce, toolbar,
          tvConfirm, tvLimitAmount, tvNumDesc, tvPrice, tvPriceIcon, tvSumPrice, tvTitle, tvType,
          tvUsername);
    }
    // Resolves the id left by the last lookup to its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
