/*
 * Binds the cube_item_crowding layout: a ConstraintLayout root, exposed as rootLayout, with six
 * children found by id. Among them are a BannerRecycleView and a RoundRectIndicatorView from other
 * modules. inflate builds the tree and hands the root to bind. bind looks each child up in order
 * and either returns the binding or throws a NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class CubeItemCrowdingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout found under R.id.cl_direct_child.
   */
  @NonNull
  public final ConstraintLayout clDirectChild;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivMoreArrow;

  /**
   * Typed as BannerRecycleView, so the layout must declare that class, or a subclass, under
   * R.id.recyclerView.
   */
  @NonNull
  public final BannerRecycleView recyclerView;

  /**
   * Found under R.id.simple_indicator and typed as RoundRectIndicatorView; any other class under
   * that id fails on assignment.
   */
  @NonNull
  public final RoundRectIndicatorView simpleIndicator;

  @NonNull
  public final TextView tvCrowdingTitle;

  @NonNull
  public final TextView tvMore;

  private CubeItemCrowdingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDirectChild, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivMoreArrow, @NonNull BannerRecycleView recyclerView,
      @NonNull RoundRectIndicatorView simpleIndicator, @NonNull TextView tvCrowdingTitle,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.clDirectChild = clDirectChild;
    this.rootLayout = rootLayout;
    this.ivMoreArrow = ivMoreArrow;
    this.recyclerView = recyclerView;
    this.simpleIndicator = simpleIndicator;
    this.tvCrowdingTitle = tvCrowdingTitle;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemCrowdingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemCrowdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.cube_item_crowding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemCrowdingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The cl_direct_child lookup runs first, so if it is absent the message names it even when
    // later views are also missing.
    missingId: {
      id = R.id.cl_direct_child;
      ConstraintLayout clDirectChild = rootView.findViewById(id);
      if (clDirectChild == null) {
        break missingId;
      }

      // Placed between lookups but not a lookup itself; it only casts the root and never sets id.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_more_arrow;
      AppCompatImageView ivMoreArrow = rootView.findViewById(id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById's result is cast to the declared type on assignment, so a view of another
      // class under this id throws a ClassCastException instead of reaching the break.
      BannerRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.simple_indicator;
      RoundRectIndicatorView simpleIndicator = rootView.findViewById(id);
      if (simpleIndicator == null) {
        break missingId;
      }

      id = R.id.tv_crowding_title;
      TextView tvCrowdingTitle = rootView.findViewById(id);
      if (tvCrowdingTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      return new CubeItemCrowdingBinding((ConstraintLayout) rootView, clDirectChild, rootLayout,
          ivMoreArrow, recyclerView, simpleIndicator, tvCrowdingTitle, tvMore);
    }
    // Builds the message from the resource name of the id that failed, for example tv_more when
    // only the last lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
