/*
 * Binds a three-block live layout: a ConstraintLayout root with two divider views, a Space, one
 * block of style 0 and two of style 1. bind finds each child from the root and wraps the block
 * containers in LiveBlockStyle0Binding or LiveBlockStyle1Binding, so callers work with nested
 * bindings instead of raw views. inflate builds the hierarchy from homepage_item_live_block_3
 * first.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class ItemLiveBlock3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class is accepted under this id; the same holds for
   * dividerVertical.
   */
  @NonNull
  public final View dividerHorizontalRight;

  @NonNull
  public final View dividerVertical;

  /**
   * Nested binding for the view with id layout_block0. block1 and block2 wrap layout_block1 and
   * layout_block2 with the style 1 binding.
   */
  @NonNull
  public final LiveBlockStyle0Binding block0;

  @NonNull
  public final LiveBlockStyle1Binding block1;

  @NonNull
  public final LiveBlockStyle1Binding block2;

  @NonNull
  public final Space space;

  private ItemLiveBlock3Binding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHorizontalRight, @NonNull View dividerVertical,
      @NonNull LiveBlockStyle0Binding block0, @NonNull LiveBlockStyle1Binding block1,
      @NonNull LiveBlockStyle1Binding block2, @NonNull Space space) {
    this.rootView = rootView;
    this.dividerHorizontalRight = dividerHorizontalRight;
    this.dividerVertical = dividerVertical;
    this.block0 = block0;
    this.block1 = block1;
    this.block2 = block2;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBlock3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBlock3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_item_live_block_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBlock3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves the block with id set to the failed lookup. If layout_block1 is missing, the
    // two dividers and layout_block0 are found, block0 is bound and discarded, and the message
    // names R.id.layout_block1.
    missingId: {
      id = R.id.divider_horizontal_right;
      View dividerHorizontalRight = rootView.findViewById(id);
      if (dividerHorizontalRight == null) {
        break missingId;
      }

      id = R.id.divider_vertical;
      View dividerVertical = rootView.findViewById(id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.layout_block0;
      View layoutBlock0 = rootView.findViewById(id);
      if (layoutBlock0 == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup and outside the missing-id path, so anything
      // it throws surfaces directly.
      LiveBlockStyle0Binding binding_block0 = LiveBlockStyle0Binding.bind(layoutBlock0);

      id = R.id.layout_block1;
      View layoutBlock1 = rootView.findViewById(id);
      if (layoutBlock1 == null) {
        break missingId;
      }
      LiveBlockStyle1Binding binding_block1 = LiveBlockStyle1Binding.bind(layoutBlock1);

      id = R.id.layout_block2;
      View layoutBlock2 = rootView.findViewById(id);
      if (layoutBlock2 == null) {
        break missingId;
      }
      LiveBlockStyle1Binding binding_block2 = LiveBlockStyle1Binding.bind(layoutBlock2);

      id = R.id.space;
      // Space is the android.widget class; a view with this id of another type throws
      // ClassCastException here.
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      return new ItemLiveBlock3Binding((ConstraintLayout) rootView, dividerHorizontalRight,
          dividerVertical, binding_block0, binding_block1, binding_block2, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
