/*
 * Holds typed references to the two tip rows and their two text views inside the
 * scene_item_live_resource_auction_header layout, whose root is a LinearLayout. The inflate
 * overloads create the tree and pass it to bind. bind checks each of the four ids in turn and
 * either builds the holder or throws, so a constructed instance never has a missing field.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemLiveResourceAuctionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTip1;

  @NonNull
  public final LinearLayout layoutTip2;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private ItemLiveResourceAuctionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTip1, @NonNull LinearLayout layoutTip2, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.layoutTip1 = layoutTip1;
    this.layoutTip2 = layoutTip2;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveResourceAuctionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveResourceAuctionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent, when given, only supplies layout params, and
    // attaching happens next, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scene_item_live_resource_auction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveResourceAuctionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layout_tip1;
      LinearLayout layoutTip1 = rootView.findViewById(id);
      if (layoutTip1 == null) {
        break missingId;
      }

      id = R.id.layout_tip2;
      LinearLayout layoutTip2 = rootView.findViewById(id);
      if (layoutTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      return new ItemLiveResourceAuctionHeaderBinding((LinearLayout) rootView, layoutTip1,
          layoutTip2, tvTip1, tvTip2);
    }
    // Reached only by a break, with id still holding the lookup that failed. If layout_tip1 and
    // layout_tip2 are found but tv_tip1 is absent, the message names tv_tip1 and tv_tip2 is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
