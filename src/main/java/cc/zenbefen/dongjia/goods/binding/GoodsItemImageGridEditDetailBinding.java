/*
 * Holds typed references to the cover, delete button, failure overlay and main container of one
 * inflated goods_item_image_grid_edit_detail tree. Both inflate methods funnel into bind, which
 * finds each required child once and throws if any is absent, so every field of a returned
 * instance is non-null. The fields are final, so one instance stays tied to one view tree.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.widget.ProgressImageView;

public final class GoodsItemImageGridEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressImageView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final FrameLayout failureLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  private GoodsItemImageGridEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressImageView cover, @NonNull ImageView delete,
      @NonNull FrameLayout failureLayout, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.cover = cover;
    this.delete = delete;
    this.failureLayout = failureLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemImageGridEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemImageGridEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Passing parent only lets the inflater build matching
    // layout params, and the addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.goods_item_image_grid_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemImageGridEditDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing child. If
    // iv_delete is absent, the message names it even when layoutFailure and layout_main are
    // missing too.
    missingId: {
      id = R.id.iv_cover;
      ProgressImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.layoutFailure;
      FrameLayout failureLayout = rootView.findViewById(id);
      if (failureLayout == null) {
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all four lookups pass.
      return new GoodsItemImageGridEditDetailBinding((ConstraintLayout) rootView, cover, delete,
          failureLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
