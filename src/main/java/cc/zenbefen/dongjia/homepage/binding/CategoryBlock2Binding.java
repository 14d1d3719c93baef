/*
 * Binds the two-block category layout: a divider, two blocks each wrapped in a nested
 * LiveBlockStyle4Binding, and a Space, all under a ConstraintLayout root. Both inflate overloads
 * end in bind, which checks divider, block0, block1 and space in that order and builds the
 * instance only when all four are present. The instance then holds only final references.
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

public final class CategoryBlock2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.divider_vertical, so the field name and the id differ.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from R.id.layout_block0; a nested binding, so the block's own views are reached through
   * its fields.
   */
  @NonNull
  public final LiveBlockStyle4Binding block0;

  @NonNull
  public final LiveBlockStyle4Binding block1;

  @NonNull
  public final Space space;

  private CategoryBlock2Binding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LiveBlockStyle4Binding block0, @NonNull LiveBlockStyle4Binding block1,
      @NonNull Space space) {
    this.rootView = rootView;
    this.divider = divider;
    this.block0 = block0;
    this.block1 = block1;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBlock2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBlock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the block root itself; attaching happens below and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_category_block_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBlock2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The lookup uses divider_vertical; if it is absent the check stops here, before any block
      // is bound.
      id = R.id.divider_vertical;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_block0;
      View layoutBlock0 = rootView.findViewById(id);
      if (layoutBlock0 == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a view missing inside block0 throws from there
      // before layout_block1 is examined.
      LiveBlockStyle4Binding binding_block0 = LiveBlockStyle4Binding.bind(layoutBlock0);

      // If layout_block1 is absent, block0 has already been bound and id holds R.id.layout_block1,
      // so the message names that id.
      id = R.id.layout_block1;
      View layoutBlock1 = rootView.findViewById(id);
      if (layoutBlock1 == null) {
        break missingId;
      }
      LiveBlockStyle4Binding binding_block1 = LiveBlockStyle4Binding.bind(layoutBlock1);

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CategoryBlock2Binding((ConstraintLayout) rootView, divider, binding_block0,
          binding_block1, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
