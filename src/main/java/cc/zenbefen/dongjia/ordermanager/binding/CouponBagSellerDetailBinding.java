/*
 * Gives typed access to the views of the order_coupon_bag_seller_detail_activity layout. inflate
 * creates that layout and passes the root to bind. bind fetches 26 required child ids in a fixed
 * order and returns an instance only when each one is present. It throws a NullPointerException
 * naming the first absent id. The root is cast to ConstraintLayout, and the statusLayout id must
 * resolve to a StatusLayout.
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
 * The constructor is private, so bind is the only way to obtain an instance. Every public field is
 * final and refers to a view found under the root at bind time.
 */
public final class CouponBagSellerDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final RecyclerView recyclerCoupon;

  /**
   * Its type is StatusLayout from the widgets package. A view with this id of any other class
   * fails the implicit cast in bind with a ClassCastException.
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

  /**
   * Assigns the references only, after bind has checked each one for null. The 27 parameters are
   * positional and mostly TextView, so the argument order in bind has to mirror this list or
   * fields get the wrong views silently.
   */
  private CouponBagSellerDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView btnLeft, @NonNull ConstraintLayout clTitle, @NonNull ImageView ivQuestion,
      @NonNull RecyclerView recyclerCoupon, @NonNull StatusLayout statusLayout,
      @NonNull TextView title, @NonNull TextView tvCloseTime, @NonNull TextView tvCloseTimeTitle,
      @NonNull TextView tvCount, @NonNull TextView tvCouponTitle, @NonNull TextView tvCreateTime,
      @NonNull TextView tvCreateTimeTitle, @NonNull TextView tvDealTime,
      @NonNull TextView tvDealTimeTitle, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderNumTitle, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvPayTime, @NonNull TextView tvPayTimeTitle, @NonNull TextView tvPrice,
      @NonNull TextView tvReport, @NonNull TextView tvRuleDetail1, @NonNull TextView tvRuleTitle,
      @NonNull TextView tvTotal, @NonNull View vLine, @NonNull View vLineAfterDesc) {
    this.rootLayout = rootLayout;
    this.btnLeft = btnLeft;
    this.clTitle = clTitle;
    this.ivQuestion = ivQuestion;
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
  }

  /**
   * Returns the ConstraintLayout stored at construction, which is the view bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Calls the three-argument form with parent null and attachToParent false. The returned root is
   * left unattached, and the inflater has no parent to derive layout params from.
   */
  @NonNull
  public static CouponBagSellerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBagSellerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for building layout params, never for attaching.
    // Attachment is handled by addView on the following lines.
    View root = inflater.inflate(R.layout.order_coupon_bag_seller_detail_activity, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. Because attaching comes first, a later bind failure still leaves the
    // root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all the required ids, so it can wrap layouts that
   * other code inflated.
   */
  @NonNull
  public static CouponBagSellerDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives bind one exit for failures. Any break skips the return and reaches
    // the error path that reports id.
    missingId: {
      id = R.id.btn_left;
      // findViewById searches rootView and its descendants. The value is cast to ImageView on
      // assignment, so an id bound to another view class throws a ClassCastException rather than
      // being reported as missing.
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

      id = R.id.recycler_coupon;
      RecyclerView recyclerCoupon = rootView.findViewById(id);
      if (recyclerCoupon == null) {
        break missingId;
      }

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

      // Each lookup runs only after all earlier ones have succeeded. If tv_order_num and tv_price
      // were both missing, only tv_order_num would be named.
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
      // Typed as View, so any view class with this id is accepted.
      View vLineAfterDesc = rootView.findViewById(id);
      if (vLineAfterDesc == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout. A different root class throws
      // a ClassCastException after all children were found.
      return new CouponBagSellerDetailBinding((ConstraintLayout) rootView, btnLeft, clTitle,
          ivQuestion, recyclerCoupon, statusLayout, title, tvCloseTime, tvCloseTimeTitle, tvCount,
          tvCouponTitle, tvCreateTime, tvCreateTimeTitle, tvDealTime, tvDealTimeTitle, tvOrderNum,
          tvOrderNumTitle, tvOrderStatus, tvPayTime, tvPayTimeTitle, tvPrice, tvReport,
          tvRuleDetail1, tvRuleTitle, tvTotal, vLine, vLineAfterDesc);
    }
    // Reached only through a break, so id is the first required id that findViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without v_line_after_desc but with every earlier id yields a message
    // ending in a name of the form package:id/v_line_after_desc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
