/*
 * Binds a layout whose ConstraintLayout root contains an included vertical auction layout with the
 * ID layout_main_push. bind casts the root and locates the included view. It then delegates to
 * VerticalAuctionLayoutBinding.bind, so the nested views are reached through the child binding
 * object in layoutMainPush. rootLayout and the private rootView hold the same root view.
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

public final class LiveAuctionMainPushVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VerticalAuctionLayoutBinding layoutMainPush;

  private LiveAuctionMainPushVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull VerticalAuctionLayoutBinding layoutMainPush) {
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
  public static LiveAuctionMainPushVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAuctionMainPushVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the inflated layout rather than parent; the addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_live_auction_main_push_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAuctionMainPushVerticalBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a root of the wrong type throws ClassCastException whether or not
    // the include exists.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // The included layout is required; a missing one is reported below.
    int id;
    missingId: {
      id = R.id.layout_main_push;
      // Fetched as a plain View because the included layout's binding checks its own children.
      View layoutMainPush = rootView.findViewById(id);
      if (layoutMainPush == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate unchanged; the message below covers only a
      // missing include.
      VerticalAuctionLayoutBinding binding_layoutMainPush = VerticalAuctionLayoutBinding.bind(layoutMainPush);

      return new LiveAuctionMainPushVerticalBinding((ConstraintLayout) rootView, rootLayout,
          binding_layoutMainPush);
    }
    // With a single ID checked, reaching this point always means layout_main_push was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
