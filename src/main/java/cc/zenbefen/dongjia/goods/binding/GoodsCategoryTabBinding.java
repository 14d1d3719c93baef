/*
 * Binds the goods_fragment_goods_category_tab layout to typed fields: a TabLayout and a
 * FixedViewPager under a LinearLayout root. inflate builds the tree without attaching it, adds it
 * to the parent only on request, and then defers to bind. bind checks tabLayout before viewPager
 * and fails on the first one it cannot find.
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

public final class GoodsCategoryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FixedViewPager viewPager;

  private GoodsCategoryTabBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, so the
    // container the caller later adds getRoot() to decides the root's size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_fragment_goods_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsCategoryTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Each lookup casts to the declared widget type, so an element with this id of another class
      // throws ClassCastException instead of being reported as missing.
      FixedViewPager viewPager = (FixedViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new GoodsCategoryTabBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
