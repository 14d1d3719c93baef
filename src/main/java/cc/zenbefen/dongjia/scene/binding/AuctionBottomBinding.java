/*
 * Holds typed references to eight views of the auction bottom bar, all found under one root view.
 * inflate puts the bar's layout straight into a caller-supplied parent and then calls bind on that
 * parent, so the parent itself becomes the root that getRoot returns. bind looks up each view by
 * id in a fixed order and stops at the first one that is absent, turning it into a
 * NullPointerException that names the missing resource. The fields are final and set once in the
 * private constructor, so a binding always points at the same views.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

import com.google.android.material.button.MaterialButton;

public final class AuctionBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnAlarm;

  @NonNull
  public final LinearLayout bidingLayout;

  @NonNull
  public final MaterialButton btnDiscuss;

  @NonNull
  public final MaterialButton btnPaddle;

  /**
   * btnProxyBiding is a TextView, not a MaterialButton like the other btn fields, so callers can
   * only rely on TextView behaviour through it.
   */
  @NonNull
  public final TextView btnProxyBiding;

  @NonNull
  public final MaterialButton btnShop;

  @NonNull
  public final TextView bidingSubtitle;

  @NonNull
  public final TextView bidingTitle;

  private AuctionBottomBinding(@NonNull View rootView, @NonNull MaterialButton btnAlarm,
      @NonNull LinearLayout bidingLayout, @NonNull MaterialButton btnDiscuss,
      @NonNull MaterialButton btnPaddle, @NonNull TextView btnProxyBiding,
      @NonNull MaterialButton btnShop, @NonNull TextView bidingSubtitle,
      @NonNull TextView bidingTitle) {
    this.rootView = rootView;
    this.btnAlarm = btnAlarm;
    this.bidingLayout = bidingLayout;
    this.btnDiscuss = btnDiscuss;
    this.btnPaddle = btnPaddle;
    this.btnProxyBiding = btnProxyBiding;
    this.btnShop = btnShop;
    this.bidingSubtitle = bidingSubtitle;
    this.bidingTitle = bidingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check rejects a null parent despite the NonNull annotation, because the layout
    // is inflated into parent and parent then becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once; there is no detached
    // form here, so calling inflate twice on one parent adds the views twice.
    inflater.inflate(R.layout.scene_activity_new_auction_scene_bottom_include, parent);
    // bind searches the whole subtree of parent, so the views are found even though inflate's own
    // return value is not used.
    return bind(parent);
  }

  @NonNull
  public static AuctionBottomBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnAlarm;
      MaterialButton btnAlarm = rootView.findViewById(id);
      if (btnAlarm == null) {
        break missingId;
      }

      // The layout id btnBiding backs the bidingLayout field, a LinearLayout; callers only see the
      // field name, not the id.
      id = R.id.btnBiding;
      LinearLayout bidingLayout = rootView.findViewById(id);
      if (bidingLayout == null) {
        break missingId;
      }

      id = R.id.btnDiscuss;
      MaterialButton btnDiscuss = rootView.findViewById(id);
      if (btnDiscuss == null) {
        break missingId;
      }

      id = R.id.btn_paddle;
      MaterialButton btnPaddle = rootView.findViewById(id);
      if (btnPaddle == null) {
        break missingId;
      }

      id = R.id.btnProxyBiding;
      TextView btnProxyBiding = rootView.findViewById(id);
      if (btnProxyBiding == null) {
        break missingId;
      }

      id = R.id.btnShop;
      MaterialButton btnShop = rootView.findViewById(id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.tvBidingSubtitle;
      TextView bidingSubtitle = rootView.findViewById(id);
      if (bidingSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBidingTitle;
      TextView bidingTitle = rootView.findViewById(id);
      if (bidingTitle == null) {
        break missingId;
      }

      return new AuctionBottomBinding(rootView, btnAlarm, bidingLayout, btnDiscuss, btnPaddle,
          btnProxyBiding, btnShop, bidingSubtitle, bidingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
