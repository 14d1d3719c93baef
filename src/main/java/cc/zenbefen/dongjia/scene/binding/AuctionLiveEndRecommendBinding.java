/*
 * Wraps the inflated live-end recommendation dialog layout and exposes its fourteen required child
 * views as typed fields, so callers do not have to look them up again. Both inflate overloads end
 * in bind, which is also the entry point for a root that already exists. bind finds each child by
 * ID in a fixed order and builds the instance through the private constructor. If any child is
 * absent, bind throws a NullPointerException naming the first missing ID instead of returning a
 * partial binding. Every field is final, so a binding keeps the same views for its whole life.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class AuctionLiveEndRecommendBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and it is the view
   * inflate adds to a parent when asked.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BouncingView bouncingView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout liveLayout;

  @NonNull
  public final ImageView craftsmanAvatar;

  @NonNull
  public final ImageView liveCover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView craftsmanName;

  @NonNull
  public final TextView liveState;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View liveStateView;

  /**
   * Private so that instances come only from bind, which passes a view only after checking that
   * its lookup returned non-null.
   */
  private AuctionLiveEndRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull BouncingView bouncingView, @NonNull ImageView btnClose, @NonNull Button btnJump,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout liveLayout,
      @NonNull ImageView craftsmanAvatar, @NonNull ImageView liveCover,
      @NonNull RecyclerView recyclerView, @NonNull TextView craftsmanName,
      @NonNull TextView liveState, @NonNull TextView liveTitle, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull View liveStateView) {
    this.rootView = rootView;
    this.bouncingView = bouncingView;
    this.btnClose = btnClose;
    this.btnJump = btnJump;
    this.containerLayout = containerLayout;
    this.liveLayout = liveLayout;
    this.craftsmanAvatar = craftsmanAvatar;
    this.liveCover = liveCover;
    this.recyclerView = recyclerView;
    this.craftsmanName = craftsmanName;
    this.liveState = liveState;
    this.liveTitle = liveTitle;
    this.subTitle = subTitle;
    this.title = title;
    this.liveStateView = liveStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout attributes from the XML are not resolved against any
   * container until the caller adds the view somewhere.
   */
  @NonNull
  public static AuctionLiveEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveEndRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand only on request;
    // passing parent still lets the inflater build the root's layout parameters from it. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_auction_live_end_rencommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so both inflate overloads share bind's
    // missing-view check.
    return bind(root);
  }

  /**
   * Each lookup runs inside the labelled block, and the first null result breaks out with id still
   * holding that child's ID, so no later lookup runs. Example: if btn_close is absent,
   * bouncing_view has already been found, id equals R.id.btn_close when the block exits, and the
   * message names btn_close even if later views are missing too.
   */
  @NonNull
  public static AuctionLiveEndRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bouncing_view;
      BouncingView bouncingView = rootView.findViewById(id);
      if (bouncingView == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      Button btnJump = rootView.findViewById(id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.cl_live;
      ConstraintLayout liveLayout = rootView.findViewById(id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.iv_craftsman_avatar;
      ImageView craftsmanAvatar = rootView.findViewById(id);
      if (craftsmanAvatar == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      ImageView liveCover = rootView.findViewById(id);
      if (liveCover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_craftsman_name;
      TextView craftsmanName = rootView.findViewById(id);
      if (craftsmanName == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      TextView liveState = rootView.findViewById(id);
      if (liveState == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_live_state;
      View liveStateView = rootView.findViewById(id);
      if (liveStateView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root to be a
      // ConstraintLayout, and any other root type makes it throw ClassCastException here.
      return new AuctionLiveEndRecommendBinding((ConstraintLayout) rootView, bouncingView, btnClose,
          btnJump, containerLayout, liveLayout, craftsmanAvatar, liveCover, recyclerView,
          craftsmanName, liveState, liveTitle, subTitle, title, liveStateView);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: package:id/btn_close"; an ID with no resource name makes Resources
    // throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
