/*
 * Binds a five-block live layout: a ConstraintLayout root with four divider views, a Space, one
 * block in style 0 and four in style 1. bind finds each child from the root and wraps every block
 * container in LiveBlockStyle0Binding or LiveBlockStyle1Binding as soon as it is found. It calls
 * the private constructor only after all ten lookups succeed. inflate builds the hierarchy from
 * homepage_item_live_block_5 and passes it to bind.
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

public final class ItemLiveBlock5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerHorizontalLeft;

  /**
   * Found under R.id.divider_horizontal_rb, and dividerHorizontalRt under
   * R.id.divider_horizontal_rt. Both are plain Views, so no cast can fail for them.
   */
  @NonNull
  public final View dividerHorizontalRb;

  @NonNull
  public final View dividerHorizontalRt;

  @NonNull
  public final View dividerVertical;

  /**
   * Only block0 uses the style 0 binding. block1 to block4 all use style 1, each wrapping the view
   * with the matching layout_blockN id.
   */
  @NonNull
  public final LiveBlockStyle0Binding block0;

  @NonNull
  public final LiveBlockStyle1Binding block1;

  @NonNull
  public final LiveBlockStyle1Binding block2;

  @NonNull
  public final LiveBlockStyle1Binding block3;

  @NonNull
  public final LiveBlockStyle1Binding block4;

  @NonNull
  public final Space space;

  /**
   * Four View and four LiveBlockStyle1Binding parameters sit side by side, so the call in bind
   * must keep this order. A swap still compiles but assigns dividers or blocks to the wrong
   * fields.
   */
  private ItemLiveBlock5Binding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHorizontalLeft, @NonNull View dividerHorizontalRb,
      @NonNull View dividerHorizontalRt, @NonNull View dividerVertical,
      @NonNull LiveBlockStyle0Binding block0, @NonNull LiveBlockStyle1Binding block1,
      @NonNull LiveBlockStyle1Binding block2, @NonNull LiveBlockStyle1Binding block3,
      @NonNull LiveBlockStyle1Binding block4, @NonNull Space space) {
    this.rootView = rootView;
    this.dividerHorizontalLeft = dividerHorizontalLeft;
    this.dividerHorizontalRb = dividerHorizontalRb;
    this.dividerHorizontalRt = dividerHorizontalRt;
    this.dividerVertical = dividerVertical;
    this.block0 = block0;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBlock5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBlock5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_item_live_block_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBlock5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves the block with id holding the failed lookup. If layout_block3 is missing, the
    // four dividers and blocks 0 to 2 are found, three nested bindings are built and discarded,
    // and the error names R.id.layout_block3.
    missingId: {
      id = R.id.divider_horizontal_left;
      View dividerHorizontalLeft = rootView.findViewById(id);
      if (dividerHorizontalLeft == null) {
        break missingId;
      }

      id = R.id.divider_horizontal_rb;
      View dividerHorizontalRb = rootView.findViewById(id);
      if (dividerHorizontalRb == null) {
        break missingId;
      }

      id = R.id.divider_horizontal_rt;
      View dividerHorizontalRt = rootView.findViewById(id);
      if (dividerHorizontalRt == null) {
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
      // Each nested bind runs immediately and outside the missing-id path, so an exception it
      // throws escapes unchanged and stops the remaining lookups.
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

      id = R.id.layout_block3;
      View layoutBlock3 = rootView.findViewById(id);
      if (layoutBlock3 == null) {
        break missingId;
      }
      LiveBlockStyle1Binding binding_block3 = LiveBlockStyle1Binding.bind(layoutBlock3);

      id = R.id.layout_block4;
      View layoutBlock4 = rootView.findViewById(id);
      if (layoutBlock4 == null) {
        break missingId;
      }
      LiveBlockStyle1Binding binding_block4 = LiveBlockStyle1Binding.bind(layoutBlock4);

      id = R.id.space;
      // Checked last; a view with this id that is not an android.widget.Space throws
      // ClassCastException instead of reaching the error path.
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      return new ItemLiveBlock5Binding((ConstraintLayout) rootView, dividerHorizontalLeft,
          dividerHorizontalRb, dividerHorizontalRt, dividerVertical, binding_block0, binding_block1,
          binding_block2, binding_block3, binding_block4, space);
    }
    // The message carries the full resource name of that id, as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
