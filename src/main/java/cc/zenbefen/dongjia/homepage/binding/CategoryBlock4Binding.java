/*
 * Binds the four-block category layout under a ConstraintLayout root: two dividers, four blocks
 * each wrapped in LiveBlockStyle4Binding, and a Space. Both inflate overloads end in bind, which
 * checks the horizontal divider, the vertical divider, layout_block0 to layout_block3 and then the
 * space, in that order, building the instance only when all are found. Each block's nested bind
 * runs its own checks at its point in that sequence, so an exception can name a view inside a
 * block as well as one of the ids here.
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

public final class CategoryBlock4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerHorizontalRight;

  @NonNull
  public final View dividerVertical;

  /**
   * Bound from R.id.layout_block0; like the other three blocks, a nested binding whose views are
   * reached through its own fields.
   */
  @NonNull
  public final LiveBlockStyle4Binding block0;

  @NonNull
  public final LiveBlockStyle4Binding block1;

  @NonNull
  public final LiveBlockStyle4Binding block2;

  @NonNull
  public final LiveBlockStyle4Binding block3;

  @NonNull
  public final Space space;

  private CategoryBlock4Binding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHorizontalRight, @NonNull View dividerVertical,
      @NonNull LiveBlockStyle4Binding block0, @NonNull LiveBlockStyle4Binding block1,
      @NonNull LiveBlockStyle4Binding block2, @NonNull LiveBlockStyle4Binding block3,
      @NonNull Space space) {
    this.rootView = rootView;
    this.dividerHorizontalRight = dividerHorizontalRight;
    this.dividerVertical = dividerVertical;
    this.block0 = block0;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBlock4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBlock4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root; attaching happens below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_category_block_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBlock4Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Both dividers come before any block, so none of the nested binds run when a divider is
      // absent.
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
      // This nested bind can throw for a view inside block0, which stops the method before
      // layout_block1 is examined.
      LiveBlockStyle4Binding binding_block0 = LiveBlockStyle4Binding.bind(layoutBlock0);

      id = R.id.layout_block1;
      View layoutBlock1 = rootView.findViewById(id);
      if (layoutBlock1 == null) {
        break missingId;
      }
      LiveBlockStyle4Binding binding_block1 = LiveBlockStyle4Binding.bind(layoutBlock1);

      id = R.id.layout_block2;
      View layoutBlock2 = rootView.findViewById(id);
      if (layoutBlock2 == null) {
        break missingId;
      }
      LiveBlockStyle4Binding binding_block2 = LiveBlockStyle4Binding.bind(layoutBlock2);

      // If layout_block3 alone is absent, blocks 0 to 2 are already bound when the check breaks,
      // and id holds R.id.layout_block3, which the message names.
      id = R.id.layout_block3;
      View layoutBlock3 = rootView.findViewById(id);
      if (layoutBlock3 == null) {
        break missingId;
      }
      LiveBlockStyle4Binding binding_block3 = LiveBlockStyle4Binding.bind(layoutBlock3);

      // The space is checked last, so its absence is reported only once all four blocks have bound
      // successfully.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new CategoryBlock4Binding((ConstraintLayout) rootView, dividerHorizontalRight,
          dividerVertical, binding_block0, binding_block1, binding_block2, binding_block3, space);
    }
    // Turns the last assigned id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
