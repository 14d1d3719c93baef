/*
 * Binds the homepage_item_auction_block layout, whose ConstraintLayout root contains four blocks
 * that are each wrapped in an AuctionBlockBinding. bind finds layout_block0 through layout_block3
 * in order and passes each container to AuctionBlockBinding.bind, so the nested cover and title
 * lookups stay inside that one block. The first absent container stops the sequence with an
 * exception naming its id. A container that exists but lacks its own children fails inside the
 * nested bind instead.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class AuctionBlockGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AuctionBlockBinding block0;

  @NonNull
  public final AuctionBlockBinding block1;

  @NonNull
  public final AuctionBlockBinding block2;

  @NonNull
  public final AuctionBlockBinding block3;

  private AuctionBlockGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AuctionBlockBinding block0, @NonNull AuctionBlockBinding block1,
      @NonNull AuctionBlockBinding block2, @NonNull AuctionBlockBinding block3) {
    this.rootView = rootView;
    this.block0 = block0;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionBlockGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionBlockGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the group's root, and attaching happens only
    // in the branch below.
    View root = inflater.inflate(R.layout.homepage_item_auction_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionBlockGroupBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_block0;
      // This container becomes the root of a nested binding, so it must itself be a
      // ConstraintLayout for the cast in AuctionBlockBinding.bind to succeed.
      View layoutBlock0 = rootView.findViewById(id);
      if (layoutBlock0 == null) {
        break missingId;
      }
      // A failure in this nested call propagates directly. Its message names the child id, such as
      // tv_title, and not layout_block0, and the break path below is skipped.
      AuctionBlockBinding block0 = AuctionBlockBinding.bind(layoutBlock0);

      id = R.id.layout_block1;
      View layoutBlock1 = rootView.findViewById(id);
      if (layoutBlock1 == null) {
        break missingId;
      }
      AuctionBlockBinding block1 = AuctionBlockBinding.bind(layoutBlock1);

      id = R.id.layout_block2;
      View layoutBlock2 = rootView.findViewById(id);
      if (layoutBlock2 == null) {
        break missingId;
      }
      AuctionBlockBinding block2 = AuctionBlockBinding.bind(layoutBlock2);

      id = R.id.layout_block3;
      View layoutBlock3 = rootView.findViewById(id);
      if (layoutBlock3 == null) {
        break missingId;
      }
      AuctionBlockBinding block3 = AuctionBlockBinding.bind(layoutBlock3);

      // Each blockN field is bound from layout_blockN, so the field index matches the id suffix.
      return new AuctionBlockGroupBinding((ConstraintLayout) rootView, block0, block1, block2,
          block3);
    }
    // Reached only through a break, when one of the four container ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
