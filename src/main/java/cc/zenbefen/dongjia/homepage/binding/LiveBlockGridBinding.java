/*
 * Wraps one inflated grid item by finding six divider views, a Space and seven block roots, and
 * binding each block root to its own nested binding object. Callers then reach block content as
 * layoutBlock0.tvTitle and the like. Both inflate overloads end in bind, which can also be called
 * directly on a view inflated elsewhere. bind either returns an instance with every field filled
 * or throws, so no public field is null once an instance exists. Blocks 0 to 2 use the
 * LiveBlockStyle2Binding shape and blocks 3 to 6 use the LiveBlockStyle3Binding shape.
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

public final class LiveBlockGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerHorizontal;

  @NonNull
  public final View dividerVerticalB0;

  @NonNull
  public final View dividerVerticalB1;

  @NonNull
  public final View dividerVerticalB2;

  @NonNull
  public final View dividerVerticalTl;

  @NonNull
  public final View dividerVerticalTr;

  /**
   * Each nested binding searches only under its own block root. The iv_cover, tv_subtitle and
   * tv_title ids repeat across the seven blocks, and each one resolves to that block's own
   * children rather than to the first match anywhere in the grid.
   */
  @NonNull
  public final LiveBlockStyle2Binding layoutBlock0;

  @NonNull
  public final LiveBlockStyle2Binding layoutBlock1;

  @NonNull
  public final LiveBlockStyle2Binding layoutBlock2;

  @NonNull
  public final LiveBlockStyle3Binding layoutBlock3;

  @NonNull
  public final LiveBlockStyle3Binding layoutBlock4;

  @NonNull
  public final LiveBlockStyle3Binding layoutBlock5;

  @NonNull
  public final LiveBlockStyle3Binding layoutBlock6;

  @NonNull
  public final Space space;

  /**
   * Private, so within this class instances come from bind, and only after all fourteen lookups
   * have succeeded.
   */
  private LiveBlockGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHorizontal, @NonNull View dividerVerticalB0,
      @NonNull View dividerVerticalB1, @NonNull View dividerVerticalB2,
      @NonNull View dividerVerticalTl, @NonNull View dividerVerticalTr,
      @NonNull LiveBlockStyle2Binding layoutBlock0, @NonNull LiveBlockStyle2Binding layoutBlock1,
      @NonNull LiveBlockStyle2Binding layoutBlock2, @NonNull LiveBlockStyle3Binding layoutBlock3,
      @NonNull LiveBlockStyle3Binding layoutBlock4, @NonNull LiveBlockStyle3Binding layoutBlock5,
      @NonNull LiveBlockStyle3Binding layoutBlock6, @NonNull Space space) {
    this.rootView = rootView;
    this.dividerHorizontal = dividerHorizontal;
    this.dividerVerticalB0 = dividerVerticalB0;
    this.dividerVerticalB1 = dividerVerticalB1;
    this.dividerVerticalB2 = dividerVerticalB2;
    this.dividerVerticalTl = dividerVerticalTl;
    this.dividerVerticalTr = dividerVerticalTr;
    this.layoutBlock0 = layoutBlock0;
    this.layoutBlock1 = layoutBlock1;
    this.layoutBlock2 = layoutBlock2;
    this.layoutBlock3 = layoutBlock3;
    this.layoutBlock4 = layoutBlock4;
    this.layoutBlock5 = layoutBlock5;
    this.layoutBlock6 = layoutBlock6;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBlockGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params from the layout root's attributes,
    // so its declared width and height take effect only once a container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBlockGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout root itself rather than the parent. bind depends on receiving
    // that root, because it casts it and searches under it.
    View root = inflater.inflate(R.layout.homepage_item_live_block_7, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBlockGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, and id is overwritten before each one. When a lookup
    // returns null, the break leaves id holding exactly that view's id for the message below.
    missingId: {
      id = R.id.divider_horizontal;
      View dividerHorizontal = rootView.findViewById(id);
      if (dividerHorizontal == null) {
        break missingId;
      }

      id = R.id.divider_vertical_b0;
      View dividerVerticalB0 = rootView.findViewById(id);
      if (dividerVerticalB0 == null) {
        break missingId;
      }

      id = R.id.divider_vertical_b1;
      View dividerVerticalB1 = rootView.findViewById(id);
      if (dividerVerticalB1 == null) {
        break missingId;
      }

      id = R.id.divider_vertical_b2;
      View dividerVerticalB2 = rootView.findViewById(id);
      if (dividerVerticalB2 == null) {
        break missingId;
      }

      id = R.id.divider_vertical_tl;
      View dividerVerticalTl = rootView.findViewById(id);
      if (dividerVerticalTl == null) {
        break missingId;
      }

      id = R.id.divider_vertical_tr;
      View dividerVerticalTr = rootView.findViewById(id);
      if (dividerVerticalTr == null) {
        break missingId;
      }

      id = R.id.layout_block0;
      View layoutBlock0 = rootView.findViewById(id);
      if (layoutBlock0 == null) {
        break missingId;
      }
      // The nested bind runs as soon as the block is found. If block 0 lacks its own iv_cover, for
      // example, LiveBlockStyle2Binding throws with that child's id before layout_block1 and the
      // later blocks are looked up.
      LiveBlockStyle2Binding binding_layoutBlock0 = LiveBlockStyle2Binding.bind(layoutBlock0);

      id = R.id.layout_block1;
      View layoutBlock1 = rootView.findViewById(id);
      if (layoutBlock1 == null) {
        break missingId;
      }
      LiveBlockStyle2Binding binding_layoutBlock1 = LiveBlockStyle2Binding.bind(layoutBlock1);

      id = R.id.layout_block2;
      View layoutBlock2 = rootView.findViewById(id);
      if (layoutBlock2 == null) {
        break missingId;
      }
      LiveBlockStyle2Binding binding_layoutBlock2 = LiveBlockStyle2Binding.bind(layoutBlock2);

      id = R.id.layout_block3;
      View layoutBlock3 = rootView.findViewById(id);
      if (layoutBlock3 == null) {
        break missingId;
      }
      // From block 3 on, the nested shape switches to LiveBlockStyle3Binding. Moving a block to
      // the other shape means changing both its field type and this bind call.
      LiveBlockStyle3Binding binding_layoutBlock3 = LiveBlockStyle3Binding.bind(layoutBlock3);

      id = R.id.layout_block4;
      View layoutBlock4 = rootView.findViewById(id);
      if (layoutBlock4 == null) {
        break missingId;
      }
      LiveBlockStyle3Binding binding_layoutBlock4 = LiveBlockStyle3Binding.bind(layoutBlock4);

      id = R.id.layout_block5;
      View layoutBlock5 = rootView.findViewById(id);
      if (layoutBlock5 == null) {
        break missingId;
      }
      LiveBlockStyle3Binding binding_layoutBlock5 = LiveBlockStyle3Binding.bind(layoutBlock5);

      id = R.id.layout_block6;
      View layoutBlock6 = rootView.findViewById(id);
      if (layoutBlock6 == null) {
        break missingId;
      }
      LiveBlockStyle3Binding binding_layoutBlock6 = LiveBlockStyle3Binding.bind(layoutBlock6);

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new LiveBlockGridBinding((ConstraintLayout) rootView, dividerHorizontal,
          dividerVerticalB0, dividerVerticalB1, dividerVerticalB2, dividerVerticalTl,
          dividerVerticalTr, binding_layoutBlock0, binding_layoutBlock1, binding_layoutBlock2,
          binding_layoutBlock3, binding_layoutBlock4, binding_layoutBlock5, binding_layoutBlock6,
          space);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing space view,
    // for example, gives a message ending in id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
