/*
 * Wraps the cube_item_artisan_floor_item layout so callers reach its three artisan cells as typed
 * ItemArtisanItemBinding objects instead of looking them up repeatedly. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds each cell by id and wraps it
 * through ItemArtisanItemBinding.bind. If any cell, or any child of a cell, is absent,
 * construction stops with a NullPointerException instead of returning a partly filled binding.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemArtisanFloorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ItemArtisanItemBinding item1;

  @NonNull
  public final ItemArtisanItemBinding item2;

  @NonNull
  public final ItemArtisanItemBinding item3;

  private ItemArtisanFloorItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ItemArtisanItemBinding item1, @NonNull ItemArtisanItemBinding item2,
      @NonNull ItemArtisanItemBinding item3) {
    this.rootLayout = rootLayout;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemArtisanFloorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtisanFloorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, because inflating with attachment
    // returns the parent rather than the new root, and bind needs the root. Passing parent still
    // lets it supply layout parameters. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cube_item_artisan_floor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtisanFloorItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.item1;
      // Cells are looked up in the order item1, item2, item3, and the block exits at the first
      // miss. If item2 and item3 are both absent, id still holds R.id.item2 and the message names
      // item2.
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      // The nested bind throws on its own if this cell lacks ivAvatar, tvDesc or tvName, so item2
      // is never looked up in that case.
      ItemArtisanItemBinding binding_item1 = ItemArtisanItemBinding.bind(item1);

      id = R.id.item2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      ItemArtisanItemBinding binding_item2 = ItemArtisanItemBinding.bind(item2);

      id = R.id.item3;
      View item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }
      ItemArtisanItemBinding binding_item3 = ItemArtisanItemBinding.bind(item3);

      return new ItemArtisanFloorItemBinding((ConstraintLayout) rootView, binding_item1,
          binding_item2, binding_item3);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
