/*
 * Binds the cube_item_column_item layout: a ConstraintLayout root with nine children found by
 * snake_case ids, which are an inner ConstraintLayout, three ImageViews and five TextViews.
 * inflate builds the tree from the layout and passes its root to bind. bind looks up each child in
 * turn, returns a binding holding them all, or throws a NullPointerException naming the first id
 * it could not find. There is no separate root field, so callers reach the root only through
 * getRoot.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class CubeItemColumnItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.cl_seckill, so the field name does not match the id; search for cl_seckill
   * when editing the layout.
   */
  @NonNull
  public final ConstraintLayout seckillLayout;

  /**
   * This and ivCommodity2 are found under iv_commodity_1 and iv_commodity_2; each id must stay
   * unique in the layout, or findViewById returns whichever match it reaches first.
   */
  @NonNull
  public final ImageView ivCommodity1;

  @NonNull
  public final ImageView ivCommodity2;

  @NonNull
  public final ImageView ivSeckill;

  @NonNull
  public final TextView tvBoard;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvSeckill1;

  @NonNull
  public final TextView tvSeckill2;

  @NonNull
  public final TextView tvTag;

  private CubeItemColumnItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout seckillLayout, @NonNull ImageView ivCommodity1,
      @NonNull ImageView ivCommodity2, @NonNull ImageView ivSeckill, @NonNull TextView tvBoard,
      @NonNull TextView tvGood, @NonNull TextView tvSeckill1, @NonNull TextView tvSeckill2,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.seckillLayout = seckillLayout;
    this.ivCommodity1 = ivCommodity1;
    this.ivCommodity2 = ivCommodity2;
    this.ivSeckill = ivSeckill;
    this.tvBoard = tvBoard;
    this.tvGood = tvGood;
    this.tvSeckill1 = tvSeckill1;
    this.tvSeckill2 = tvSeckill2;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without attaching it; addView
    // below attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cube_item_column_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemColumnItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order of the ids below. When several views are absent, the exception
    // names only the first in this order, for example cl_seckill ahead of tv_tag.
    missingId: {
      id = R.id.cl_seckill;
      ConstraintLayout seckillLayout = rootView.findViewById(id);
      if (seckillLayout == null) {
        break missingId;
      }

      id = R.id.iv_commodity_1;
      ImageView ivCommodity1 = rootView.findViewById(id);
      if (ivCommodity1 == null) {
        break missingId;
      }

      id = R.id.iv_commodity_2;
      ImageView ivCommodity2 = rootView.findViewById(id);
      if (ivCommodity2 == null) {
        break missingId;
      }

      id = R.id.iv_seckill;
      ImageView ivSeckill = rootView.findViewById(id);
      if (ivSeckill == null) {
        break missingId;
      }

      id = R.id.tv_board;
      TextView tvBoard = rootView.findViewById(id);
      if (tvBoard == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = rootView.findViewById(id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_seckill1;
      TextView tvSeckill1 = rootView.findViewById(id);
      if (tvSeckill1 == null) {
        break missingId;
      }

      id = R.id.tv_seckill2;
      TextView tvSeckill2 = rootView.findViewById(id);
      if (tvSeckill2 == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then fails with a ClassCastException.
      return new CubeItemColumnItemBinding((ConstraintLayout) rootView, seckillLayout, ivCommodity1,
          ivCommodity2, ivSeckill, tvBoard, tvGood, tvSeckill1, tvSeckill2, tvTag);
    }
    // Uses the id left by the failed lookup to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
