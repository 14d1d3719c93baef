/*
 * Gives typed, non-null access to the views of R.layout.cart_activity_layout_prepay. inflate
 * builds the tree and passes its root to bind, which looks up each required ID in a fixed order
 * inside a labeled block. The first null result breaks out to a NullPointerException naming that
 * resource, so a returned instance never holds a null field. The views under include_detail_view,
 * layout_goods_info and layout_userinfo are wrapped in their own PostalIncludeBinding,
 * GoodsInfoBinding and UserInfoBinding. The root appears twice, as the private rootLayout and the
 * public rootContainer.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.widgets.NumberPicker;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * Every field is final and set once by the private constructor, so an instance stays tied to the
 * tree bind was given.
 */
public final class CartPrepayBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRootLayout and getRoot. bind takes it by casting the
   * passed view, not by ID.
   */
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView btnQuestion;

  @NonNull
  public final ConstraintLayout addressEmptyLayout;

  /**
   * The same object as rootLayout. bind casts rootView once for this argument and again for the
   * first one, so both fields point at one ConstraintLayout and only this one is public.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView couponPlatformText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final EditText editInput;

  /**
   * Nested binding for the view under include_detail_view. Its children are reached through the
   * PostalIncludeBinding that bind builds from that view.
   */
  @NonNull
  public final PostalIncludeBinding detailView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView platformArrow;

  @NonNull
  public final ImageView sellerArrow;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final ConstraintLayout couponLayout;

  @NonNull
  public final ConstraintLayout freightLayout;

  /**
   * Nested binding built from the view under layout_goods_info; that view itself is not kept as a
   * separate field.
   */
  @NonNull
  public final GoodsInfoBinding goodsInfo;

  @NonNull
  public final ConstraintLayout platformCouponLayout;

  /**
   * Nested binding built from the view under layout_userinfo, in the same way as goodsInfo.
   */
  @NonNull
  public final UserInfoBinding userInfo;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * A module widget, not android.widget.NumberPicker, as the import shows. bind's typed lookup
   * makes a view of any other class under number_picker throw ClassCastException.
   */
  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView orderCoupon;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final View sellerCouponDivider;

  /**
   * Shared widget from the wider widgets package, looked up like numberPicker and bound by the
   * same typed-cast rule.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView noticeText;

  /**
   * Kept as a plain View, so bind checks only that the ID exists, and this field gives callers no
   * widget-specific type.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView emptyLocationText;

  @NonNull
  public final TextView freightText;

  @NonNull
  public final TextView goodTypeText;

  @NonNull
  public final TextView freightLabelText;

  @NonNull
  public final TextView labelMsgText;

  @NonNull
  public final View platformCouponDivider;

  @NonNull
  public final TextView platformCouponTitle;

  @NonNull
  public final TextView platformReduceDes;

  @NonNull
  public final TextView sellerReduceDes;

  @NonNull
  public final TextView rmbText;

  @NonNull
  public final TextView sellerCouponTitle;

  @NonNull
  public final TextView submitOrderText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final View freightDivider;

  @NonNull
  public final View vipDivider;

  /**
   * Private and reached only from bind once every argument has passed its null check; it stores
   * each value without further checks.
   */
  private CartPrepayBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView btnQuestion,
      @NonNull ConstraintLayout addressEmptyLayout, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView couponPlatformText, @NonNull TextView couponText, @NonNull EditText editInput,
      @NonNull PostalIncludeBinding detailView, @NonNull ImageView arrow, @NonNull ImageView arrow2,
      @NonNull ImageView emptyIcon, @NonNull ImageView platformArrow, @NonNull ImageView sellerArrow,
      @NonNull ConstraintLayout addressLayout, @NonNull ConstraintLayout couponLayout,
      @NonNull ConstraintLayout freightLayout, @NonNull GoodsInfoBinding goodsInfo,
      @NonNull ConstraintLayout platformCouponLayout, @NonNull UserInfoBinding userInfo,
      @NonNull LinearLayout vipLayout, @NonNull NumberPicker numberPicker,
      @NonNull TextView orderCoupon, @NonNull ConstraintLayout bottomLayout,
      @NonNull NestedScrollView scrollContent, @NonNull View sellerCouponDivider,
      @NonNull StatusLayout statusLayout, @NonNull TextView noticeText, @NonNull View toolbar,
      @NonNull TextView emptyLocationText, @NonNull TextView freightText,
      @NonNull TextView goodTypeText, @NonNull TextView freightLabelText,
      @NonNull TextView labelMsgText, @NonNull View platformCouponDivider,
      @NonNull TextView platformCouponTitle, @NonNull TextView platformReduceDes,
      @NonNull TextView sellerReduceDes, @NonNull TextView rmbText,
      @NonNull TextView sellerCouponTitle, @NonNull TextView submitOrderText,
      @NonNull TextView totalText, @NonNull TextView totalPriceText, @NonNull View freightDivider,
      @NonNull View vipDivider) {
    this.rootLayout = rootLayout;
    this.btnQuestion = btnQuestion;
    this.addressEmptyLayout = addressEmptyLayout;
    this.rootContainer = rootContainer;
    this.couponPlatformText = couponPlatformText;
    this.couponText = couponText;
    this.editInput = editInput;
    this.detailView = detailView;
    this.arrow = arrow;
    this.arrow2 = arrow2;
    this.emptyIcon = emptyIcon;
    this.platformArrow = platformArrow;
    this.sellerArrow = sellerArrow;
    this.addressLayout = addressLayout;
    this.couponLayout = couponLayout;
    this.freightLayout = freightLayout;
    this.goodsInfo = goodsInfo;
    this.platformCouponLayout = platformCouponLayout;
    this.userInfo = userInfo;
    this.vipLayout = vipLayout;
    this.numberPicker = numberPicker;
    this.orderCoupon = orderCoupon;
    this.bottomLayout = bottomLayout;
    this.scrollContent = scrollContent;
    this.sellerCouponDivider = sellerCouponDivider;
    this.statusLayout = statusLayout;
    this.noticeText = noticeText;
    this.toolbar = toolbar;
    this.emptyLocationText = emptyLocationText;
    this.freightText = freightText;
    this.goodTypeText = goodTypeText;
    this.freightLabelText = freightLabelText;
    this.labelMsgText = labelMsgText;
    this.platformCouponDivider = platformCouponDivider;
    this.platformCouponTitle = platformCouponTitle;
    this.platformReduceDes = platformReduceDes;
    this.sellerReduceDes = sellerReduceDes;
    this.rmbText = rmbText;
    this.sellerCouponTitle = sellerCouponTitle;
    this.submitOrderText = submitOrderText;
    this.totalText = totalText;
    this.totalPriceText = totalPriceText;
    this.freightDivider = freightDivider;
    this.vipDivider = vipDivider;
  }

  /**
   * Meets the ViewBinding contract with the same object getRootLayout returns, typed as View.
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
   * Shorthand for the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static CartPrepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPrepayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs.
    // parent still lets layout params be generated, and attaching is done below.
    View root = inflater.inflate(R.layout.cart_activity_layout_prepay, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent. The view is
      // added before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a ConstraintLayout and every
   * ID below is present somewhere in it.
   */
  @NonNull
  public static CartPrepayBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error message can still name it.
    int id;
    // Labeled block used as a forward jump: any break skips construction and falls to the throw
    // after it, while success leaves by return.
    missingId: {
      // Checks run in this order and stop at the first miss. For example, with both btn_question
      // and tv_total absent, only btn_question is reported.
      id = R.id.btn_question;
      ImageView btnQuestion = rootView.findViewById(id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.cl_address_empty;
      ConstraintLayout addressEmptyLayout = rootView.findViewById(id);
      if (addressEmptyLayout == null) {
        break missingId;
      }

      // Not a lookup: the root is cast in place, so this step never breaks out. It runs after the
      // first two checks, so a missing btn_question is still reported before a wrong root type,
      // while a missing coupon_text is masked by a ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.coupon_platform_text;
      TextView couponPlatformText = rootView.findViewById(id);
      if (couponPlatformText == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.edit_input;
      // findViewById's result is cast to the assignment type, so a view under edit_input that is
      // not an EditText throws ClassCastException instead of breaking out.
      EditText editInput = rootView.findViewById(id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.include_detail_view;
      View detailView = rootView.findViewById(id);
      if (detailView == null) {
        break missingId;
      }
      // Only the include's presence is checked above. The PostalIncludeBinding is built before the
      // remaining lookups, so this call runs even if a later ID turns out to be missing.
      PostalIncludeBinding binddetailView = PostalIncludeBinding.bind(detailView);

      id = R.id.iv_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView arrow2 = rootView.findViewById(id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_empty;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_platform_arrow;
      ImageView platformArrow = rootView.findViewById(id);
      if (platformArrow == null) {
        break missingId;
      }

      id = R.id.iv_seller_arrow;
      ImageView sellerArrow = rootView.findViewById(id);
      if (sellerArrow == null) {
        break missingId;
      }

      id = R.id.layout_address;
      ConstraintLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.layout_freight;
      ConstraintLayout freightLayout = rootView.findViewById(id);
      if (freightLayout == null) {
        break missingId;
      }

      id = R.id.layout_goods_info;
      // Looked up as a plain View because it is only wrapped, not stored, and it goes to
      // GoodsInfoBinding.bind straight after.
      View layoutGoods = rootView.findViewById(id);
      if (layoutGoods == null) {
        break missingId;
      }
      GoodsInfoBinding bindlayoutGoods = GoodsInfoBinding.bind(layoutGoods);

      id = R.id.layout_platform_coupon;
      ConstraintLayout platformCouponLayout = rootView.findViewById(id);
      if (platformCouponLayout == null) {
        break missingId;
      }

      id = R.id.layout_userinfo;
      View layoutUserinfo = rootView.findViewById(id);
      if (layoutUserinfo == null) {
        break missingId;
      }
      // Built the same way as the goods binding; the raw layout_userinfo view is not kept after
      // wrapping.
      UserInfoBinding binddlayoutUserinfo = UserInfoBinding.bind(layoutUserinfo);

      id = R.id.layout_vip;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.number_picker;
      NumberPicker numberPicker = rootView.findViewById(id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.order_coupon;
      TextView orderCoupon = rootView.findViewById(id);
      if (orderCoupon == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = rootView.findViewById(id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.seller_coupon_h_line;
      View sellerCouponDivider = rootView.findViewById(id);
      if (sellerCouponDivider == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.text_notice;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as View, so any widget class under toolbar passes; only absence fails.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_location;
      TextView emptyLocationText = rootView.findViewById(id);
      if (emptyLocationText == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView freightText = rootView.findViewById(id);
      if (freightText == null) {
        break missingId;
      }

      id = R.id.tv_good_type;
      TextView goodTypeText = rootView.findViewById(id);
      if (goodTypeText == null) {
        break missingId;
      }

      id = R.id.tvLabelFreight;
      TextView freightLabelText = rootView.findViewById(id);
      if (freightLabelText == null) {
        break missingId;
      }

      id = R.id.tv_label_msg;
      TextView labelMsgText = rootView.findViewById(id);
      if (labelMsgText == null) {
        break missingId;
      }

      id = R.id.tv_platform_coupon_h_l;
      View platformCouponDivider = rootView.findViewById(id);
      if (platformCouponDivider == null) {
        break missingId;
      }

      id = R.id.tv_platform_coupon_title;
      TextView platformCouponTitle = rootView.findViewById(id);
      if (platformCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_reduce_platform_des;
      TextView platformReduceDes = rootView.findViewById(id);
      if (platformReduceDes == null) {
        break missingId;
      }

      id = R.id.tv_reduce_seller_des;
      TextView sellerReduceDes = rootView.findViewById(id);
      if (sellerReduceDes == null) {
        break missingId;
      }

      id = R.id.tv_rmb;
      TextView rmbText = rootView.findViewById(id);
      if (rmbText == null) {
        break missingId;
      }

      id = R.id.tv_seller_coupon_title;
      TextView sellerCouponTitle = rootView.findViewById(id);
      if (sellerCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit_order;
      TextView submitOrderText = rootView.findViewById(id);
      if (submitOrderText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView totalPriceText = rootView.findViewById(id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = R.id.v_freight_h_line;
      View freightDivider = rootView.findViewById(id);
      if (freightDivider == null) {
        break missingId;
      }

      id = R.id.v_vip_h_line;
      View vipDivider = rootView.findViewById(id);
      if (vipDivider == null) {
        break missingId;
      }

      // The root is cast again here for rootLayout, giving the same object as rootContainer. The
      // argument order must follow the constructor's parameter list exactly, because many
      // neighbours share a type and a swap would still compile.
      return new CartPrepayBinding((ConstraintLayout) rootView, btnQuestion, addressEmptyLayout,
          rootContainer, couponPlatformText, couponText, editInput, binddetailView, arrow, arrow2,
          emptyIcon, platformArrow, sellerArrow, addressLayout, couponLayout, freightLayout,
          bindlayoutGoods, platformCouponLayout, binddlayoutUserinfo, vipLayout, numberPicker,
          orderCoupon, bottomLayout, scrollContent, sellerCouponDivider, statusLayout, noticeText,
          toolbar, emptyLocationText, freightText, goodTypeText, freightLabelText, labelMsgText,
          platformCouponDivider, platformCouponTitle, platformReduceDes, sellerReduceDes, rmbText,
          sellerCouponTitle, submitOrderText, totalText, totalPriceText, freightDivider, vipDivider);
    }
    // getResourceName yields the full package:type/entry name, so a missing tv_freight appears by
    // name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying that name, which keeps the promise that a
    // returned binding has no null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
