/*
 * Binds the goods_activity_publish_session_manager_list screen: a ConstraintLayout root with a
 * toolbar area, back and right buttons, a title, a TabLayout and a ViewPager2. inflate creates the
 * tree, and bind resolves the six children by id in order, returning a holder only when every one
 * is present. The holder keeps only these references, so linking tabLayout to viewPager is left to
 * the caller.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.goods.R;

import com.google.android.material.tabs.TabLayout;

public final class PublishSessionManagerListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * This field is bound as AppCompatTextView, so a layout view of another class under
   * btnToolbarRight fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView rightButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the return call in bind. The two ConstraintLayout parameters,
   * rootView and toolbar, can be swapped without a compile error.
   */
  private PublishSessionManagerListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatTextView rightButton,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView titleView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rightButton = rightButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishSessionManagerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishSessionManagerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent. The manual
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.goods_activity_publish_session_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishSessionManagerListBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run from btnToolbarBack to viewPager. A layout missing both tabLayout and viewPager
    // reports only tabLayout, the third id tried.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarRight;
      AppCompatTextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException, not as a missing view.
      return new PublishSessionManagerListBinding2((ConstraintLayout) rootView, backButton,
          rightButton, tabLayout, toolbar, titleView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
