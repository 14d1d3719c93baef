/*
 * Binds a layout whose ConstraintLayout root contains an included horizontal auction layout with
 * the ID layout_main_push. bind casts the root and finds the included view. It then hands that
 * view to HorizontalAuctionLayoutBinding.bind, so the nested views are reached through the child
 * binding in layoutMainPush rather than as direct fields. rootLayout and the private rootView both
 * refer to the root view itself.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LiveAuctionMainPushHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HorizontalAuctionLayoutBinding layoutMainPush;

  private LiveAuctionMainPushHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull HorizontalAuctionLayoutBinding layoutMainPush) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.layoutMainPush = layoutMainPush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAuctionMainPushHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAuctionMainPushHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own root; parent must be non-null if
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.scene_fragment_live_auction_main_push_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAuctionMainPushHorizontalBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when the include is present.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // The included layout is required; a missing one is reported below.
    int id;
    missingId: {
      id = R.id.layout_main_push;
      // Fetched as a plain View because the included layout's own binding decides which views it
      // needs.
      View layoutMainPush = rootView.findViewById(id);
      if (layoutMainPush == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method; only a missing
      // include reaches the message below.
      HorizontalAuctionLayoutBinding binding_layoutMainPush = HorizontalAuctionLayoutBinding.bind(layoutMainPush);

      return new LiveAuctionMainPushHorizontalBinding((ConstraintLayout) rootView, rootLayout,
          binding_layoutMainPush);
    }
    // Only one ID is checked, so the message always names layout_main_push when it is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
