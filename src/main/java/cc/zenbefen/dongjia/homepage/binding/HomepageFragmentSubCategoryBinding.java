/*
 * Binds homepage_fragment_sub_category, a RelativeLayout root holding a filter FrameLayout, a
 * StatusLayout and several custom scrolling views from the homepage widget package. Those views
 * are JudgeNestedScrollView, RefreshLayout, InsideRecyclerView, InsideTabLayout and
 * InsideViewPager. bind resolves the seven children in field order and throws naming the first
 * missing id. The inflate overloads inflate without attaching, optionally add the root to a
 * parent, then delegate to bind.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.InsideRecyclerView;
import cc.zenbefen.dongjia.homepage.widget.InsideTabLayout;
import cc.zenbefen.dongjia.homepage.widget.InsideViewPager;
import cc.zenbefen.dongjia.homepage.widget.JudgeNestedScrollView;
import cc.zenbefen.dongjia.homepage.widget.RefreshLayout;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@SuppressWarnings("ALL")
public final class HomepageFragmentSubCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutFilter;

  @NonNull
  public final JudgeNestedScrollView nestedScrollView;

  /**
   * RefreshLayout here is the homepage widget class, not SmartRefreshLayout or SwipeRefreshLayout,
   * which other bindings in this package use under the same field name.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final InsideRecyclerView rlTop;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final InsideTabLayout tabLayout;

  @NonNull
  public final InsideViewPager viewPager;

  private HomepageFragmentSubCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutFilter, @NonNull JudgeNestedScrollView nestedScrollView,
      @NonNull RefreshLayout refreshLayout, @NonNull InsideRecyclerView rlTop,
      @NonNull StatusLayout statusLayout, @NonNull InsideTabLayout tabLayout,
      @NonNull InsideViewPager viewPager) {
    this.rootView = rootView;
    this.layoutFilter = layoutFilter;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rlTop = rlTop;
    this.statusLayout = statusLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageFragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageFragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the RelativeLayout root as the return value for bind. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.homepage_fragment_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageFragmentSubCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      // Ids in this layout mix camelCase (layoutFilter, nestedScrollView, rlTop, viewPager) and
      // snake_case (status_layout, tab_layout). Each field's id must be changed in step with the
      // layout file, or bind throws at that step.
      id = R.id.layoutFilter;
      FrameLayout layoutFilter = rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      JudgeNestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlTop;
      InsideRecyclerView rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      // The snake_case id status_layout is exposed as the camelCase field statusLayout; tab_layout
      // below maps to tabLayout the same way.
      id = R.id.status_layout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      InsideTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // If a view with this id exists but is not an InsideViewPager, the assignment throws
      // ClassCastException instead of reaching the null check.
      InsideViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new HomepageFragmentSubCategoryBinding((RelativeLayout) rootView, layoutFilter,
          nestedScrollView, refreshLayout, rlTop, statusLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
