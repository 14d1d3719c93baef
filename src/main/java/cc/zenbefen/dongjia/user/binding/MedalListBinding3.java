/*
 * Holds the views of the medal list layout, rooted at a ConstraintLayout, including two nested
 * MedalRecentBinding instances built from included sub-layouts. inflate inflates
 * R.layout.user_activity_medal_list and delegates to bind. bind resolves fourteen children in a
 * fixed order and stops at the first one that is absent. The constructor only stores references,
 * so all lookups and failure reporting live in bind.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.user.R;

public final class MedalListBinding3 implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView btnLeft;

  public final ImageView ivFloating;

  public final ImageView ivTitle;

  /**
   * Binding built over the view with id layout_recent1; its own children are resolved by
   * MedalRecentBinding.bind, not here.
   */
  public final MedalRecentBinding recent1;

  public final MedalRecentBinding recent2;

  public final RelativeLayout layoutTab;

  public final TextView title;

  /**
   * A second ConstraintLayout found inside the view tree, separate from the root returned by
   * getRootLayout.
   */
  public final ConstraintLayout toolbar;

  public final TextView tvMedalCount;

  public final TextView tvRule;

  public final TextView tvTabObtained;

  public final TextView tvTabUnObtained;

  public final View tabIndicator;

  public final ViewPager2 viewPager;

  /**
   * Satisfies ViewBinding by returning the same root as getRootLayout, only typed as View.
   */
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private MedalListBinding3(ConstraintLayout root, ImageView btnLeft, ImageView ivFloating,
      ImageView ivTitle, MedalRecentBinding recent1, MedalRecentBinding recent2,
      RelativeLayout layoutTab, TextView title, ConstraintLayout toolbar, TextView tvMedalCount,
      TextView tvRule, TextView tvTabObtained, TextView tvTabUnObtained, View tabIndicator,
      ViewPager2 viewPager) {
    this.root = root;
    this.btnLeft = btnLeft;
    this.ivFloating = ivFloating;
    this.ivTitle = ivTitle;
    this.recent1 = recent1;
    this.recent2 = recent2;
    this.layoutTab = layoutTab;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMedalCount = tvMedalCount;
    this.tvRule = tvRule;
    this.tvTabObtained = tvTabObtained;
    this.tvTabUnObtained = tvTabUnObtained;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRootLayout() {
    return root;
  }

  public static MedalListBinding3 inflate(LayoutInflater inflater) {
    // A null parent with false means the root is created detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  public static MedalListBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent, not
    // the root that bind expects; attaching happens through addView afterwards.
    final View root = inflater.inflate(R.layout.user_activity_medal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MedalListBinding3 bind(View view) {
    // id is updated before each lookup so that, on a break, it names the view that was not found.
    int id;
    missingId:
    {
      id = R.id.btn_left;
      ImageView btnLeft = view.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.iv_floating;
      ImageView ivFloating = view.findViewById(id);
      if (ivFloating == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = view.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_recent1;
      View layoutRecent1 = view.findViewById(id);
      if (layoutRecent1 == null) {
        break missingId;
      }
      // Only reached once layout_recent1 exists; an exception thrown inside
      // MedalRecentBinding.bind is not caught and leaves this method unchanged.
      MedalRecentBinding recent1 = MedalRecentBinding.bind(layoutRecent1);

      id = R.id.layout_recent2;
      View layoutRecent2 = view.findViewById(id);
      if (layoutRecent2 == null) {
        break missingId;
      }
      MedalRecentBinding recent2 = MedalRecentBinding.bind(layoutRecent2);

      id = R.id.layout_tab;
      RelativeLayout layoutTab = view.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = view.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_medal_count;
      TextView tvMedalCount = view.findViewById(id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = view.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_tab_obtained;
      TextView tvTabObtained = view.findViewById(id);
      if (tvTabObtained == null) {
        break missingId;
      }

      id = R.id.tv_tab_un_obtained;
      TextView tvTabUnObtained = view.findViewById(id);
      if (tvTabUnObtained == null) {
        break missingId;
      }

      id = R.id.v_tab_indicator;
      View tabIndicator = view.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = view.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; another root type throws
      // ClassCastException even when all children were found.
      return new MedalListBinding3((ConstraintLayout) view, btnLeft, ivFloating, ivTitle, recent1, recent2, layoutTab, title, toolbar, tvMedalCount, tvRule, tvTabObtained, tvTabUnObtained, tabIndicator, viewPager);
    }
    // Example: if every view through tv_rule is found but tv_tab_obtained is not, id still holds
    // R.id.tv_tab_obtained and the message ends with its resource name in the form
    // package:id/tv_tab_obtained.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
