/*
 * Wraps the goods_detail_cover layout, a ConstraintLayout holding an index text and a
 * FixedViewPager, behind typed fields. Both inflate overloads funnel into bind, which is also the
 * entry point for a view inflated elsewhere. bind checks the two children in order and throws if
 * either is absent.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class GoodsDetailCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final FixedViewPager viewPager;

  private GoodsDetailCoverBinding(@NonNull ConstraintLayout rootView, @NonNull TextView indexText,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below performs the attach when
    // requested, so the view is never added twice.
    View root = inflater.inflate(R.layout.goods_detail_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailCoverBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Leaving this block by break skips the constructor call and reaches the throw with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.tv_index;
      TextView indexText = rootView.findViewById(id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children were found, so only the root cast can still fail here; the layout root must
      // be a ConstraintLayout.
      return new GoodsDetailCoverBinding((ConstraintLayout) rootView, indexText, viewPager);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing pager yields
    // a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
