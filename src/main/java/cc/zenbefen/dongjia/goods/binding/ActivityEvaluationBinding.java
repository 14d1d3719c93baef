/*
 * Wraps the goods_activity_evaluation layout: a LinearLayout root holding a TabLayout, a toolbar
 * view and a FixedViewPager. Callers get an instance only through inflate or bind, and both paths
 * end in bind. bind looks up every child by id once and keeps the references in final fields, so
 * later code reads them without further lookups.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

public final class ActivityEvaluationBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final TabLayout tabLayout;

  /**
   * Typed only as View, so any widget type under R.id.toolbar binds here without a cast failure.
   */
  public final View toolbar;

  public final FixedViewPager viewPager;

  private ActivityEvaluationBinding(LinearLayout rootLayout, TabLayout tabLayout, View toolbar,
      FixedViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and the add happens below only when asked; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.goods_activity_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // Views are checked in the order tabs, toolbar, view_pager, so if several are absent the
    // message names the first of them.
    missingId: {
      id = R.id.tabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityEvaluationBinding((LinearLayout) rootView, tabLayout, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
