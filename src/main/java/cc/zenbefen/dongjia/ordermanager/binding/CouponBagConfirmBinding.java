/*
 * Gives typed access to the views of the order_coupon_bag_confirm_activity layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up 21 required child ids one
 * after another, in a fixed order, and wraps them in an instance only when every one is found. If
 * any id is missing, bind throws a NullPointerException that names the first missing id. The root
 * itself must be a ConstraintLayout, because bind casts it to that class.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

/**
 * Instances can only come from bind, since the constructor is private. Each public field is final
 * and refers to a view inside the tree returned by getRoot, so a binding stays tied to one
 * inflated layout for its whole life.
 */
public final class CouponBagConfirmBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ConstraintLayout clPriceAndCount;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final FrameLayout layoutAdd;

  @NonNull
  public final FrameLayout layoutReduce;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCouponBag;

  @NonNull
  public final TextView tvCouponBagPrice;

  @NonNull
  public final TextView tvNumDesc;

  @NonNull
  public final TextView tvRuleDetail1;

  @NonNull
  public final TextView tvRuleTitle;

  @NonNull
  public final TextView tvSumPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHLine;

  private CouponBagConfirmBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView btnLeft,
      @NonNull ConstraintLayout clPriceAndCount, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etNum, @NonNull ImageView ivAdd, @NonNull ImageView ivQuestion,
      @NonNull ImageView ivReduce, @NonNull FrameLayout layoutAdd, @NonNull FrameLayout layoutReduce,
      @NonNull LinearLayout llBottomBar, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull TextView tvConfirm, @NonNull TextView tvCouponBag, @NonNull TextView tvCouponBagPrice,
      @NonNull TextView tvNumDesc, @NonNull TextView tvRuleDetail1, @NonNull TextView tvRuleTitle,
      @NonNull TextView tvSumPrice, @NonNull TextView tvTitle, @NonNull View vHLine) {
    this.rootLayout = rootLayout;
    this.btnLeft = btnLeft;
    this.clPriceAndCount = clPriceAndCount;
    this.clTitle = clTitle;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivQuestion = ivQuestion;
    this.ivReduce = ivReduce;
    this.layoutAdd = layoutAdd;
    this.layoutReduce = layoutReduce;
    this.llBottomBar = llBottomBar;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvConfirm = tvConfirm;
    this.tvCouponBag = tvCouponBag;
    this.tvCouponBagPrice = tvCouponBagPrice;
    this.tvNumDesc = tvNumDesc;
    this.tvRuleDetail1 = tvRuleDetail1;
    this.tvRuleTitle = tvRuleTitle;
    this.tvSumPrice = tvSumPrice;
    this.tvTitle = tvTitle;
    this.vHLine = vHLine;
  }

  /**
   * Returns the object given to bind, which is also the object inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment. The inflater has no
   * parent to build layout params from, so the caller must add the root to a container itself.
   */
  @NonNull
  public static CouponBagConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBagConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that it can build layout params of the parent's
    // type. attachToParent is not passed here, so attaching happens separately on the next lines.
    View root = inflater.inflate(R.layout.order_coupon_bag_confirm_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException. The root is added before bind runs, so a missing view still throws
    // after the root has already been attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only on a freshly inflated one.
   * This makes it usable for layouts inflated elsewhere.
   */
  @NonNull
  public static CouponBagConfirmBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block works as a goto. Every failed lookup breaks out past the return and falls
    // through to the error path below, so only one throw site is needed.
    missingId: {
      id = R.id.btn_left;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared type on assignment, so a view with this id but of another class throws a
      // ClassCastException rather than taking the missing-id path.
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.cl_price_and_count;
      ConstraintLayout clPriceAndCount = rootView.findViewById(id);
      if (clPriceAndCount == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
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

      id = R.id.layoutReduce;
      FrameLayout layoutReduce = rootView.findViewById(id);
      if (layoutReduce == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = rootView.findViewById(id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Every later lookup runs only if all earlier ones succeeded. When several ids are absent,
      // only the first one in this order is reported.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_coupon_bag;
      TextView tvCouponBag = rootView.findViewById(id);
      if (tvCouponBag == null) {
        break missingId;
      }

      id = R.id.tv_coupon_bag_price;
      TextView tvCouponBagPrice = rootView.findViewById(id);
      if (tvCouponBagPrice == null) {
        break missingId;
      }

      id = R.id.tv_num_desc;
      TextView tvNumDesc = rootView.findViewById(id);
      if (tvNumDesc == null) {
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

      id = R.id.v_h_line;
      // Declared as plain View, so any view class with this id is accepted.
      View vHLine = rootView.findViewById(id);
      if (vHLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root class
      // throws a ClassCastException even though all children were found.
      return new CouponBagConfirmBinding((ConstraintLayout) rootView, btnLeft, clPriceAndCount,
          clTitle, etNum, ivAdd, ivQuestion, ivReduce, layoutAdd, layoutReduce, llBottomBar,
          recyclerView, title, tvConfirm, tvCouponBag, tvCouponBagPrice, tvNumDesc, tvRuleDetail1,
          tvRuleTitle, tvSumPrice, tvTitle, vHLine);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_title is the first id not found, the message ends in a resource name of
    // the form package:id/tv_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
