/*
 * Wraps goods_activity_goods_manager, a screen with a CoordinatorLayout, an app bar with a
 * collapsing toolbar layout, a search field, a tab strip, a LimitScrollViewPager and a confirm
 * area. inflate builds the view tree and delegates to bind. bind resolves fourteen child views by
 * ID and wraps the toolbar view in a nested ToolbarGoodsManagerBinding. Any missing ID stops bind
 * with an exception naming it, so an instance exists only when every lookup succeeded.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.widget.LimitScrollViewPager;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class GoodsManagerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout choiceVideoLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout confirmLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the binding that ToolbarGoodsManagerBinding.bind made from the toolbar view. No field
   * keeps the toolbar view itself.
   */
  @NonNull
  public final ToolbarGoodsManagerBinding toolbarBinding;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView noticeView;

  @NonNull
  public final LimitScrollViewPager viewPager;

  /**
   * Parameters follow bind's lookup order, not field order. Several share a type, so swapping
   * confirmLayout and searchLayout, or confirmView and noticeView, at the call in bind would still
   * compile and silently mix them up.
   */
  private GoodsManagerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View coverView,
      @NonNull EditText searchEditText, @NonNull ImageView imageView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout choiceVideoLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout confirmLayout,
      @NonNull FrameLayout searchLayout, @NonNull TabLayout tabLayout,
      @NonNull ToolbarGoodsManagerBinding toolbarBinding, @NonNull TextView confirmView,
      @NonNull TextView noticeView, @NonNull LimitScrollViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.choiceVideoLayout = choiceVideoLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.confirmLayout = confirmLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.coverView = coverView;
    this.imageView = imageView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.toolbarBinding = toolbarBinding;
    this.confirmView = confirmView;
    this.noticeView = noticeView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsManagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsManagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent. The addView
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.goods_activity_goods_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsManagerBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so on break, id names the missing view for the
    // exception below. Any new lookup must follow the same pattern.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.coverView;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutAppbar;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutChoiceVideo;
      ConstraintLayout choiceVideoLayout = rootView.findViewById(id);
      if (choiceVideoLayout == null) {
        break missingId;
      }

      id = R.id.layoutCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      FrameLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      FrameLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // This is the TabLayout from cc.zenbefen.dongjia.widgets.tablayout, not the Material one. The
      // layout must declare that class at R.id.tabLayout, or the assignment throws
      // ClassCastException.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the binding made from it is kept.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs after the null check, so the toolbar view passed in is non-null. id is not updated by
      // this call, so an exception thrown inside it propagates directly instead of producing the
      // missing-ID message below.
      ToolbarGoodsManagerBinding toolbarBinding = ToolbarGoodsManagerBinding.bind(toolbar);

      id = R.id.tvConfirm;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView noticeView = rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // LimitScrollViewPager is a custom class, so the layout must declare that class or a
      // subclass at R.id.viewPager, or the assignment throws ClassCastException.
      LimitScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new GoodsManagerBinding2((ConstraintLayout) rootView, coordinatorLayout, coverView,
          searchEditText, imageView, appBarLayout, choiceVideoLayout, collapsingToolbarLayout,
          confirmLayout, searchLayout, tabLayout, toolbarBinding, confirmView, noticeView,
          viewPager);
    }
    // getResourceName gives the package:type/name form of the ID, so the message names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
