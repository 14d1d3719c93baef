/*
 * Collects the views of a layout whose root is a LinearLayoutCompat holding a toolbar, a TabLayout
 * and a ViewPager2 into one object with a public final field for each. inflate inflates the layout
 * resource and passes its root to bind. bind finds each child by ID in declaration order and stops
 * with an exception at the first one that is absent.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.goods.R;

import com.google.android.material.tabs.TabLayout;

public final class PublishAuctionListBinding2 implements ViewBinding {
  /**
   * Private root returned by getRoot; its type differs from the sibling bindings because this
   * layout's root is a LinearLayoutCompat.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageButton btnToolbarBack;

  public final AppCompatTextView btnToolbarRight;

  public final TabLayout tabLayout;

  public final ConstraintLayout toolbar;

  public final TextView tvToolbarTitle;

  public final ViewPager2 viewPager;

  private PublishAuctionListBinding2(LinearLayoutCompat rootView, AppCompatImageButton btnToolbarBack,
      AppCompatTextView btnToolbarRight, TabLayout tabLayout, ConstraintLayout toolbar,
      TextView tvToolbarTitle, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarRight = btnToolbarRight;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishAuctionListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishAuctionListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the root's layout attributes resolve against it; attaching is always
    // done by hand on the next lines, and a request to attach needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_activity_publish_auction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishAuctionListBinding2 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Leaving this block through a break is the only way to reach the throw below; a run in which
    // every view is found returns from inside it.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarRight;
      AppCompatTextView btnToolbarRight = rootView.findViewById(id);
      if (btnToolbarRight == null) {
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
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayoutCompat; a root of any other
      // type fails here even when all six children were found.
      return new PublishAuctionListBinding2((LinearLayoutCompat) rootView, btnToolbarBack,
          btnToolbarRight, tabLayout, toolbar, tvToolbarTitle, viewPager);
    }
    // For example, a layout without the viewPager ID leaves id at R.id.viewPager, so the message
    // names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
