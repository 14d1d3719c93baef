/*
 * Binds the order_activity_order_manager layout, whose RelativeLayout root holds eleven required
 * children. These are two toolbar image buttons, a toolbar title, a TabLayout, a ViewPager, and
 * hint, wrapper and scroll views. The inflate overloads build the tree and call bind, which finds
 * the children by id. bind either returns a binding holding all of them or throws, naming the
 * first missing one. The fields are final, so a binding stays tied to one inflated tree.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

/**
 * 订单管理
 */
public final class OrderManagerBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  /**
   * Both toolbar buttons are AppCompatImageButton, so the layout must declare that class or a
   * subclass for these ids.
   */
  public final AppCompatImageButton btnToolbarBack;

  public final AppCompatImageButton btnToolbarSearch;

  /**
   * 关闭提醒
   */
  public final ImageView ivHintClose;

  public final ImageView ivScroll;

  public final LinearLayout llWrapper;

  public final RelativeLayout rlHint;

  /**
   * TabLayout here is the class from the project's own widgets package, not a library one, so its
   * API is whatever that class declares.
   */
  public final TabLayout tabs;

  public final ConstraintLayout toolbar;

  public final TextView tvHint;

  public final TextView tvToolbarTitle;

  public final ViewPager viewPager;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private OrderManagerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull AppCompatImageButton btnToolbarSearch, @NonNull ImageView ivHintClose,
      @NonNull ImageView ivScroll, @NonNull LinearLayout llWrapper, @NonNull RelativeLayout rlHint,
      @NonNull TabLayout tabs, @NonNull ConstraintLayout toolbar, @NonNull TextView tvHint,
      @NonNull TextView tvToolbarTitle, @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarSearch = btnToolbarSearch;
    this.ivHintClose = ivHintClose;
    this.ivScroll = ivScroll;
    this.llWrapper = llWrapper;
    this.rlHint = rlHint;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; when attachToParent is set it is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_activity_order_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btnToolbarBack to viewPager in this order. The first null stops the search,
    // so later missing views go unreported until that one is present.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarSearch;
      AppCompatImageButton btnToolbarSearch = rootView.findViewById(id);
      if (btnToolbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_hint_close;
      ImageView ivHintClose = rootView.findViewById(id);
      if (ivHintClose == null) {
        break missingId;
      }

      id = R.id.iv_scroll;
      ImageView ivScroll = rootView.findViewById(id);
      if (ivScroll == null) {
        break missingId;
      }

      id = R.id.ll_wrapper;
      LinearLayout llWrapper = rootView.findViewById(id);
      if (llWrapper == null) {
        break missingId;
      }

      id = R.id.rl_hint;
      RelativeLayout rlHint = rootView.findViewById(id);
      if (rlHint == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById searches the whole subtree of rootView, so toolbar may be any descendant, not
      // only a direct child.
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; any other class fails with a
      // ClassCastException before the constructor runs.
      return new OrderManagerBinding((RelativeLayout) rootView, btnToolbarBack, btnToolbarSearch,
          ivHintClose, ivScroll, llWrapper, rlHint, tabs, toolbar, tvHint, tvToolbarTitle,
          viewPager);
    }
    // id still holds the failed lookup, for example tv_hint if that was the first absent view, and
    // is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
