/*
 * Gives typed access to the views of the order_coupon_bag_detail_activity layout. inflate builds
 * that layout and hands its root to bind. bind looks up 31 required child ids in a fixed order,
 * then packs the results and the root into an instance. Lookup stops at the first id that is not
 * found and throws a NullPointerException naming it. The root is cast to ConstraintLayout. One
 * child is a StatusLayout, which must be found under that exact class.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * Instances exist only through bind, because the constructor is private. The public final fields
 * therefore always refer to views that were present when bind ran, and they are never reassigned
 * afterwards.
 */
public final class CouponBagDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot rather than directly. It holds the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btnFooter1;

  @NonNull
  public final TextView btnFooter2;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final RecyclerView recyclerCoupon;

  /**
   * Typed as StatusLayout from the widgets package, so the layout must declare that class (or a
   * subclass) for this id, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCloseTime;

  @NonNull
  public final TextView tvCloseTimeTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateTimeTitle;

  @NonNull
  public final TextView tvDealTime;

  @NonNull
  public final TextView tvDealTimeTitle;

  @NonNull
  public final TextView tvOrderDesc;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderNumTitle;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvPayTimeTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvRuleDetail1;

  @NonNull
  public final TextView tvRuleTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineAfterDesc;

  @NonNull
  public final View vTopBg;

  /**
   * Only copies references; all null checks happen in bind before this runs. With 32 positional
   * arguments, most of them TextView, argument order in bind must match this parameter order
   * exactly, or views end up in the wrong fields without a compile error.
   */
  private CouponBagDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView btnFooter1, @NonNull TextView btnFooter2, @NonNull ImageView btnLeft,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivQuestion,
      @NonNull ConstraintLayout layoutFooter, @NonNull RecyclerView recyclerCoupon,
      @NonNull StatusLayout statusLayout, @NonNull TextView title, @NonNull TextView tvCloseTime,
      @NonNull TextView tvCloseTimeTitle, @NonNull TextView tvCount,
      @NonNull TextView tvCouponTitle, @NonNull TextView tvCreateTime,
      @NonNull TextView tvCreateTimeTitle, @NonNull TextView tvDealTime,
      @NonNull TextView tvDealTimeTitle, @NonNull TextView tvOrderDesc,
      @NonNull TextView tvOrderNum, @NonNull TextView tvOrderNumTitle,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvPayTime,
      @NonNull TextView tvPayTimeTitle, @NonNull TextView tvPrice, @NonNull TextView tvReport,
      @NonNull TextView tvRuleDetail1, @NonNull TextView tvRuleTitle, @NonNull TextView tvTotal,
      @NonNull View vLine, @NonNull View vLineAfterDesc, @NonNull View vTopBg) {
    this.rootLayout = rootLayout;
    this.btnFooter1 = btnFooter1;
    this.btnFooter2 = btnFooter2;
    this.btnLeft = btnLeft;
    this.clTitle = clTitle;
    this.ivQuestion = ivQuestion;
    this.layoutFooter = layoutFooter;
    this.recyclerCoupon = recyclerCoupon;
    this.statusLayout = statusLayout;
    this.title = title;
    this.tvCloseTime = tvCloseTime;
    this.tvCloseTimeTitle = tvCloseTimeTitle;
    this.tvCount = tvCount;
    this.tvCouponTitle = tvCouponTitle;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateTimeTitle = tvCreateTimeTitle;
    this.tvDealTime = tvDealTime;
    this.tvDealTimeTitle = tvDealTimeTitle;
    this.tvOrderDesc = tvOrderDesc;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderNumTitle = tvOrderNumTitle;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPayTime = tvPayTime;
    this.tvPayTimeTitle = tvPayTimeTitle;
    this.tvPrice = tvPrice;
    this.tvReport = tvReport;
    this.tvRuleDetail1 = tvRuleDetail1;
    this.tvRuleTitle = tvRuleTitle;
    this.tvTotal = tvTotal;
    this.vLine = vLine;
    this.vLineAfterDesc = vLineAfterDesc;
    this.vTopBg = vTopBg;
  }

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout cast from the view given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with a null parent and no attachment. The caller must place the returned root into a
   * container, and the inflater has no parent from which to build layout params.
   */
  @NonNull
  public static CouponBagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed on, so the inflater only uses parent for layout
    // params. Adding to the parent is done by hand just below.
    View root = inflater.inflate(R.layout.order_coupon_bag_detail_activity, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    // Attaching happens before bind, so a bind failure leaves the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose subtree has all the required ids. This lets a layout inflated by other
   * code be wrapped as well.
   */
  @NonNull
  public static CouponBagDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block used as a jump target. Each failed lookup breaks out of it, skipping the
    // return and landing on the shared error path at the end of the method.
    missingId: {
      id = R.id.btn_footer1;
      // findViewById checks rootView and all its descendants. The result is cast to TextView on
      // assignment, so an id bound to a different class throws a ClassCastException instead of
      // being reported as missing.
      TextView btnFooter1 = rootView.findViewById(id);
      if (btnFooter1 == null) {
        break missingId;
      }

      id = R.id.btn_footer2;
      TextView btnFooter2 = rootView.findViewById(id);
      if (btnFooter2 == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      ConstraintLayout layoutFooter = rootView.findViewById(id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.recycler_coupon;
      RecyclerView recyclerCoupon = rootView.findViewById(id);
      if (recyclerCoupon == null) {
        break missingId;
      }

      // The id is looked up like the others, but the result must be a StatusLayout, which is a
      // stricter check than the plain View lookups further down.
      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_close_time;
      TextView tvCloseTime = rootView.findViewById(id);
      if (tvCloseTime == null) {
        break missingId;
      }

      id = R.id.tv_close_time_title;
      TextView tvCloseTimeTitle = rootView.findViewById(id);
      if (tvCloseTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = rootView.findViewById(id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_create_time_title;
      TextView tvCreateTimeTitle = rootView.findViewById(id);
      if (tvCreateTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_deal_time;
      TextView tvDealTime = rootView.findViewById(id);
      if (tvDealTime == null) {
        break missingId;
      }

      id = R.id.tv_deal_time_title;
      TextView tvDealTimeTitle = rootView.findViewById(id);
      if (tvDealTimeTitle == null) {
        break missingId;
      }

      // Lookups run strictly in this order. If tv_order_desc and a later id were both absent, the
      // exception would name only tv_order_desc.
      id = R.id.tv_order_desc;
      TextView tvOrderDesc = rootView.findViewById(id);
      if (tvOrderDesc == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_num_title;
      TextView tvOrderNumTitle = rootView.findViewById(id);
      if (tvOrderNumTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_time_title;
      TextView tvPayTimeTitle = rootView.findViewById(id);
      if (tvPayTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_rule_detail1;
      TextView tvRuleDetail1 = rootView.findViewById(id);
      if (tvRuleDetail1 == null) {
        break missingId;
      }

      id = R.id.tv_rule_title;
      TextView tvRuleTitle = rootView.findViewById(id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_after_desc;
      View vLineAfterDesc = rootView.findViewById(id);
      if (vLineAfterDesc == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      // Declared as View, so the layout may use any view class for this id.
      View vTopBg = rootView.findViewById(id);
      if (vTopBg == null) {
        break missingId;
      }

      // Casting rootView needs the layout's top element to be a ConstraintLayout. Otherwise this
      // throws a ClassCastException after every child lookup has already succeeded.
      return new CouponBagDetailBinding((ConstraintLayout) rootView, btnFooter1, btnFooter2,
          btnLeft, clTitle, ivQuestion, layoutFooter, recyclerCoupon, statusLayout, title,
          tvCloseTime, tvCloseTimeTitle, tvCount, tvCouponTitle, tvCreateTime, tvCreateTimeTitle,
          tvDealTime, tvDealTimeTitle, tvOrderDesc, tvOrderNum, tvOrderNumTitle, tvOrderStatus,
          tvPayTime, tvPayTimeTitle, tvPrice, tvReport, tvRuleDetail1, tvRuleTitle, tvTotal, vLine,
          vLineAfterDesc, vTopBg);
    }
    // Only reachable through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btn_footer2 is absent but btn_footer1 is present, the message ends with a
    // name of the form package:id/btn_footer2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
