/*
 * Binds the goods_item_detail_optimization_reason layout, a FrameLayout root, to eight typed
 * fields: a RelativeLayout, a LinearLayout, a plain View and five TextViews. The inflate overloads
 * create the tree and call bind. bind resolves each field by ID in a set order and constructs the
 * binding only when every lookup succeeds; otherwise it throws with the first missing ID's name.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class OptimizationReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutRecommendNumber;

  /**
   * Typed as plain View, so bind accepts any view class under sep_line_vertical.
   */
  @NonNull
  public final View sepLineVertical;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRecommendNumber;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  private OptimizationReasonBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutRecommendNumber,
      @NonNull View sepLineVertical, @NonNull TextView tvReason,
      @NonNull TextView tvRecommendNumber, @NonNull TextView tvTag1, @NonNull TextView tvTag2,
      @NonNull TextView tvTag3) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutRecommendNumber = layoutRecommendNumber;
    this.sepLineVertical = sepLineVertical;
    this.tvReason = tvReason;
    this.tvRecommendNumber = tvRecommendNumber;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizationReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root, not the parent, which is
    // what bind and the cast expect.
    View root = inflater.inflate(R.layout.goods_item_detail_optimization_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizationReasonBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order; a missing layout_bottom fails on the first step and the
      // remaining seven are never searched.
      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_recommend_number;
      LinearLayout layoutRecommendNumber = rootView.findViewById(id);
      if (layoutRecommendNumber == null) {
        break missingId;
      }

      id = R.id.sep_line_vertical;
      View sepLineVertical = rootView.findViewById(id);
      if (sepLineVertical == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_recommend_number;
      TextView tvRecommendNumber = rootView.findViewById(id);
      if (tvRecommendNumber == null) {
        break missingId;
      }

      // tv_tag1, tv_tag2 and tv_tag3 map one to one onto separate fields, checked in that order.
      id = R.id.tv_tag1;
      TextView tvTag1 = rootView.findViewById(id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tvTag2 = rootView.findViewById(id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag3;
      TextView tvTag3 = rootView.findViewById(id);
      if (tvTag3 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a FrameLayout for the cast
      // to succeed.
      return new OptimizationReasonBinding((FrameLayout) rootView, layoutBottom,
          layoutRecommendNumber, sepLineVertical, tvReason, tvRecommendNumber, tvTag1, tvTag2,
          tvTag3);
    }
    // The message names the ID that broke out of the block above, for example tv_reason when the
    // first three views exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
