/*
 * Binds the three-block category layout under a ConstraintLayout root: two dividers, a Space, a
 * first block wrapped in LiveBlockStyle5Binding and two further blocks wrapped in
 * LiveBlockStyle4Binding. Both inflate overloads end in bind, which checks the horizontal divider,
 * the vertical divider, the three blocks and then the space, in that order, and constructs the
 * instance only when all are found. Each nested bind runs its own checks inside this sequence, so
 * a failure can come from within a block as well as from this layout.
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

public final class CategoryBlock3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerHorizontalRight;

  @NonNull
  public final View dividerVertical;

  /**
   * Unlike the other two blocks, this slot uses LiveBlockStyle5Binding, so its fields differ from
   * those of block1 and block2.
   */
  @NonNull
  public final LiveBlockStyle5Binding block0;

  @NonNull
  public final LiveBlockStyle4Binding block1;

  @NonNull
  public final LiveBlockStyle4Binding block2;

  @NonNull
  public final Space space;

  private CategoryBlock3Binding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHorizontalRight, @NonNull View dividerVertical,
      @NonNull LiveBlockStyle5Binding block0, @NonNull LiveBlockStyle4Binding block1,
      @NonNull LiveBlockStyle4Binding block2, @NonNull Space space) {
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
  public static CategoryBlock3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBlock3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root; the branch below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_category_block_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBlock3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The dividers are checked first, so a layout missing both a divider and a block reports the
      // divider.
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
      // The layout_block0 view must hold the views LiveBlockStyle5Binding expects; if any is
      // absent, that nested bind throws before layout_block1 is examined.
      LiveBlockStyle5Binding binding_block0 = LiveBlockStyle5Binding.bind(layoutBlock0);

      id = R.id.layout_block1;
      View layoutBlock1 = rootView.findViewById(id);
      if (layoutBlock1 == null) {
        break missingId;
      }
      LiveBlockStyle4Binding binding_block1 = LiveBlockStyle4Binding.bind(layoutBlock1);

      // If only layout_block2 is absent, block0 and block1 are already bound when the check
      // breaks, and id holds R.id.layout_block2 for the message.
      id = R.id.layout_block2;
      View layoutBlock2 = rootView.findViewById(id);
      if (layoutBlock2 == null) {
        break missingId;
      }
      LiveBlockStyle4Binding binding_block2 = LiveBlockStyle4Binding.bind(layoutBlock2);

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new CategoryBlock3Binding((ConstraintLayout) rootView, dividerHorizontalRight,
          dividerVertical, binding_block0, binding_block1, binding_block2, space);
    }
    // Converts the failing id into its "package:type/name" resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
