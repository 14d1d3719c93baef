/*
 * Binds the cube_item_live_floor_item_group_v2 layout, whose LinearLayout root holds three slots,
 * each bound as a LiveItemBinding. bind finds each slot by id and binds its subtree at once, slot
 * 1 first, so the group and all three inner bindings are built in one pass. The whole call fails
 * if any slot, or any required view inside a slot, is missing.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class LiveFloorItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for one slot. Its getRoot is the view found by that slot's id.
   */
  @NonNull
  public final LiveItemBinding liveItem1;

  @NonNull
  public final LiveItemBinding liveItem2;

  @NonNull
  public final LiveItemBinding liveItem3;

  private LiveFloorItemGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LiveItemBinding liveItem1, @NonNull LiveItemBinding liveItem2,
      @NonNull LiveItemBinding liveItem3) {
    this.rootView = rootView;
    this.liveItem1 = liveItem1;
    this.liveItem2 = liveItem2;
    this.liveItem3 = liveItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFloorItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFloorItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, which bind later casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.cube_item_live_floor_item_group_v2, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFloorItemGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_item1;
      // Looked up as a plain View because it is passed straight to LiveItemBinding.bind.
      View liveItem1 = rootView.findViewById(id);
      if (liveItem1 == null) {
        break missingId;
      }
      // If a view inside this slot is missing, LiveItemBinding.bind throws with that inner id
      // rather than live_item1, and slots 2 and 3 are never looked up.
      LiveItemBinding binding_liveItem1 = LiveItemBinding.bind(liveItem1);

      id = R.id.live_item2;
      View liveItem2 = rootView.findViewById(id);
      if (liveItem2 == null) {
        break missingId;
      }
      LiveItemBinding binding_liveItem2 = LiveItemBinding.bind(liveItem2);

      id = R.id.live_item3;
      View liveItem3 = rootView.findViewById(id);
      if (liveItem3 == null) {
        break missingId;
      }
      LiveItemBinding binding_liveItem3 = LiveItemBinding.bind(liveItem3);

      // The root cast happens only after all three slots bind, so a root of another type fails
      // here with ClassCastException.
      return new LiveFloorItemGroupBinding((LinearLayout) rootView, binding_liveItem1,
          binding_liveItem2, binding_liveItem3);
    }
    // Reached only when a slot itself is missing. id then names that slot: for example, live_item2
    // if slot 1 was found and slot 2 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
